/*
 * Runs a runtime permission request and reports the outcome through one PermissionCallback.
 * request calls onGranted at once when below API 23 or when every permission is already held.
 * Otherwise it shows an optional rationale dialog and asks the system. The Activity must then
 * forward its onRequestPermissionsResult here, where the grant results choose between onGranted
 * and onDenied. The callback lives in one field of a shared instance, so a second request started
 * before the first completes replaces the first callback.
 */
package com.dallalix.teldatro.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.dallalix.teldatro.BaseApplication;

/**
 * 6.0动态权限请求辅助
 */
public class PermissionHelper {
    private static PermissionHelper instance;
    public static PermissionHelper getInstance(){
        if(instance == null){
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * All requests use code 88. The Activity's onRequestPermissionsResult must pass its results on
     * to onRequestPermissionsResult here, which checks this code and calls onGranted or onDenied.
     */
    private int requestCode = 88;
    private PermissionCallback callback;

    public void request(final Activity activity, @NonNull String rationale, PermissionCallback callback, @NonNull final String... permissions){
        // An empty permission list returns without calling the callback and without storing it.
        if(permissions.length == 0){
            return;
        }
        // The callback is kept while the system dialog is pending. It is cleared once called, on
        // the immediate-grant paths below or in onRequestPermissionsResult.
        this.callback = callback;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!hasAllPermissions(permissions)){
                showRationaleAndRequest(activity, rationale, requestCode, permissions);
            }else{
                if(this.callback != null){
                    this.callback.onGranted();
                    this.callback = null;
                }
            }
        }else{
            if(this.callback != null){
                this.callback.onGranted();
                this.callback = null;
            }
        }
    }

    private boolean hasAllPermissions(String[] permissions) {
        for (String permission : permissions) {
            // Permissions are checked against the application context, so the result does not
            // depend on the Activity passed in.
            if (ActivityCompat.checkSelfPermission(BaseApplication.getAppContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showRationaleAndRequest(final Activity activity, String rationale, final int requestCode, final String[] permissions){
        // The dialog appears if any one permission needs a rationale. It has only a positive
        // button, so the system request is made only when the user taps it.
        if(shouldShowRationale(activity, permissions)){
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage(rationale)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, permissions, requestCode);
                        }
                    })
                    .show();
        }else{
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    private boolean shouldShowRationale(Activity activity, String[] permissions){
        boolean shouldShow = false;
        for(String permission : permissions){
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
                shouldShow = true;
                break;
            }
        }
        return shouldShow;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        // Results that carry another request code, or that arrive after the callback was cleared,
        // are ignored.
        if(requestCode == this.requestCode && this.callback != null){
            if(verifyGrantResults(grantResults)){
                this.callback.onGranted();
            }else{
                this.callback.onDenied();
            }
            this.callback = null;
        }
    }

    public boolean verifyGrantResults(int[] grantResults){
        // An empty results array counts as a denial. Otherwise one entry that is not granted is
        // enough to deny, so [GRANTED, DENIED] returns false.
        if(grantResults.length < 1){
            return false;
        }
        for(int grantResult : grantResults){
            if (grantResult != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    public interface PermissionCallback{
        void onGranted();
        void onDenied();
    }

}

/*
 * Asks for runtime permissions through RxPermissions in two styles. The static request passes each
 * permission's result to a ResultCallback as RxPermissions emits it. requestPermission, on the
 * shared instance, goes straight to PassCallback when all permissions are already granted.
 * Otherwise it shows a reusable SweetAlertDialog explaining why, and on confirm requests the
 * permissions. It calls onPassed once all of them are granted and shows the prompt again after any
 * denial.
 */
package com.dallalix.teldatro.util;

import com.teldatro.framework.utils.Logger;
import android.app.Activity;
import android.support.annotation.NonNull;

import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.DialogUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;

import io.reactivex.functions.Consumer;

/**
 * @function 权限请求工具类
 */

public class PermissionRequester {
    public static final String TAG = "am";
    private static volatile PermissionRequester instance;

    private PermissionRequester() {
    }

    public static PermissionRequester getInstance() {
        // Every call takes the class lock, not only the first, so the instance is created once
        // even across threads.
        synchronized (PermissionRequester.class) {
            if (instance == null) {
                instance = new PermissionRequester();
            }
        }
        return instance;
    }

    public static void reset() {
        // Drops the shared instance together with its cached dialog. The next getInstance builds a
        // new instance, and the next requestPermission builds a new dialog.
        instance = null;
    }

    public static void request(Activity activity, final ResultCallback callback, @NonNull String... permissions) {
        // requestEach emits one Permission per name, so the callback runs once per permission
        // rather than once for the batch.
        new com.tbruyelle.rxpermissions2.RxPermissions(activity).requestEach(permissions)
                .subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                    @Override
                    public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                        if (callback != null) {
                            callback.onResult(permission);
                        }
                    }
                });
    }

    private SweetAlertDialog dialog;

    public void requestPermission(final Activity activity, final String permissionName, final PassCallback callback, final String... permissions) {

        final com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);

        boolean isAllPassed = true;
        for (String permission : permissions) {
            if (!rxPermissions.isGranted(permission)) {
                isAllPassed &= false;
                break;
            }
        }

        if (isAllPassed) {
            if (callback != null) {
                callback.onPassed(permissionName);
            }
            Logger.d(TAG, new Object[]{permissionName + " 之前已经通过.直接回传----"});
            return;
        }
        // The dialog is built once and reused. On later calls it is hidden first, then its texts
        // and listener are replaced.
        if (dialog == null) {
            dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        } else {
            DialogUtils.setDialogShowing(dialog, activity, false);
        }

        dialog.setTitleText(activity.getString(R.string.prompt));
        dialog.setContentText(activity.getString(R.string.permission_request_tip, permissionName));
        dialog.setConfirmText(activity.getString(R.string.confirm));

        // 剩余未通过的权限个数
        final int[] passed = {permissions.length};

        // passed counts the permissions still waiting for a grant; an array lets the inner class
        // decrement it. With three permissions it goes 3, 2, 1, 0, and onPassed fires at 0.
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                DialogUtils.setDialogShowing(dialog, activity, false);
                rxPermissions.requestEach(permissions).subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                    @Override
                    public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                        if (permission.granted) {
                            passed[0]--;
                            Logger.d(TAG, new Object[]{permission.name + " is granted."});
                            if (passed[0] == 0) {
                                Logger.d(TAG, new Object[]{permissionName + " 通过了 下一个"});
                                if (callback != null) {
                                    callback.onPassed(permissionName);
                                }
                            }
                        } else {
                            Logger.d(TAG, new Object[]{permissionName + " 未通过 重来"});
                            // A denial starts the flow over with a fresh counter and dialog. The
                            // old counter can no longer reach 0, so onPassed can only come from a
                            // later round.
                            requestPermission(activity, permissionName, callback, permissions);
                        }
                    }
                });
            }
        });
        DialogUtils.setDialogShowing(dialog, activity, true);
    }

    /**
     * 申请列表中的所有权限都通过后回调
     */
    public interface PassCallback {
        void onPassed(String permissionName);
    }

    /**
     * 权限申请结果回调
     *
     * @see com.tbruyelle.rxpermissions2.Permission
     */
    public interface ResultCallback {
        void onResult(com.tbruyelle.rxpermissions2.Permission permission);
    }
}

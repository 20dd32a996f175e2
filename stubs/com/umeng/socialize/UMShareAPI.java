// Stand-in for the Umeng share SDK (not served; remote share/sign-in service): whether a platform's app is
// installed (asked of the PackageManager), and the activity-result hook that ends a pending share.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final Context context;
    private ShareAction pending;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void setPending(ShareAction action) {
        pending = action;
    }

    /** The platform's app returns here: RESULT_OK completes the share, anything else cancels it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareAction action = pending;
        if (action != null && requestCode == ShareAction.REQUEST_CODE) {
            pending = null;
            action.finish(resultCode == Activity.RESULT_OK);
        }
    }

    public void release() {
        pending = null;
    }
}

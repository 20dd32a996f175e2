/*
 * Watches the chat SDK for the account being forced offline or its signature expiring. In either
 * case it marks the session as logged out, logs out of the SDK and tells the HintView through
 * onKickedOut. The listener is installed on the shared TIMManager by the constructor, and refresh
 * drops the activity and view references.
 */
package com.dallalix.teldatro.tencentlive.presenters;

import android.app.Activity;
import android.content.BroadcastReceiver;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.HintView;
import com.dallalix.teldatro.util.ToastUtils2;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

public class ImStatusPresenter extends LivePresenterBase {


    private HintView view;
    private Activity activity;

    private BroadcastReceiver receiver ;

    public ImStatusPresenter(Activity activity, HintView view) {
        this.activity = activity;
        this.view = view;
        registerStatusListener();
    }


    private void registerStatusListener(){
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Logger.i("imstatus","imstatus " + "账号被挤下线");
                // The activity check lets a callback that arrives after refresh skip all the work,
                // including the cache clear and the notice.
                if (activity != null) {
                    SessionHelper.setImState(false);
                    MySelfInfo.getInstance().clearCache(activity.getBaseContext());
                    TIMManager.getInstance().logout();
                    notifyKickedOut();
                }
            }

            @Override
            public void onUserSigExpired() {
                // Unlike the forced-offline path, this one shows a toast and leaves the MySelfInfo
                // cache in place.
                SessionHelper.setImState(false);
                ToastUtils2.show(activity, "onUserSigExpired" + "|" + activity.getString(R.string.im_sign_onusersigexpired));
                TIMManager.getInstance().logout();
                notifyKickedOut();
            }
        });
    }

    private void notifyKickedOut() {
        Activity activity = this.activity;
        if (view != null) {
            view.onKickedOut();
        }
    }

    @Override
    public void refresh() {
        try {
            // The activity and view are cleared only after the unregister call, so an exception
            // there is swallowed and leaves both references set.
            activity.unregisterReceiver(receiver);
            activity = null;
            view = null;
        } catch (Exception e) {

        }
    }
}

/*
 * Links a snapshot record to a sign-in record through two values that arrive separately. The
 * service fetches for checkId through AttendanceApi and keeps the returned id in picsIds, while
 * snapshotId comes from TitledContentHolder events on EventBus; uploadPics sends both through
 * updateSignInfo once both are non-empty. Because either value can arrive first, whichever path
 * supplies the second one starts the upload. The fetch reports its state as ShakeCheckHolder
 * events, and a type 3 event stops the service.
 */
package com.dallalix.teldatro.services;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.event.ShakeCheckHolder;
import com.dallalix.teldatro.event.TitledContentHolder;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.networkApi.attendance.AttendanceApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.result.CommonObj;
import com.dallalix.teldatro.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignSnapshotService extends BaseNotificationService {

    /**
     * checkId selects what to fetch; picsIds and snapshotId are the pair uploadPics needs, and
     * both are cleared after a successful upload.
     */
    private String checkId;
    private String picsIds;
    private String snapshotId;

    private String token;
    private int retryCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // Registration is guarded because EventBus throws when an already registered subscriber
        // registers again; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        Logger.log("SignSnapshotService onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);

        Logger.log("SignSnapshotService onDestroy");
    }

    @Override
    protected void onHandleCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            checkId = intent.getStringExtra("id");
            // The token travels under the extra key tab_message; when it is absent, requests go
            // out without a token parameter.
            token = intent.getStringExtra("tab_message");

            // Without an id nothing is fetched, and the service waits for events instead.
            if (!StringUtils.isEmpty(checkId)) showForegroundNotification();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TitledContentHolder event) {
        if (event != null) {
            switch (event.getType()) {
                // Type 0 switches to a new check id: the stale picsIds is dropped and a snapshot
                // request still running is cancelled by its URL before a fresh fetch starts.
                case 0:
                    checkId = event.getTitle();
                    picsIds = null;

                    HttpRequestHelper.cancel(ApiEndpoints.getInstance().getBaseUrl() + "service/snapshot.action");
                    showForegroundNotification();
                    break;

                // Type 1 supplies only snapshotId and uploads at once only if the fetch has
                // already set picsIds; otherwise the fetch's onSuccess starts the upload.
                case 1:
                    snapshotId = event.getSubtitle();

                    if (!TextUtils.isEmpty(picsIds)) uploadPics();

                    break;
                // Type 2 supplies both values directly, so it uploads without waiting for a fetch.
                case 2:
                    snapshotId = event.getSubtitle();
                    picsIds = event.getContent();
                    uploadPics();

                    break;

                case 3:
                    stopSelf();
                    break;
            }

        }
    }

    @Override
    protected int getNotificationId() {
        return 3;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public void showForegroundNotification() {
        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("token", token);
        }
        params.put("id", checkId);
        AttendanceApi.getInstance().getSnapshot(params, new LoadingCallback<ShakeCheckEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                // ShakeCheckHolder states: 0 when the fetch starts, 1 with the entity on success,
                // 2 on a non-success result or a failure.
                EventBus.getDefault().post(new ShakeCheckHolder(0));
            }

            @Override
            protected void onSuccess(ShakeCheckEntity shakeCheckEntity) {
                super.onSuccess(shakeCheckEntity);

                // Only an entity with a positive id counts; otherwise picsIds stays as it was and
                // no event is posted.
                if (shakeCheckEntity != null && shakeCheckEntity.getId() > 0) {
                    picsIds = String.valueOf(shakeCheckEntity.getId());
                    EventBus.getDefault().post(new ShakeCheckHolder(1, shakeCheckEntity));
                    if (!TextUtils.isEmpty(snapshotId)) uploadPics();
                }
            }

            @Override
            protected void onSuccessError(String result, String msg) {
                super.onSuccessError(result, msg);
                EventBus.getDefault().post(new ShakeCheckHolder(2));
            }


            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new ShakeCheckHolder(2));
            }
        });
    }

    public void uploadPics() {
        // Both values are required; when either is missing the call does nothing, which lets
        // either path call it early.
        if (!TextUtils.isEmpty(picsIds) && !TextUtils.isEmpty(snapshotId)) {
            RequestParams requestParams = new RequestParams();
            if (token != null) {
                requestParams.put("token", token);
            }
            requestParams.put("id", snapshotId);
            requestParams.put("picsIds", picsIds);
            AttendanceApi.getInstance().updateSignInfo(requestParams, new CancelableDialogCallback<CommonObj>() {
                @Override
                protected void onSuccess(CommonObj commonObj) {
                    super.onSuccess(commonObj);
                    // Clearing the pair after success keeps a later event or fetch from sending
                    // the same link again.
                    snapshotId = null;
                    picsIds = null;
                }

                @Override
                protected void onSuccessError(String result, String msg) {
                    // On a non-success result or failure the pair stays set, so a later type 1 or
                    // 2 event, or another successful fetch, can send it again.
                    super.onSuccessError(result, msg);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }

            });

        }
    }

    private void retry() {
        retryCount++;
        if (retryCount < 4) uploadPics();
    }

}

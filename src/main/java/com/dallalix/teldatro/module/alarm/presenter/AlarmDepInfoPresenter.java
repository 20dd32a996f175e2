/*
 * Loads, filters and bulk-configures department records for an AlarmDepView. loadDepInfos fetches
 * departments with their status using a plain base request. loadAllDepInfos sends a group request
 * carrying the first value and reports the returned department list. Each call reports to its own
 * pair of view methods: onDepResultLoaded/onDepLoadError and onDepListLoaded/onDepActionError.
 * filterDepInfos is purely local work on a list the caller already holds. The class also inherits
 * loadDeviceStatus from AlarmDeviceStatusPresenter.
 */
package com.dallalix.teldatro.module.alarm.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.alarm.api.AlarmApi;
import com.dallalix.teldatro.module.alarm.api.AlarmParamsBuilder;
import com.dallalix.teldatro.module.alarm.model.AlarmDepInfo;
import com.dallalix.teldatro.module.alarm.model.AlarmDepResult;
import com.dallalix.teldatro.module.alarm.view.AlarmDepView;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmDepInfoPresenter extends AlarmDeviceStatusPresenter<AlarmDepView> {


    /**
     * Returns a new list of the entries whose department name contains keyword, ignoring case; the
     * input list is left unchanged and order is kept. Example: keyword "mall" over the names
     * "North Mall", "Park" and an empty name gives only "North Mall", since both sides are
     * lowercased and empty names are skipped.
     */
    public List<AlarmDepInfo> filterDepInfos(@NonNull String keyword, List<AlarmDepInfo> alarmDepInfos) {

        List<AlarmDepInfo> results = new ArrayList<>();

        // An empty keyword yields an empty list, not every entry. An empty input list also gives
        // an empty list.
        if (StringUtils.isEmpty(keyword) || CollectionUtils.isEmpty(alarmDepInfos)) {
            return results;
        }

        for (AlarmDepInfo alarmDepInfo : alarmDepInfos) {
            // The emptiness test on the name comes first, and TextUtils.isEmpty is true for null,
            // so toLowerCase is never called on a null name.
            if (!TextUtils.isEmpty(alarmDepInfo.getDepName())
                    && alarmDepInfo.getDepName().toLowerCase().contains(keyword.toLowerCase())) {
                results.add(alarmDepInfo);
            }
        }


        return results;
    }

    public void loadDepInfos(RequestContext context) {
        // Uses the no-argument CancelableDialogCallback, unlike the activity-bound callback in
        // loadAllDepInfos.
        AlarmApi.getInstance().getDepAndStatus(BaseParamsBuilder.createRequest(context), new CancelableDialogCallback() {
            @Override
            protected void onSuccess(Object result) {
                notifyDepInfos((AlarmDepResult)result);
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                super.onSuccessError(errorCode, errorMsg);
                try {
                    getView().onDepLoadError(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                super.onFailure(statusCode, errorMessage);
                try {
                    getView().onDepLoadError(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void notifyDepInfos(AlarmDepResult result) {
                super.onSuccess(result);
                try {
                    getView().onDepResultLoaded(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initialize() {

    }

    /**
     * first is passed unchanged into the group parameters. The LoadingCallback gets the activity,
     * false and a wait-message resource, and the reply is read as a list of AlarmDepInfo.
     */
    public void loadAllDepInfos(Activity activity, RequestContext context, int first) {
        AlarmApi.getInstance().configAllDevice(AlarmParamsBuilder.buildGroupParams(context, first),
                new LoadingCallback(activity, false, R.string.alarm_open_all_wait) {
                    @Override
                    protected void onSuccess(Object result) {
                        notifyDeviceStatus((List<AlarmDepInfo>)result);
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String errorMsg) {
                        super.onSuccessError(errorCode, errorMsg);
                        try {
                            getView().onDepActionError(errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        super.onFailure(statusCode, errorMessage);
                        try {
                            getView().onDepActionError(errorMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors from this bulk call go to onDepActionError rather than
                    // onDepLoadError, so the view can tell a failed configuration from a failed
                    // load.
                    protected void notifyDeviceStatus(List<AlarmDepInfo> result) {
                        super.onSuccess(result);
                        try {
                            getView().onDepListLoaded(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

}

/*
 * Sends an on-or-off request for a whole department, identified by depId, and reports the returned
 * device status list to an AlarmDeviceStatusView. loadDeviceStatus builds the request with the
 * action code and uses a LoadingCallback. Success, server error and transport failure each reach
 * the view with the flag action == 1, so action 1 arrives as true and any other value as false.
 * Every view call sits behind an instanceof AlarmDeviceStatusView check, which lets
 * AlarmDepDevicePresenter and AlarmDepInfoPresenter extend this class with their own view types.
 */
package com.dallalix.teldatro.module.alarm.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.module.alarm.api.AlarmApi;
import com.dallalix.teldatro.module.alarm.api.AlarmParamsBuilder;
import com.dallalix.teldatro.module.alarm.model.AlarmDeviceStatus;
import com.dallalix.teldatro.module.alarm.view.AlarmDeviceStatusView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public class AlarmDeviceStatusPresenter<T extends BaseView> extends BasePresenter<T> {


    @Override
    public void initialize() {

    }

    /**
     * The callback is built with the activity and false. action is final so the anonymous class
     * can read it when the reply arrives.
     */
    public void loadDeviceStatus(Activity activity, RequestContext context, String depId, final int action) {
        AlarmApi.getInstance().openOrOffDep(AlarmParamsBuilder.buildDepStatusParams(context, depId, action),
                new LoadingCallback(activity, false) {
                    @Override
                    protected void onSuccess(Object result) {
                        notifyDeviceStatus((List<AlarmDeviceStatus>)result);
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String errorMsg) {
                        super.onSuccessError(errorCode, errorMsg);
                        try {
                            BaseView baseView = getView();
                            if (baseView instanceof AlarmDeviceStatusView) {
                                ((AlarmDeviceStatusView) baseView).onStatusError(action == 1, errorMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        super.onFailure(statusCode, errorMessage);
                        try {
                            BaseView baseView = getView();
                            if (baseView instanceof AlarmDeviceStatusView) {
                                ((AlarmDeviceStatusView) baseView).onStatusError(action == 1, errorMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The result is read as a list of AlarmDeviceStatus and passed with the action
                    // flag, so the view can tell which request it answers. A null view fails the
                    // instanceof test and gets no call.
                    protected void notifyDeviceStatus(List<AlarmDeviceStatus> result) {

                        try {
                            BaseView baseView = getView();
                            if (baseView instanceof AlarmDeviceStatusView) {
                                ((AlarmDeviceStatusView) baseView).onStatusLoaded(action == 1, result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

}

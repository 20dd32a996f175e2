/*
 * Sends an on-or-off request for one device, addressed by depId, and reports the result to
 * whichever view interface the attached view implements. loadDevices sends depId and action
 * through openOrOffOneDevice. The callback turns action into a flag that is true only when action
 * is 1 and passes it to every view method. A view implementing AlarmDeviceView gets results and
 * server errors, while transport failures go to AlarmDeviceStatusView first. A view implementing
 * neither receives nothing.
 */
package com.dallalix.teldatro.module.alarm.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.module.alarm.api.AlarmApi;
import com.dallalix.teldatro.module.alarm.api.AlarmParamsBuilder;
import com.dallalix.teldatro.module.alarm.model.AlarmDeviceResult;
import com.dallalix.teldatro.module.alarm.view.AlarmDeviceStatusView;
import com.dallalix.teldatro.module.alarm.view.AlarmDeviceView;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public class AlarmDevicePresenter<T extends BaseView> extends BasePresenter<T> {

    @Override
    public void initialize() {

    }


    /**
     * action is final because the anonymous callback reads it when the reply arrives. For example,
     * action 1 reaches the view as true and action 0 as false.
     */
    public void loadDevices(final Activity activity, final RequestContext context, String depId, final int action) {
        AlarmApi.getInstance().openOrOffOneDevice(AlarmParamsBuilder.buildDeviceStatusParams(context, depId, action),
                new CancelableDialogCallback(activity, false) {
                    @Override
                    protected void onSuccess(Object result) {
                        notifyDevices((AlarmDeviceResult)result);

                    }

                    // Server-reported errors go to AlarmDeviceView, while transport failures below
                    // go to AlarmDeviceStatusView, or to AlarmDeviceView when the view does not
                    // implement AlarmDeviceStatusView.
                    @Override
                    protected void onSuccessError(String errorCode, String errorMsg) {
                        super.onSuccessError(errorCode, errorMsg);
                        try {
                            BaseView baseView = getView();
                            if (baseView instanceof AlarmDeviceView) {
                                ((AlarmDeviceView) baseView).onDeviceActionError(action == 1, errorMsg);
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
                            // AlarmDeviceStatusView is tested first, so a view implementing both
                            // interfaces gets onStatusError here and never onDeviceActionError for
                            // a transport failure.
                            if (baseView instanceof AlarmDeviceStatusView) {
                                ((AlarmDeviceStatusView) baseView).onStatusError(action == 1, errorMessage);
                            } else if (baseView instanceof AlarmDeviceView) {
                                ((AlarmDeviceView) baseView).onDeviceActionError(action == 1, errorMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The view gets the action flag along with the result, so it knows which
                    // request the result answers. A null view fails the instanceof test and is
                    // skipped.
                    protected void notifyDevices(AlarmDeviceResult result) {

                        try {
                            BaseView baseView = getView();
                            if (baseView instanceof AlarmDeviceView) {
                                ((AlarmDeviceView) baseView).onDeviceResult(action == 1, result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }






}

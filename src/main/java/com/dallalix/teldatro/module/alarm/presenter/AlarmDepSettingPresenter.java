/*
 * Reads and saves the alarm settings of one department for an AlarmSettingView. loadDepSetting
 * fetches the current configuration as an AlarmDepSettingResult and hands it to
 * onDepSettingLoaded. updateDeviceSettings packs all editable fields into one config request and,
 * on success, passes the returned device status list to onDeviceStatusLoaded. Read errors go to
 * onSettingError, while both kinds of save error go to onSettingSaved with a code and a message.
 * Unlike the other department presenters, this class extends BasePresenter directly and inherits
 * no status loader.
 */
package com.dallalix.teldatro.module.alarm.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.module.alarm.api.AlarmApi;
import com.dallalix.teldatro.module.alarm.api.AlarmParamsBuilder;
import com.dallalix.teldatro.module.alarm.model.AlarmDepSettingResult;
import com.dallalix.teldatro.module.alarm.model.AlarmDeviceStatus;
import com.dallalix.teldatro.module.alarm.view.AlarmSettingView;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class AlarmDepSettingPresenter extends BasePresenter<AlarmSettingView> {



    @Override
    public void initialize() {

    }


    /**
     * The CancelableDialogCallback is bound to the activity, and the request carries only the
     * department id.
     */
    public void loadDepSetting(Activity activity, RequestContext context, String depId) {

        AlarmApi.getInstance().getDepStatusDetail(AlarmParamsBuilder.buildDepIdParams(context, depId),
                new CancelableDialogCallback(activity) {
                    @Override
                    protected void onSuccess(Object result) {
                        notifyDepSetting((AlarmDepSettingResult)result);
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String errorMsg) {
                        super.onSuccessError(errorCode, errorMsg);
                        try {
                            getView().onSettingError(errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        super.onFailure(statusCode, errorMessage);
                        try {
                            getView().onSettingError(errorMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    protected void notifyDepSetting(AlarmDepSettingResult result) {
                        super.onSuccess(result);
                        try {
                            getView().onDepSettingLoaded(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    /**
     * The nine setting values go into buildConfigParams after context and depId, in the same
     * order, and clearRemind is the only boolean among them. The reply is a device status list,
     * not a settings object.
     */
    public void updateDeviceSettings(Activity activity, RequestContext context, String depId, String ruleIds,
                                     String capacity, String remind, boolean clearRemind, String phonerecord,
                                     String audio, String mailRecord, String cameraRecord, String mailAudio) {
        AlarmApi.getInstance().setConfigInfo(AlarmParamsBuilder.buildConfigParams(context, depId, ruleIds, capacity, remind, clearRemind,
                phonerecord, audio, mailRecord, cameraRecord, mailAudio),
                new LoadingCallback(activity) {
                    @Override
                    protected void onSuccess(Object result) {
                        notifyDeviceStatus((List<AlarmDeviceStatus>)result);
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String errorMsg) {
                        super.onSuccessError(errorCode, errorMsg);
                        try {
                            // Server errors pass their own code and message, the same two-argument
                            // shape as the transport path below.
                            getView().onSettingSaved(errorCode, errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        super.onFailure(statusCode, errorMessage);
                        try {
                            // Concatenation turns the int status code into a string, so 500
                            // becomes "500". The view then gets the same (code, message) pair as
                            // for a server error and can handle both alike.
                            getView().onSettingSaved("" + statusCode, errorMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Calls super.onSuccess first and then hands the device status list to the
                    // view, so a successful save reaches onDeviceStatusLoaded, not onSettingSaved.
                    protected void notifyDeviceStatus(List<AlarmDeviceStatus> result) {
                        super.onSuccess(result);
                        try {
                            getView().onDeviceStatusLoaded(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

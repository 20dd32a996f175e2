/*
 * Submits an action on one alarm and reports the outcome to the attached view. submitAlarmAction
 * builds the request from the alarm id and the isConfirmReq flag and sends it through the shared
 * AlarmApi instance. An anonymous CancelableDialogCallback routes the reply: success hides
 * loading, and a server error or a transport failure shows the message. Every view call sits
 * behind an instanceof BaseAlarmView check, so a view of type T that does not implement
 * BaseAlarmView gets no callbacks. Subclasses inherit this action alongside their own loaders.
 */
package com.dallalix.teldatro.module.alarm.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.alarm.api.AlarmApi;
import com.dallalix.teldatro.module.alarm.api.AlarmParamsBuilder;
import com.dallalix.teldatro.module.alarm.view.BaseAlarmView;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.result.CommonObj;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public class AlarmCommonPresenter<T extends BaseView> extends BasePresenter<T> {


    /**
     * The callback gets the activity and a wait-message string resource. The call returns at once,
     * and the reply arrives later through the overrides below.
     */
    public void submitAlarmAction(Activity activity, RequestContext context, String id, boolean isConfirmReq) {
        AlarmApi.getInstance().handleAlarm(AlarmParamsBuilder.buildAlarmIdParams(context, id, isConfirmReq),
                new CancelableDialogCallback(activity, R.string.dialog_wait_message) {
                    @Override
                    protected void onSuccess(Object result) {
                        // The untyped result is cast to CommonObj before it is handed on.
                        notifySubmitted((CommonObj)result);
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String errorMsg) {
                        // Superclass handling runs first. The try block keeps an exception from
                        // the view call from escaping into the network callback.
                        super.onSuccessError(errorCode, errorMsg);
                        try {
                            BaseView baseView = getView();
                            if (baseView instanceof BaseAlarmView) {
                                ((BaseAlarmView) baseView).showError(errorMsg);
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
                            if (baseView instanceof BaseAlarmView) {
                                ((BaseAlarmView) baseView).showError(errorMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // super.onSuccess is reached only through this method, so the base callback's
                    // success handling finishes before the view is told to hide loading.
                    protected void notifySubmitted(CommonObj result) {
                        super.onSuccess(result);
                        try {
                            BaseView baseView = getView();
                            if (baseView instanceof BaseAlarmView) {
                                ((BaseAlarmView) baseView).hideLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    @Override
    public void initialize() {

    }
}

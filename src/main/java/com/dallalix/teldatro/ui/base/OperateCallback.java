/*
 * Turns the raw answer of a request into one of three outcomes for the screen that sent it:
 * onAccepted on the success code, logout and the login screen on an INVALID_TOKEN message, or a
 * toast with the message. Both success and failure first dismiss the screen's loading dialogs, so
 * the dialog goes even when the answer is refused or the request fails.
 */
package com.dallalix.teldatro.ui.base;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.event.LogoutEvent;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.LoginActivity;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of a service/*.action call that carries the user's token, posted under a loading dialog
 * (feedback, bind phone): the dialog goes, then an accepted call runs onAccepted, a refused token
 * logs out to the login screen, and any other refusal or failure shows its message.
 */
public abstract class OperateCallback extends HttpResponseCallback {

    private final BaseActivity activity;

    public OperateCallback(BaseActivity activity) {
        this.activity = activity;
    }

    protected abstract void onAccepted();

    @Override
    public void onSuccess(Object o) {
        activity.dismissLoadingDialogs();
        // The answer arrives as an Object and is cast to String before ResponseParser reads it as
        // a base operation result.
        ApiResponse<BaseOperateEntity> result = ResponseParser.getInstance().parseBaseOperate(activity, (String) o);
        if (result.getCode() == ApiResponse.CODE_SUCCESS) {
            onAccepted();
        } else if ("INVALID_TOKEN".equalsIgnoreCase(result.getData().getMessage())) {
            activity.getBaseApp().logout();
            EventBus.getDefault().post(new LogoutEvent());
            // The calling screen is finished as the login screen opens, so back does not return to
            // it.
            activity.startActivityAndFinish(LoginActivity.class);
        } else {
            ToastUtils.showToast(activity, result.getData().getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {
        // A transport failure shows the failure's own message and never reaches the token check.
        activity.dismissLoadingDialogs();
        ToastUtils.showToast(activity, errorMsg);
    }
}

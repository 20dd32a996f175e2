/*
 * Loading wrapper for a callback that yields the raw response body. The untyped onSuccess casts
 * its argument to String and routes it to handleStringSuccess, which subclasses can override to
 * act on the text. An override that does not call super also skips hideLoading.
 */
package com.lorletia.business.data.net;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;

public class LoadingStringCallback extends HttpResponseCallback {

    public LoadingStringCallback(Activity activity, String tag, int delayTime) {
    }

    public LoadingStringCallback(Activity activity, int delayTime, boolean addHead) {
    }

    public LoadingStringCallback(Activity activity, boolean addHead) {
    }

    public LoadingStringCallback(Activity activity, boolean addHead, int toastResid) {
    }

    public LoadingStringCallback() {
        super();
    }

    @Override
    public void onStart() {
        super.onStart();

        showLoading();
    }

    @Override
    protected void onSuccess(Object o) {
        // The cast throws ClassCastException if the base class delivers anything other than a
        // String; a null passes the cast.
        handleStringSuccess((String) o);
    }

    protected void handleStringSuccess(String s) {
        super.onSuccess(s);

        hideLoading();
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        super.onFailure(statusCode, error_msg);

        hideLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();

        hideLoading();
    }

    private void showLoading() {
    }

    private void hideLoading() {
    }

}

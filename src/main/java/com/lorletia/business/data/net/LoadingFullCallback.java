/*
 * Applies the loading show/hide pattern to a paging callback. Its hooks mirror
 * LoadingErrorCallback: onStart shows the indicator after the superclass runs, and every result,
 * error, failure and finish hook calls the superclass and then hides it.
 */
package com.lorletia.business.data.net;

import android.app.Activity;

public class LoadingFullCallback<T> extends com.oblaria.okhttplib.okhttp.callback.PageCallback<T> {

    public LoadingFullCallback(Activity activity, String tag, int delayTime) {
    }

    public LoadingFullCallback(Activity activity, int delayTime) {
    }

    public LoadingFullCallback(Activity activity, String tag) {
    }

    public LoadingFullCallback(Activity activity) {
    }

    public LoadingFullCallback(Activity activity, boolean loading) {
    }

    public LoadingFullCallback(Activity activity, boolean loading, int toastResid) {
    }

    public LoadingFullCallback() {
        super();
    }

    @Override
    public void onStart() {
        super.onStart();

        showLoading();
    }

    @Override
    protected void onSuccess(T result) {
        super.onSuccess(result);

        hideLoading();
    }

    @Override
    protected void onSuccessError(String error_no, String error_msg) {
        super.onSuccessError(error_no, error_msg);

        hideLoading();
    }

    @Override
    protected void onSuccess(T result, Integer code) {
        super.onSuccess(result, code);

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

        // Hides again even when a result hook already did, so hiding needs to be idempotent.
        hideLoading();
    }

    private void showLoading() {
    }

    private void hideLoading() {
    }
}

/*
 * Wraps a status-aware HTTP callback so that a loading indicator is shown when a request starts
 * and hidden on each outcome. Every override calls the superclass first and only then touches the
 * indicator, so base handling always runs before it changes. hideLoading can run more than once
 * per request, for example after a success and again in onFinish, so it has to tolerate repeated
 * calls.
 */
package com.lorletia.business.data.net;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.platform.Stat;

public class LoadingCallback<T> extends com.oblaria.okhttplib.okhttp.callback.StatCallback<T> {

    public LoadingCallback(Activity activity, String tag, int delayTime) {
    }

    public LoadingCallback(Activity activity, int delayTime) {
    }

    public LoadingCallback(Activity activity, String tag) {
    }

    public LoadingCallback() {
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart so the base setup completes before the indicator appears.
        showLoading();
    }

    @Override
    protected void onSuccess(T result) {
        super.onSuccess(result);

        hideLoading();
    }

    @Override
    protected void onSuccess(T result, Stat stat) {
        super.onSuccess(result, stat);

        hideLoading();
    }

    @Override
    protected void onSuccessError(Stat stat) {
        super.onSuccessError(stat);

        hideLoading();
    }

    @Override
    protected void onSuccess(T result, Stat stat, Integer code) {
        super.onSuccess(result, stat, code);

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

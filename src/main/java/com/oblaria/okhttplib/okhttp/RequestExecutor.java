/*
 * Resolves the target, tunes a client builder for retries and timeout, and starts a POST HttpTask
 * with the response class set.
 */
package com.oblaria.okhttplib.okhttp;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Sends an ApiRequest: to its url, or when it has none to its api method taken as a path relative
 * to the base url.
 */
public class RequestExecutor {

    public static void execute(String url, boolean async, boolean retryEnabled, boolean cacheEnabled,
                               Class responseClass, String apiMethod, RequestParams params,
                               long timeout, ResponseCallback callback) {
        // An empty or null url falls back to apiMethod; for example, url "" with apiMethod
        // "user/get" gives the base url followed by "user/get", with no slash handling as in
        // createTask.
        String target = TextUtils.isEmpty(url) ? apiMethod : url;
        if (target == null) {
            target = "";
        }
        if (!target.startsWith("http://") && !target.startsWith("https://")) {
            target = HttpClientManager.getInstance().getBaseUrl() + target;
        }
        OkHttpClient.Builder builder = HttpClientManager.getInstance().getClientBuilder()
                .retryOnConnectionFailure(retryEnabled);
        if (timeout > 0) {
            builder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        // Always POST, and no sequence is set even when cacheEnabled is on.
        HttpTask task = new HttpTask(cacheEnabled, HttpMethod.POST, target, params, builder, callback);
        task.setResponseType(responseClass, false);
        task.start();
    }
}

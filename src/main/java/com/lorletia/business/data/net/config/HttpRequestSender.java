/*
 * Singleton RequestSender that turns each call into a library request and executes it at once.
 * Every ResponseCallback overload funnels into sendWithTimeoutAs, which builds an HttpRequest.
 * Overloads without a timeout pass 30000, and those without a type pass null. Every
 * LoadingCallback overload funnels into the LoadingCallback sendAs, which builds an ApiRequest
 * instead, and the post variants fix the boolean flag to true.
 */
package com.lorletia.business.data.net.config;

import com.oblaria.okhttplib.okhttp.ResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequest;
import com.oblaria.okhttplib.okhttp.platform.ApiRequest;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.lorletia.business.data.net.LoadingCallback;

/**
 * 异步请求
 */
public class HttpRequestSender implements RequestSender {

    private static volatile HttpRequestSender instance;

    private HttpRequestSender() {

    }

    /**
     * Locks on every call, so concurrent first callers still create only one instance.
     */
    public static HttpRequestSender getInstance() {
        synchronized (HttpRequestSender.class) {
            if (instance == null) {
                instance = new HttpRequestSender();
            }
        }
        return instance;
    }

    /**
     * Drops the instance so the next getInstance builds a new one, while objects that already hold
     * the old sender, such as BaseApi subclasses built earlier, keep using it.
     */
    public static void reset() {
        instance = null;
    }

    @Override
    public void post(String url, RequestParams params, ResponseCallback callback) {
        // The chain is post, then postAs with no type, then sendAs with isPost true, then
        // sendWithTimeoutAs with 30000.
        postAs(url, params, null, callback);
    }

    @Override
    public void postWithTimeout(String url, RequestParams params, int timeout, ResponseCallback callback) {
        sendWithTimeoutAs(true, url, params, timeout, null, callback);
    }

    @Override
    public void send(boolean isPost, String url, RequestParams params, ResponseCallback callback) {
        sendAs(isPost, url, params, null, callback);
    }

    @Override
    public void postAs(String url, RequestParams params, Class type, ResponseCallback callback) {
        sendAs(true, url, params, type, callback);
    }

    @Override
    public void postWithTimeoutAs(String url, RequestParams params, int timeout, Class typen, ResponseCallback callback) {
        sendWithTimeoutAs(true, url, params, timeout, typen, callback);
    }

    @Override
    public void sendAs(boolean isPost, String url, RequestParams params, Class type, ResponseCallback callback) {
        // Without an explicit timeout every ResponseCallback request uses 30000, which is 30 seconds if the
        // value is in milliseconds.
        sendWithTimeoutAs(isPost, url, params, 30000, type, callback);
    }

    @Override
    public void sendWithTimeoutAs(boolean isPost, String url, RequestParams params, int timeout, Class typen, ResponseCallback callback) {
        // isPost is handed to setCache rather than to a method setter, and typen, null included,
        // goes straight to setClazz; build then execute sends the request.
        new HttpRequest.Builder()
                .setCache(isPost)
                .setUrl(url)
                .setParams(params)
                .setTimeout(timeout)
                .setClazz(typen)
                .setCallback(callback)
                .build()
                .execute();
    }

    @Override
    public void post(String url, RequestParams params, LoadingCallback callback) {
        postAs(url, params, null, callback);
    }

    @Override
    public void send(boolean isPost, String url, RequestParams params, LoadingCallback callback) {
        sendAs(isPost, url, params, null, callback);
    }

    @Override
    public void postAs(String url, RequestParams params, Class type, LoadingCallback callback) {
        sendAs(true, url, params, type, callback);
    }

    /**
     * This path sets no timeout of its own, unlike the ResponseCallback overloads that pass 30000.
     */
    @Override
    public void sendAs(boolean isPost, String url, RequestParams params, Class typen, LoadingCallback callback) {
        // On this path isPost drives setAsync, and the url is passed as an API method name.
        new ApiRequest.Builder()
                .setAsync(isPost)
                .setApiMethod(url)
                .setParams(params)
                .setResponseClass(typen)
                .setCallback(callback)
                .build()
                .execute();
    }
}

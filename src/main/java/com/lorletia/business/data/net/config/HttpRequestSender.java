package com.lorletia.business.data.net.config;

import com.oblaria.okhttplib.okhttp.a_2;
import com.oblaria.okhttplib.okhttp.h_2;
import com.oblaria.okhttplib.okhttp.platform.c_2;
import com.oblaria.okhttplib.okhttp.q;
import com.lorletia.business.data.net.LoadingCallback;

/**
 * 异步请求
 */
public class HttpRequestSender implements RequestSender {

    /**
     * Set inside the class lock; reset clears it so the next getInstance call builds a new one.
     */
    private static volatile HttpRequestSender instance;

    private HttpRequestSender() {

    }

    public static HttpRequestSender getInstance() {
        synchronized (HttpRequestSender.class) {
            if (instance == null) {
                instance = new HttpRequestSender();
            }
        }
        return instance;
    }

    /**
     * Drops the singleton; objects that already hold the old instance, such as BaseApi fields,
     * keep using it.
     */
    public static void reset() {
        instance = null;
    }

    @Override
    public void post(String url, q params, a_2 callback) {
        postAs(url, params, null, callback);
    }

    @Override
    public void postWithTimeout(String url, q params, int timeout, a_2 callback) {
        sendWithTimeoutAs(true, url, params, timeout, null, callback);
    }

    @Override
    public void send(boolean isPost, String url, q params, a_2 callback) {
        sendAs(isPost, url, params, null, callback);
    }

    @Override
    public void postAs(String url, q params, Class type, a_2 callback) {
        sendAs(true, url, params, type, callback);
    }

    @Override
    public void postWithTimeoutAs(String url, q params, int timeout, Class typen, a_2 callback) {
        sendWithTimeoutAs(true, url, params, timeout, typen, callback);
    }

    @Override
    public void sendAs(boolean isPost, String url, q params, Class type, a_2 callback) {
        // Without an explicit timeout every a_2 request uses 30000, which is 30 seconds if the
        // value is in milliseconds.
        sendWithTimeoutAs(isPost, url, params, 30000, type, callback);
    }

    @Override
    public void sendWithTimeoutAs(boolean isPost, String url, q params, int timeout, Class typen, a_2 callback) {
        // Builds the request with method, URL, params, timeout, result type and callback, then the
        // last call starts it.
        new h_2
                .a_2()
                .a(isPost)
                .c(url)
                .a(params)
                .a(timeout)
                .a(typen)
                .a(callback)
                .c()
                .k();
    }

    @Override
    public void post(String url, q params, LoadingCallback callback) {
        postAs(url, params, null, callback);
    }

    @Override
    public void send(boolean isPost, String url, q params, LoadingCallback callback) {
        sendAs(isPost, url, params, null, callback);
    }

    @Override
    public void postAs(String url, q params, Class type, LoadingCallback callback) {
        sendAs(true, url, params, type, callback);
    }

    /**
     * This path sets no timeout of its own, unlike the a_2 overloads that pass 30000.
     */
    @Override
    public void sendAs(boolean isPost, String url, q params, Class typen, LoadingCallback callback) {
        new c_2
                .a_2()
                .a(isPost)
                .b(url)
                .a(params)
                .a(typen)
                .a(callback)
                .c()
                .i();
    }
}

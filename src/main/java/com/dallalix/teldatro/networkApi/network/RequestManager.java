package com.dallalix.teldatro.networkApi.network;

import com.oblaria.okhttplib.okhttp.a_2;
import com.oblaria.okhttplib.okhttp.q;

/**
 * Lazily created singleton that only forwards to the library request builders and keeps no
 * per-request state.
 */
public class RequestManager implements RequestSender {


    private static volatile RequestManager instance;


    private RequestManager() {
    }



    public static RequestManager getInstance() {
        // Locks on every call, so volatile is not needed for the null check itself.
        synchronized (RequestManager.class) {
            if (instance == null) {
                instance = new RequestManager();
            }
        }
        return instance;

    }

    public static void release() {
        // After release the next getInstance call creates a new instance.
        instance = null;
    }

    @Override
    public void send(String url, q params, a_2 handle) {
        // Defaults: no result class, auto retry on, 30000 ms timeout.
        sendParsed(url,params,null,handle);
    }

    @Override
    public void sendWithTimeout(String url, q params, int requestTimeout, a_2 handle) {
        sendFull(true,url, params, requestTimeout, null, handle);
    }

    @Override
    public void sendWithFlag(boolean autoRetry, String url, q params, a_2 handle) {
        sendWithFlagParsed(autoRetry,url, params, null, handle);
    }

    @Override
    public void sendParsed(String url, q params, Class resultClz, a_2 handle) {
        sendWithFlagParsed(true,url, params, resultClz, handle);
    }

    @Override
    public void sendWithTimeoutParsed(String url, q params, int requestTimeout, Class resultClz, a_2 handle) {
        sendFull(true,url, params, requestTimeout, resultClz, handle);
    }

    @Override
    public void sendWithFlagParsed(boolean autoRetry, String url, q params, Class resultClz, a_2 handle) {
        // The default timeout is 30000 ms, which is 30 seconds.
        sendFull(autoRetry, url, params, 30000, resultClz, handle);
    }

    @Override
    public void sendFull(boolean autoRetry, String url, q params, int requestTimeout, Class resultClz, a_2 handle) {
        // Builds and executes the request in a single chain; the order of setters does not affect
        // the result.
        new com.oblaria.okhttplib.okhttp.h_2.a_2()
                .a(autoRetry)
                .c(url)
                .a(params)
                .a(requestTimeout)
                .a(resultClz)
                .a(handle)
                .c()
                .k();
    }

    @Override
    public void sendWithDialog(String url, q params, DialogCallback dialogCallback) {
        sendParsedWithDialog(url,params,null,dialogCallback);
    }

    @Override
    public void sendWithFlagDialog(boolean autoRetry, String url, q params, DialogCallback dialogCallback) {
        sendWithFlagParsedDialog(autoRetry,url,params,null,dialogCallback);
    }

    @Override
    public void sendParsedWithDialog(String url, q params, Class resultClz, DialogCallback dialogCallback) {
        sendWithFlagParsedDialog(true,url,params,resultClz,dialogCallback);
    }

    @Override
    public void sendWithFlagParsedDialog(boolean autoRetry, String url, q params, Class resultClz, DialogCallback dialogCallback) {
        // The dialog path sets no timeout, so it takes whatever default the library builder uses.
        new com.oblaria.okhttplib.okhttp.platform.c_2.a_2().a(autoRetry)
                .b(url)
                .a(params)
                .a(resultClz)
                .a(dialogCallback)
                .c()
                .i();
    }

}

/*
 * Lazily created singleton that implements every RequestSender form by filling in defaults and
 * funnelling into two builders. Non-dialog forms end in sendFull, which builds and executes an
 * HttpRequest with the URL, params, timeout, result class and callback. Dialog forms end in
 * sendWithFlagParsedDialog, which builds and executes an ApiRequest named by API method. A missing
 * flag defaults to true, a missing timeout to 30000 and a missing class to null.
 */
package com.dallalix.teldatro.networkApi.network;

import com.oblaria.okhttplib.okhttp.platform.ApiRequest;
import com.oblaria.okhttplib.okhttp.HttpRequest;
import com.oblaria.okhttplib.okhttp.ResponseCallback;
import com.oblaria.okhttplib.okhttp.RequestParams;

public class RequestManager implements RequestSender {


    /**
     * volatile, so an instance set under the lock is seen by threads that read the field outside
     * the lock.
     */
    private static volatile RequestManager instance;


    private RequestManager() {
    }



    public static RequestManager getInstance() {
        // Locks on every call, not only the first; the check inside the lock keeps it to one
        // instance.
        synchronized (RequestManager.class) {
            if (instance == null) {
                instance = new RequestManager();
            }
        }
        return instance;

    }

    /**
     * Clears the singleton, so the next getInstance makes a new one; references taken earlier stay
     * usable.
     */
    public static void release() {
        instance = null;
    }

    @Override
    public void send(String url, RequestParams params, ResponseCallback handle) {
        sendParsed(url,params,null,handle);
    }

    @Override
    public void sendWithTimeout(String url, RequestParams params, int requestTimeout, ResponseCallback handle) {
        sendFull(true,url, params, requestTimeout, null, handle);
    }

    @Override
    public void sendWithFlag(boolean autoRetry, String url, RequestParams params, ResponseCallback handle) {
        sendWithFlagParsed(autoRetry,url, params, null, handle);
    }

    @Override
    public void sendParsed(String url, RequestParams params, Class resultClz, ResponseCallback handle) {
        // Trace: send(url, p, cb) -> sendParsed(url, p, null, cb) -> sendWithFlagParsed(true, url,
        // p, null, cb) -> sendFull(true, url, p, 30000, null, cb).
        sendWithFlagParsed(true,url, params, resultClz, handle);
    }

    @Override
    public void sendWithTimeoutParsed(String url, RequestParams params, int requestTimeout, Class resultClz, ResponseCallback handle) {
        sendFull(true,url, params, requestTimeout, resultClz, handle);
    }

    @Override
    public void sendWithFlagParsed(boolean autoRetry, String url, RequestParams params, Class resultClz, ResponseCallback handle) {
        sendFull(autoRetry, url, params, 30000, resultClz, handle);
    }

    @Override
    public void sendFull(boolean autoRetry, String url, RequestParams params, int requestTimeout, Class resultClz, ResponseCallback handle) {
        // The autoRetry argument is passed as the cache flag of the HttpRequest.
        new HttpRequest.Builder()
                .setCache(autoRetry)
                .setUrl(url)
                .setParams(params)
                .setTimeout(requestTimeout)
                .setClazz(resultClz)
                .setCallback(handle)
                .build()
                .execute();
    }

    @Override
    public void sendWithDialog(String url, RequestParams params, ResponseCallback dialogCallback) {
        sendParsedWithDialog(url,params,null,dialogCallback);
    }

    @Override
    public void sendWithFlagDialog(boolean autoRetry, String url, RequestParams params, ResponseCallback dialogCallback) {
        sendWithFlagParsedDialog(autoRetry,url,params,null,dialogCallback);
    }

    @Override
    public void sendParsedWithDialog(String url, RequestParams params, Class resultClz, ResponseCallback dialogCallback) {
        sendWithFlagParsedDialog(true,url,params,resultClz,dialogCallback);
    }

    @Override
    public void sendWithFlagParsedDialog(boolean autoRetry, String url, RequestParams params, Class resultClz, ResponseCallback dialogCallback) {
        // No timeout is set on this path; autoRetry is passed as the async flag and the URL as the
        // API method.
        new ApiRequest.Builder().setAsync(autoRetry)
                .setApiMethod(url)
                .setParams(params)
                .setResponseClass(resultClz)
                .setCallback(dialogCallback)
                .build()
                .execute();
    }

}

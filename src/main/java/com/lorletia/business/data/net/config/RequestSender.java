/*
 * Contract for sending requests through the network library. Each method either fixes POST or
 * takes an isPost flag, takes an optional response class and, for ResponseCallback only, an
 * optional timeout. LoadingCallback has no timeout variants.
 */
package com.lorletia.business.data.net.config;

import com.oblaria.okhttplib.okhttp.ResponseCallback;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.lorletia.business.data.net.LoadingCallback;

/**
 * 请求发送者
 */
public interface RequestSender {

    /**
     * Overloads taking ResponseCallback go through one builder path and those taking LoadingCallback through
     * another; the callback type picks the path.
     */
    void post(String url, RequestParams params, ResponseCallback callback);

    /**
     * type is the class the reply is read into; post is this method with type null.
     */
    void postAs(String url, RequestParams params, Class type, ResponseCallback callback);

    /**
     * Like post, but with a caller-chosen timeout instead of the default the other
     * ResponseCallback methods use.
     */
    void postWithTimeout(String url, RequestParams params, int timeout, ResponseCallback callback);

    void postWithTimeoutAs(String url, RequestParams params, int timeout, Class type,
                           ResponseCallback callback);

    /**
     * The static type of the callback argument decides at compile time which of the same-named
     * overloads runs.
     */
    void send(boolean isPost, String url, RequestParams params, ResponseCallback callback);

    void sendAs(boolean isPost, String url, RequestParams params, Class type, ResponseCallback callback);

    void sendWithTimeoutAs(boolean isPost, String url, RequestParams params, int timeout,
                           Class type, ResponseCallback callback);

    void post(String url, RequestParams params, LoadingCallback callback);

    void postAs(String url, RequestParams params, Class type, LoadingCallback callback);

    void send(boolean isPost, String url, RequestParams params, LoadingCallback callback);

    void sendAs(boolean isPost, String url, RequestParams params, Class type, LoadingCallback callback);

}

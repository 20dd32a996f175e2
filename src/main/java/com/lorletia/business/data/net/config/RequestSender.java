package com.lorletia.business.data.net.config;

import com.oblaria.okhttplib.okhttp.a_2;
import com.oblaria.okhttplib.okhttp.q;
import com.lorletia.business.data.net.LoadingCallback;

/**
 * 请求发送者
 */
public interface RequestSender {

    /**
     * Overloads taking a_2 go through one builder path and those taking LoadingCallback through
     * another; the callback type picks the path.
     */
    void post(String url, q params, a_2 callback);

    void postAs(String url, q params, Class type, a_2 callback);

    void postWithTimeout(String url, q params, int timeout, a_2 callback);

    void postWithTimeoutAs(String url, q params, int timeout, Class type,
                           a_2 callback);

    /**
     * isPost chooses POST or another method; type, where given, is the class the response is
     * parsed into, and null leaves the parse choice to the builder.
     */
    void send(boolean isPost, String url, q params, a_2 callback);

    void sendAs(boolean isPost, String url, q params, Class type, a_2 callback);

    void sendWithTimeoutAs(boolean isPost, String url, q params, int timeout,
                           Class type, a_2 callback);

    void post(String url, q params, LoadingCallback callback);

    void postAs(String url, q params, Class type, LoadingCallback callback);

    void send(boolean isPost, String url, q params, LoadingCallback callback);

    void sendAs(boolean isPost, String url, q params, Class type, LoadingCallback callback);

}

package com.dallalix.teldatro.networkApi.network;

import com.oblaria.okhttplib.okhttp.a_2;
import com.oblaria.okhttplib.okhttp.q;

/**
 * Every variant ends in sendFull or sendWithFlagParsedDialog; the shorter overloads only fill in
 * defaults.
 */
public interface RequestSender {
    /**
     * timeout is in milliseconds, matching the 30000 default used by the implementation.
     */
    void sendWithTimeout(String uri, q params, int timeout, a_2 handle);

    void sendWithTimeoutParsed(String uri,  q params, int timeout, Class resultClz, a_2 handle);

    void send(String uri, q params, a_2 handle);

    void sendWithDialog(String uri, q params,  DialogCallback handle);

    void sendParsed( String uri,  q params, Class resultClz, a_2 handle);

    void sendParsedWithDialog(String uri,  q params, Class resultClz,  DialogCallback handle);

    /**
     * autoRetry, timeout and resultClz are all given explicitly; a null resultClz means no typed
     * parsing.
     */
    void sendFull(boolean autoRetry, String uri,  q params, int timeout, Class resultClz, a_2 handle);

    /**
     * 执行一个http请求
     *
     * @param uri       请求的相对路径
     * @param params    请求参数
     * @param handle    回调接口
     */
    void sendWithFlag(boolean autoRetry, String uri,  q params, a_2 handle);


    /**
     * Dialog variants take a DialogCallback so the wait dialog opens on start and closes on
     * completion.
     */
    void sendWithFlagDialog(boolean autoRetry, String uri,  q params, DialogCallback dialogCallback);

    void sendWithFlagParsed(boolean autoRetry,  String uri, q params, Class resultClz, a_2 handle);

    void sendWithFlagParsedDialog(boolean autoRetry,  String uri, q params, Class resultClz, DialogCallback dialogCallback);
}

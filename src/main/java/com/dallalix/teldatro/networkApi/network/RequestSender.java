/*
 * Contract for sending requests with a callback. The abstract methods differ by which of timeout,
 * flag, result class and dialog handling the caller supplies. Each default method is another name
 * for one of these calls and forwards to exactly one abstract method, so an implementation only
 * has to provide the abstract set.
 */
package com.dallalix.teldatro.networkApi.network;

import com.oblaria.okhttplib.okhttp.ResponseCallback;
import com.oblaria.okhttplib.okhttp.RequestParams;

public interface RequestSender {
    /**
     * Takes a timeout but no flag or class; RequestManager fills in true for the flag and null for
     * the class.
     */
    void sendWithTimeout(String uri, RequestParams params, int timeout, ResponseCallback handle);

    void sendWithTimeoutParsed(String uri,  RequestParams params, int timeout, Class resultClz, ResponseCallback handle);

    void send(String uri, RequestParams params, ResponseCallback handle);

    void sendWithDialog(String uri, RequestParams params,  ResponseCallback handle);

    void sendParsed( String uri,  RequestParams params, Class resultClz, ResponseCallback handle);

    void sendParsedWithDialog(String uri,  RequestParams params, Class resultClz,  ResponseCallback handle);

    /**
     * In RequestManager every non-dialog form ends here.
     */
    void sendFull(boolean autoRetry, String uri,  RequestParams params, int timeout, Class resultClz, ResponseCallback handle);

    /**
     * 执行一个http请求
     *
     * @param uri       请求的相对路径
     * @param params    请求参数
     * @param handle    回调接口
     */
    void sendWithFlag(boolean autoRetry, String uri,  RequestParams params, ResponseCallback handle);


    /**
     * Dialog variant that takes a flag but no result class.
     */
    void sendWithFlagDialog(boolean autoRetry, String uri,  RequestParams params, ResponseCallback dialogCallback);

    void sendWithFlagParsed(boolean autoRetry,  String uri, RequestParams params, Class resultClz, ResponseCallback handle);

    void sendWithFlagParsedDialog(boolean autoRetry,  String uri, RequestParams params, Class resultClz, ResponseCallback dialogCallback);

    /*
     * The forms the Api classes call: the flag is the cache flag of sendFull (only the latest answer
     * per url kept), the class that of the data (of each item for lists), the timeout in ms; the
     * Dialog/Cancelable forms are for callbacks that own a wait dialog.
     */
    default void request(String uri, RequestParams params, ResponseCallback handle) { send(uri, params, handle); }

    default void request(String uri, RequestParams params, Class resultClz, ResponseCallback handle) { sendParsed(uri, params, resultClz, handle); }

    default void request(String uri, RequestParams params, int timeout, Class resultClz, ResponseCallback handle) { sendWithTimeoutParsed(uri, params, timeout, resultClz, handle); }

    default void request(boolean autoRetry, String uri, RequestParams params, ResponseCallback handle) { sendWithFlag(autoRetry, uri, params, handle); }

    default void request(boolean autoRetry, String uri, RequestParams params, Class resultClz, ResponseCallback handle) { sendWithFlagParsed(autoRetry, uri, params, resultClz, handle); }

    default void request(boolean autoRetry, String uri, RequestParams params, int timeout, Class resultClz, ResponseCallback handle) { sendFull(autoRetry, uri, params, timeout, resultClz, handle); }

    /**
     * requestList is the same call as request(uri, params, class, handle); a list result comes
     * from the class and callback given, not from a different send.
     */
    default void requestList(String uri, RequestParams params, Class resultClz, ResponseCallback handle) { sendParsed(uri, params, resultClz, handle); }

    /**
     * Same call as the six-argument request overload.
     */
    default void requestListWithTimeout(boolean autoRetry, String uri, RequestParams params, int timeout, Class resultClz, ResponseCallback handle) { sendFull(autoRetry, uri, params, timeout, resultClz, handle); }

    default void requestWithDialog(String uri, RequestParams params, ResponseCallback handle) { sendWithDialog(uri, params, handle); }

    default void requestWithDialogOption(boolean autoRetry, String uri, RequestParams params, ResponseCallback handle) { sendWithFlagDialog(autoRetry, uri, params, handle); }

    /**
     * requestCancelable forwards to sendWithDialog exactly as requestWithDialog does; whether the
     * dialog can be cancelled depends on the callback passed.
     */
    default void requestCancelable(String uri, RequestParams params, ResponseCallback handle) { sendWithDialog(uri, params, handle); }

    /**
     * execute, post and postForObject without a class are all the same call as request(uri,
     * params, handle), ending in send.
     */
    default void execute(String uri, RequestParams params, ResponseCallback handle) { send(uri, params, handle); }

    default void execute(String uri, RequestParams params, Class resultClz, ResponseCallback handle) { sendParsed(uri, params, resultClz, handle); }

    default void post(String uri, RequestParams params, ResponseCallback handle) { send(uri, params, handle); }

    /**
     * Same call as request(autoRetry, uri, params, handle).
     */
    default void post(boolean autoRetry, String uri, RequestParams params, ResponseCallback handle) { sendWithFlag(autoRetry, uri, params, handle); }

    default void postForObject(String uri, RequestParams params, ResponseCallback handle) { send(uri, params, handle); }

    /**
     * Same call as request with a flag and a class, despite the list-oriented name.
     */
    default void postForList(boolean autoRetry, String uri, RequestParams params, Class resultClz, ResponseCallback handle) { sendWithFlagParsed(autoRetry, uri, params, resultClz, handle); }
}

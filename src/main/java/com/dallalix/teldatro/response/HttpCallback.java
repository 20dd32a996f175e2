/*
 * Callback for an HTTP request. onSuccess receives the response body text, onError receives a code
 * and a message, and onFinish marks the end of the request.
 */
package com.dallalix.teldatro.response;

public interface HttpCallback {

    /**
     * 请求结束
     *
     */
    void onFinish();

    /**
     * 请求成功
     *
     * @param response 请求结果
     */
    void onSuccess(String response);

    /**
     * 请求失败
     *
     * @param e       失败信息
     * @param message 错误返回信息
     */
    void onError(int e, String message);

}

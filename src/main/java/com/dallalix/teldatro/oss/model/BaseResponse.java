/*
 * Generic two-field holder: result text plus a data payload of the caller's type T. Both stay null
 * until set.
 */
package com.dallalix.teldatro.oss.model;

/**
 * Envelope of the STS server's answer: {"result":"ok","data":...}.
 */
public class BaseResponse<T> {

    private String result;
    private T data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

/*
 * Generic response envelope: result, code and message as strings, and a payload of type T such as
 * BaseNetListData or BaseNetEntityData.
 */
package com.dallalix.teldatro.gson;

/**
 * Envelope of every backend answer: {"result":"ok"|error code, "data":..., "message":...}.
 */
public class BaseNetData<T> {

    private String result;
    /**
     * Kept apart from result; nothing here relates the two.
     */
    private String code;
    private String message;
    /**
     * Null when the answer carries no data, so callers check it before unwrapping.
     */
    private T data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

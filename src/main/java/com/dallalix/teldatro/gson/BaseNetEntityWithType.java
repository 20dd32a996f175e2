/*
 * Generic holder of a type string and a data value of type T, both set through setters.
 */
package com.dallalix.teldatro.gson;

/**
 * Entity payload that also names its type: {"type":...,"data":{...}}.
 */
public class BaseNetEntityWithType<T> {

    /**
     * A String, compared as text by readers rather than as a number.
     */
    private String type;
    private T data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

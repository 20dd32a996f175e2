/*
 * Generic holder of one entity of type T, with a total and a message alongside it.
 */
package com.dallalix.teldatro.gson;

/**
 * Single-entity payload: {"data":{...}} inside the envelope's data.
 */
public class BaseNetEntityData<T> {

    private T data;
    /**
     * Stays 0 when the payload has no total.
     */
    private int total;
    private String message;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

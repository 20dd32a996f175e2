/*
 * Generic holder for the data member of a response, with its type given by T; it stays null until
 * set.
 */
package com.dallalix.teldatro.oss.model;

/**
 * {"data":...} inside the STS envelope.
 */
public class BaseResponseEntity<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

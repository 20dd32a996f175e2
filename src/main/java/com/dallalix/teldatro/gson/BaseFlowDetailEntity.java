/*
 * Generic holder of a single data value of type T, filled through its setter.
 */
package com.dallalix.teldatro.gson;

/**
 * Passenger-flow chart payload of one series: {"data":{...}}.
 */
public class BaseFlowDetailEntity<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

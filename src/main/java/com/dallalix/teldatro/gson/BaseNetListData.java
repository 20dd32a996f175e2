/*
 * Generic page of T: a total, the list for this page and a message.
 */
package com.dallalix.teldatro.gson;

import java.util.List;

/**
 * Page payload: {"total":n,"data":[...]} inside the envelope's data.
 */
public class BaseNetListData<T> {

    /**
     * The full count across pages, e.g. 95 items in pages of 20 gives total 95 while data holds at
     * most 20.
     */
    private int total;
    /**
     * May be null on an empty answer, so readers check it before iterating.
     */
    private List<T> data;
    private String message;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

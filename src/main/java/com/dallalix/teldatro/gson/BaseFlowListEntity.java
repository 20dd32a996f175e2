/*
 * Generic holder of a total count and a list of T; the total need not equal the list's size.
 */
package com.dallalix.teldatro.gson;

import java.util.List;

/**
 * Passenger-flow chart payload with several series: {"total":n,"data":[...]}.
 */
public class BaseFlowListEntity<T> {

    /**
     * Read from the payload as given, not counted from data.
     */
    private int total;
    private List<T> data;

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
}

/*
 * Reading the pairs takes getData().getData() and then a separate JSON parse of that string;
 * either level is null until set, so callers check both before parsing.
 */
package com.dallalix.teldatro.model;

/**
 * One day's recording answer: {"data": {"data": "[[start, end], ...]"}}, the inner data a JSON
 * array (as text) of second-based start/end pairs.
 */
public class DayDataInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

package com.dallalix.teldatro.result;

public class ManagerItemDb {
    private String order;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}

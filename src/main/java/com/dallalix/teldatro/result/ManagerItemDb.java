package com.dallalix.teldatro.result;

public class ManagerItemDb {
    private String order;
    private int userId;

    public ManagerItemDb() {
    }

    public ManagerItemDb(int userId, String order) {
        this.userId = userId;
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

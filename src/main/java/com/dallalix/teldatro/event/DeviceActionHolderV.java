package com.dallalix.teldatro.event;

public class DeviceActionHolderV {
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}

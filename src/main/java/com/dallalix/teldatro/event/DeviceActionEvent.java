package com.dallalix.teldatro.event;

public class DeviceActionEvent {
    private final String action;

    public DeviceActionEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}

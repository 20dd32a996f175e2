package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.Device;

public class DeviceChangeEvent {
    private Device device;
    private int count;
    private final String action;

    public DeviceChangeEvent(String action) {
        this.action = action;
    }

    public Device getDevice() {
        return device;
    }

    public int getCount() {
        return count;
    }

    public String getAction() {
        return action;
    }
}

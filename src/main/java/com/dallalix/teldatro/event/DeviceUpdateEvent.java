/*
 * Mutable holder of one Device; getDevice returns null until setDevice is called.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.Device;

public class DeviceUpdateEvent {
    private Device device;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}

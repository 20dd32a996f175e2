/*
 * Carries an action string and, optionally, a device and a shop id. The one-argument constructor
 * leaves device null and shopId at 0, so receivers of that form get neither.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.Device;

public class DeviceActionHolder {
    private final String action;
    private Device device;
    private int shopId;

    public DeviceActionHolder(String action) {
        this.action = action;
    }

    public DeviceActionHolder(String action, Device device, int shopId) {
        this.action = action;
        this.device = device;
        this.shopId = shopId;
    }

    public String getAction() {
        return action;
    }

    public Device getDevice() {
        return device;
    }

    public int getShopId() {
        return shopId;
    }
}

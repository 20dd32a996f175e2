/*
 * Wraps a list of devices, each a nested ContentBean holding a MAC and a name as strings; the
 * outer list stays null until set.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class MemberShipDeviceData {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested class, so instances need no enclosing MemberShipDeviceData object.
     */
    public static class ContentBean {
        private String deviceMac;
        private String deviceName;

        public String getDeviceMac() {
            return deviceMac;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}

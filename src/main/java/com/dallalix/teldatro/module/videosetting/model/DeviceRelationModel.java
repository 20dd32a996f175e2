/*
 * One camera an NVR reports, given to RelationDeviceFragment.updateDevices for listing. It holds
 * the alias, the type as text, the mac, the IP address and the access type.
 */
package com.dallalix.teldatro.module.videosetting.model;

public class DeviceRelationModel {
    private String deviceAliasName;
    private String deviceType;
    private String ipcmac;
    private String ipaddr;
    /**
     * Boxed, so null when the answer omits it.
     */
    private Integer accessType;

    public String getDeviceAliasName() {
        return deviceAliasName;
    }

    public void setDeviceAliasName(String deviceAliasName) {
        this.deviceAliasName = deviceAliasName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getIpcmac() {
        return ipcmac;
    }

    public void setIpcmac(String ipcmac) {
        this.ipcmac = ipcmac;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public Integer getAccessType() {
        return accessType;
    }

    public void setAccessType(Integer accessType) {
        this.accessType = accessType;
    }
}

/*
 * Request body for relating cameras to an NVR, handed from RelationDeviceFragment through
 * onAddRelation to the presenter. It carries the NVR's serial number and, for each chosen camera,
 * its login name, password, mac and access type.
 */
package com.dallalix.teldatro.module.videosetting.model;

import java.util.List;

public class AddNvrDevice {
    private String serialNo;
    /**
     * The setter stores the caller's list reference, so later changes to that list show here. It
     * is null until set.
     */
    private List<DeviceBos> deviceBos;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public List<DeviceBos> getDeviceBos() {
        return deviceBos;
    }

    public void setDeviceBos(List<DeviceBos> deviceBos) {
        this.deviceBos = deviceBos;
    }

    /**
     * One camera to relate; every field stays null until set.
     */
    public static class DeviceBos {
        private String userName;
        private String passwd;
        private String ipcmac;
        /**
         * Boxed, so it stays null when unset. DeviceRelationModel carries an accessType of the
         * same type.
         */
        private Integer accessType;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPasswd() {
            return passwd;
        }

        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        public String getIpcmac() {
            return ipcmac;
        }

        public void setIpcmac(String ipcmac) {
            this.ipcmac = ipcmac;
        }

        public Integer getAccessType() {
            return accessType;
        }

        public void setAccessType(Integer accessType) {
            this.accessType = accessType;
        }
    }
}

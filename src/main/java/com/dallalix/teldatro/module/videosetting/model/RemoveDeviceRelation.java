/*
 * Pairs a channel device's mac with a childIds string for a request that removes device relations;
 * the text form comes from toString.
 */
package com.dallalix.teldatro.module.videosetting.model;

/**
 * 
* ClassName: RemoveDeviceRelation
* Function:   描述关联关系
 */
public class RemoveDeviceRelation {
	
    private String mac;  //通道设备mac
    
    private String childIds;
    
    
    /**
     * Both values are stored exactly as given, with no null or format check.
     */
    public RemoveDeviceRelation(String mac,String childIds) {
        this.mac = mac;
        this.childIds = childIds;
    }






    public String getMac() {
        return mac;
    }


    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getChildIds() {
        return childIds;
    }

    public void setChildIds(String childIds) {
        this.childIds = childIds;
    }

    @Override
    public String toString() {
        // Keys come out unquoted and values single-quoted: mac m1 with childIds c2 gives
        // {mac:'m1', childIds:'c2'}, and a null field prints as 'null'.
        return "{" +
                "mac:'" + mac + '\'' +
                ", childIds:'" + childIds + '\'' +
                '}';
    }
}

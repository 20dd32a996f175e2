/*
 * Holds one selectable item: a name and type, plus either a mac string or one or two int ids,
 * depending on which constructor builds it. Fields a constructor skips keep their defaults: null
 * for mac, and 0 for stagId and tagId.
 */
package com.dallalix.teldatro.model;

public class MemberShipSelectData {

    private String name;
    private int stagId;
    private int type;
    private String mac;
    private int tagId;

    /**
     * The first argument is the mac, not the name, so swapping the two strings still compiles but
     * stores them in the wrong fields.
     */
    public MemberShipSelectData(String mac, String name, int type) {
        this.name = name;
        this.mac = mac;
        this.type = type;
    }

    public MemberShipSelectData(int stagId, String name, int type) {
        this.stagId = stagId;
        this.name = name;
        this.type = type;
    }

    public MemberShipSelectData(int stagId, String name, int tagId, int type) {
        this.stagId = stagId;
        this.name = name;
        this.type = type;
        this.tagId = tagId;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStagId() {
        return stagId;
    }

    public void setStagId(int stagId) {
        this.stagId = stagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Describes one department as a Serializable bean: name, address, location and work hours as
 * strings, coordinates and store area as Double, and ids, limits and bandwidth as Integer. The
 * boxed types let an unset value stay null instead of becoming 0.
 */
package com.dallalix.teldatro.model;

import java.io.Serializable;

public class Department implements Serializable {
    /**
     * salespersonNum and devCount are strings, so any arithmetic on them needs a parse first.
     */
    private String salespersonNum;
    private String name;
    private String devCount;
    /**
     * startWorkTime and endWorkTime are plain strings with no format fixed here, so comparing them
     * depends on the format callers put in.
     */
    private String startWorkTime;
    private String endWorkTime;
    /**
     * latitude and longitude are boxed Double and null until set; unboxing a null one into a
     * double throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    /**
     * shopId is a string while id is an Integer, so the two cannot be compared with equals
     * directly.
     */
    private String shopId;
    private String contactor;
    /**
     * bandWidth, ipcCountLimit, organizeId, group_id and id are Integer and start null, so code
     * assigning them to an int must null-check first.
     */
    private Integer bandWidth;
    private Double storeArea;
    private String location;
    private String organizeName;
    private Integer ipcCountLimit;
    private Integer organizeId;
    /**
     * The accessors keep the underscore as getGroup_id and setGroup_id, so bean tools see a
     * property named group_id.
     */
    private Integer group_id;
    private Integer id;

    public String getSalespersonNum() {
        return salespersonNum;
    }

    public void setSalespersonNum(String salespersonNum) {
        this.salespersonNum = salespersonNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevCount() {
        return devCount;
    }

    public void setDevCount(String devCount) {
        this.devCount = devCount;
    }

    public String getStartWorkTime() {
        return startWorkTime;
    }

    public void setStartWorkTime(String startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public String getEndWorkTime() {
        return endWorkTime;
    }

    public void setEndWorkTime(String endWorkTime) {
        this.endWorkTime = endWorkTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public Integer getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(Integer bandWidth) {
        this.bandWidth = bandWidth;
    }

    public Double getStoreArea() {
        return storeArea;
    }

    public void setStoreArea(Double storeArea) {
        this.storeArea = storeArea;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public Integer getIpcCountLimit() {
        return ipcCountLimit;
    }

    public void setIpcCountLimit(Integer ipcCountLimit) {
        this.ipcCountLimit = ipcCountLimit;
    }

    public Integer getOrganizeId() {
        return organizeId;
    }

    public void setOrganizeId(Integer organizeId) {
        this.organizeId = organizeId;
    }

    public Integer getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Integer group_id) {
        this.group_id = group_id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}

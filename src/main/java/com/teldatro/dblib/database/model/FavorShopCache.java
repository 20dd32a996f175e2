/*
 * Plain entity for one shop row: a database key separate from the shop id, contact and location
 * text, counts and sort fields, each with a getter and setter. DbManager sorts the table by
 * pyName, looks shops up by the id property and lets callers read updateTime from the first row.
 */
package com.teldatro.dblib.database.model;

/**
 * Entity mapped to table "FAVOR_SHOP_CACHE": a shop of the user, with the same field names as model.FavorShop so that BeanReflector copies between them.
 */
public class FavorShopCache {

    /**
     * Row key, a Long so it can be null on an entity not yet stored. It is distinct from the shop
     * id below.
     */
    private Long autoid;
    /**
     * Shop id; it is not the row key, so insertOrReplace matches on autoid, not on this value.
     */
    private int id; // shop id
    private String name;
    private String phone;
    private String address;
    private String location;
    /**
     * Coordinates are kept as text, so callers parse them before doing any arithmetic.
     */
    private String longitude;
    private String latitude;
    private String favorStatus;
    private String sortLetter;
    /**
     * The accessors are getIsFavored and setIsFavored, and code that copies by name must use those
     * names.
     */
    private boolean isFavored;
    private String totalSale;
    private String customers;
    private String device;
    private String tag;
    /**
     * deviceCount is a number while device is text; they are stored apart, and nothing here keeps
     * them in step.
     */
    private int deviceCount;
    /**
     * Stored as text, not a number, so readers parse it before comparing ages.
     */
    private String updateTime;
    /**
     * Sort key for loadAllFavorShops. Rows with a null pyName come first in SQLite's ascending
     * order.
     */
    private String pyName;
    private String thumbUrl;

    /**
     * Positional constructor in field order. Many neighbouring parameters are Strings, so a
     * swapped pair still compiles; pass them in exactly this order.
     */
    public FavorShopCache(Long autoid, int id, String name, String phone, String address, String location, String longitude, String latitude, String favorStatus, String sortLetter, boolean isFavored, String totalSale, String customers, String device, String tag, int deviceCount, String updateTime, String pyName, String thumbUrl) {
        this.autoid = autoid;
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.location = location;
        this.longitude = longitude;
        this.latitude = latitude;
        this.favorStatus = favorStatus;
        this.sortLetter = sortLetter;
        this.isFavored = isFavored;
        this.totalSale = totalSale;
        this.customers = customers;
        this.device = device;
        this.tag = tag;
        this.deviceCount = deviceCount;
        this.updateTime = updateTime;
        this.pyName = pyName;
        this.thumbUrl = thumbUrl;
    }

    /**
     * Leaves id and deviceCount at 0, isFavored false and every reference null.
     */
    public FavorShopCache() {
    }

    public Long getAutoid() {
        return this.autoid;
    }

    public void setAutoid(Long autoid) {
        this.autoid = autoid;
    }

    /**
     * Returns the shop id, not the row key; use getAutoid for the key.
     */
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getFavorStatus() {
        return this.favorStatus;
    }

    public void setFavorStatus(String favorStatus) {
        this.favorStatus = favorStatus;
    }

    public String getSortLetter() {
        return this.sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public boolean getIsFavored() {
        return this.isFavored;
    }

    public void setIsFavored(boolean isFavored) {
        this.isFavored = isFavored;
    }

    public String getTotalSale() {
        return this.totalSale;
    }

    public void setTotalSale(String totalSale) {
        this.totalSale = totalSale;
    }

    public String getCustomers() {
        return this.customers;
    }

    public void setCustomers(String customers) {
        this.customers = customers;
    }

    public String getDevice() {
        return this.device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getDeviceCount() {
        return this.deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPyName() {
        return this.pyName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

}

/*
 * Data holder for a shop manager lookup: an int id, a display name, and the position as latitude
 * and longitude.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

public class ShopManagerResult {
    /**
     * Coordinates are stored as text, so they must be parsed, with null or malformed values
     * handled, before any distance or map use.
     */
    private String latitude;
    private String longitude;
    private int id;
    private String showName;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}

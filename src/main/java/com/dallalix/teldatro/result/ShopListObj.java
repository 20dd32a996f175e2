/*
 * Serializable bean for one item with an id, name, address, coordinates, a date, a sortLetter and
 * a selected flag.
 */
package com.dallalix.teldatro.result;

import java.io.Serializable;

public class ShopListObj implements Serializable {
    private int id;
    private String name;
    /**
     * selected is a serialized field too, so a copy passed through serialization keeps its
     * selection.
     */
    private boolean selected;
    /**
     * sortLetter is stored as given; nothing here computes it from name.
     */
    private String sortLetter;
    private String date;
    /**
     * Coordinates are strings, so any numeric use must parse them and cope with null or malformed
     * text.
     */
    private String latitude;
    private String longitude;
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

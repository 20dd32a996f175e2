/*
 * One brand with an int id, which is 0 until set, and a brandName string.
 */
package com.dallalix.teldatro.model;

public class BrandModel {
    private int id;
    private String brandName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}

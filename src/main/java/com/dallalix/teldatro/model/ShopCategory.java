/*
 * Serializable value object for a shop category, holding its id, the id of its enterprise and a
 * tag name. The constructor sets all three, and setters can change them later.
 */
package com.dallalix.teldatro.model;

import java.io.Serializable;

/**
 * Description:店铺类别
 */

public class ShopCategory implements Serializable{
    private int id;
    private int enterpriseId;
    private String tagName;

    public ShopCategory(int id, int enterpriseId, String tagName) {
        this.id = id;
        this.enterpriseId = enterpriseId;
        this.tagName = tagName;
    }

    public int getId() {
        return id;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        // Prints enterpriseId before id; for example, id 3, enterpriseId 7 and tagName A give
        // ShopCategory{enterpriseId=7, id=3, tagName='A'}.
        return "ShopCategory{" +
                "enterpriseId=" + enterpriseId +
                ", id=" + id +
                ", tagName='" + tagName + '\'' +
                '}';
    }
}

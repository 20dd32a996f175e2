/*
 * A shop tag as an id and a name, built empty, from a name alone with the id left at 0, or copied
 * from a UserShopTagModel's id and tag name.
 */
package com.dallalix.teldatro.module.shop.model;

import com.dallalix.teldatro.model.UserShopTagModel;

public class ShopTagModel {
    private int id;
    private String name;

    public ShopTagModel() {
    }

    public ShopTagModel(String name) {
        this.name = name;
    }

    public ShopTagModel(UserShopTagModel tag) {
        this.id = tag.getId();
        this.name = tag.getTagName();
    }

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
}

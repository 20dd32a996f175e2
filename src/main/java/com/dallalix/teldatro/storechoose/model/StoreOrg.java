/*
 * A bean for an organisation node: id, pid and name strings, plus an optional FavorShop. The
 * accessors store and return the values unchanged.
 */
package com.dallalix.teldatro.storechoose.model;

import com.dallalix.teldatro.model.FavorShop;

public class StoreOrg {
    /**
     * Null unless set, so a node that is not a shop carries no FavorShop.
     */
    private FavorShop favorShop;
    private String id;
    private String pid;
    private String name;

    public FavorShop getFavorShop() {
        return favorShop;
    }

    public void setFavorShop(FavorShop favorShop) {
        this.favorShop = favorShop;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

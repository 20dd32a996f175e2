/*
 * Models a tag tree node with an id, a name and child nodes of the same type.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class ShopFlowTagData {
    /**
     * childs is null until set, so a leaf may hold either null or an empty list.
     */
    private List<ShopFlowTagData> childs;
    private int id;
    private String name;

    public List<ShopFlowTagData> getChilds() {
        return childs;
    }

    public void setChilds(List<ShopFlowTagData> childs) {
        this.childs = childs;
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

/*
 * Describes a province node with a string id, display text and a list of City children, forming
 * one level of a region tree; the children list is held by reference.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class Province {
    private String id;
    private List<City> children;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<City> getChildren() {
        return children;
    }

    public void setChildren(List<City> children) {
        this.children = children;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

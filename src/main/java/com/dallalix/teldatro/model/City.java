/*
 * One city node in a two-level tree, with its int id, its text label and the District children
 * under it. District ids are strings while the city id is an int, so comparing ids across the two
 * levels needs a conversion.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class City {
    private int id;
    private List<District> children;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<District> getChildren() {
        return children;
    }

    public void setChildren(List<District> children) {
        this.children = children;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

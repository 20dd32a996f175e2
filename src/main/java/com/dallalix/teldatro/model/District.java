/*
 * One district under a City, with a string id and a text label; a City lists these in its
 * children.
 */
package com.dallalix.teldatro.model;

public class District {
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

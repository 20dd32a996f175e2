/*
 * Mutable holder of one name, which is null until setName is called.
 */
package com.dallalix.teldatro.event;

public class PictureModifiedEvent {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

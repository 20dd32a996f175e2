/*
 * Mutable holder of a name and a raw List of pictures; the no-argument constructor leaves both
 * null. The list is kept by reference, so later changes by its owner show through getPictures.
 */
package com.dallalix.teldatro.event;

import java.util.List;

public class CruisePicsHolder {
    private String name;
    private List pictures;

    public CruisePicsHolder() {
    }

    public CruisePicsHolder(String name, List pictures) {
        this.name = name;
        this.pictures = pictures;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getPictures() {
        return pictures;
    }

    public void setPictures(List pictures) {
        this.pictures = pictures;
    }
}

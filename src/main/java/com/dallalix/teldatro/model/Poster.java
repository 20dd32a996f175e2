package com.dallalix.teldatro.model;

/**
 * Holds a single description string, which is null until its setter is called.
 */
public class Poster {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

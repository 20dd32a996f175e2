/*
 * Wraps a single description string with a getter and setter and no other state or logic.
 */
package com.dallalix.teldatro.model.obj;

public class DetailedRules {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

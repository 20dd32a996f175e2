/*
 * Immutable event holding one type string that is given at construction.
 */
package com.dallalix.teldatro.event;

public class CourseMoreEvent {
    private final String type;

    public CourseMoreEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

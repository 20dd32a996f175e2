/*
 * Immutable event pairing an int id with a name string; the constructor sets both once.
 */
package com.dallalix.teldatro.event;

public class CourseTypeEvent {
    private final int id;
    private final String name;

    public CourseTypeEvent(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

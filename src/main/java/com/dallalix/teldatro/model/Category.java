/*
 * One category as an int id and a name; the no-argument constructor leaves id 0 and name null, so
 * a default object looks the same as one with id 0 and no name.
 */
package com.dallalix.teldatro.model;

public class Category {
    private int id;
    private String name;

    public Category() {
    }

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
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

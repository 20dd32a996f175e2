/*
 * Mutable pair of a name and an int size; name starts null and size starts 0 until the setters
 * run.
 */
package com.dallalix.teldatro.event;

public class NameSizeHolder {
    private String name;
    private int size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}

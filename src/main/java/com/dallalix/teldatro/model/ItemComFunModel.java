/*
 * Holds a single integer id, which reads 0 until its setter is called.
 */
package com.dallalix.teldatro.model;

public class ItemComFunModel {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

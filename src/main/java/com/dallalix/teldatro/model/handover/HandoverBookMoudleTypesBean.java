/*
 * Pairs a display name with an integer id for one handover book module type; it is serializable,
 * has no logic, and its id defaults to 0 until set.
 */
package com.dallalix.teldatro.model.handover;

import java.io.Serializable;

public class HandoverBookMoudleTypesBean implements Serializable {
    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

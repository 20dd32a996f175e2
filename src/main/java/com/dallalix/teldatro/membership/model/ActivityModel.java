/*
 * A Serializable id and name pair. The id is a boxed Integer, so it reads as null when unset
 * rather than 0.
 */
package com.dallalix.teldatro.membership.model;

public class ActivityModel implements java.io.Serializable {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

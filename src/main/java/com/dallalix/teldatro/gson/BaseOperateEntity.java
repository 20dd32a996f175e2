/*
 * Holds one id as a String, null until set.
 */
package com.dallalix.teldatro.gson;

/**
 * Payload of add/update/delete calls: the id of the object operated on.
 */
public class BaseOperateEntity {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

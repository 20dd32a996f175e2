/*
 * One course type with an int id, a name and a picUrl string; the id is 0 and the strings are null
 * until their setters run.
 */
package com.dallalix.teldatro.model;

public class CourseType {
    private String name;
    private int id;
    private String picUrl;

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}

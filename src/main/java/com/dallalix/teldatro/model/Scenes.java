/*
 * Pairs an int id with a taskRecordId stored as a string, so the two are not interchangeable.
 */
package com.dallalix.teldatro.model;

public class Scenes {
    private String taskRecordId;
    private int id;

    public String getTaskRecordId() {
        return taskRecordId;
    }

    public void setTaskRecordId(String taskRecordId) {
        this.taskRecordId = taskRecordId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

package com.dallalix.teldatro.module.calendar.model;

import java.util.List;

public class TaskDate {
    private String date;
    private List<Task> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Task> getList() {
        return list;
    }

    public void setList(List<Task> list) {
        this.list = list;
    }
}

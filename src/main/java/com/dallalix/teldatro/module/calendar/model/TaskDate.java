/*
 * One date string paired with the TaskVo entries listed under it; each TaskJsonModel page holds a
 * list of these.
 */
package com.dallalix.teldatro.module.calendar.model;

import java.util.List;

public class TaskDate {
    private String date;
    private List<TaskVo> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<TaskVo> getList() {
        return list;
    }

    public void setList(List<TaskVo> list) {
        this.list = list;
    }
}

/*
 * Like TaskDate, a date string with its TaskVo entries, plus an int status that reads 0 when it
 * was never set.
 */
package com.dallalix.teldatro.module.calendar.model;

import java.util.List;

public class TaskMonthlyDto {
    private String date;
    private List<TaskVo> list;
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

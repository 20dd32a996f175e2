/*
 * One shop entry with a string id and name, a count kept as a string, an int status and a list of
 * Remark entries.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.module.problem.model.Remark;

import java.util.List;

public class DbViewShop {
    private String id;
    /**
     * count is a string, so it must be parsed before comparing or adding, whereas status is
     * already an int.
     */
    private String count;
    private int status;
    private String name;
    private List<Remark> remarks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Remark> getRemarks() {
        return remarks;
    }

    public void setRemarks(List<Remark> remarks) {
        this.remarks = remarks;
    }
}

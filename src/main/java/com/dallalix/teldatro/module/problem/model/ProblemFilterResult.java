/*
 * Gathers a whole problem filter: the option list, the chosen check item, shop and contact, start
 * and end times, and two ints, type and id.
 */
package com.dallalix.teldatro.module.problem.model;

import java.util.List;

public class ProblemFilterResult {
    /**
     * list starts as null, unlike the three object fields below.
     */
    private List<ProblemFilterData> list;
    /**
     * checkItem, shop and contact start as empty ProblemFilterObj instances rather than null, so
     * their getters return an object whose name and id are null until filled; a setter can still
     * store null.
     */
    private ProblemFilterObj checkItem = new ProblemFilterObj();
    private ProblemFilterObj shop = new ProblemFilterObj();
    /**
     * The times are plain strings, null until set; no format is enforced here.
     */
    private String startTime;
    private String endTime;
    private ProblemFilterObj contact = new ProblemFilterObj();
    private int type;
    private int id;

    public List<ProblemFilterData> getList() {
        return list;
    }

    public void setList(List<ProblemFilterData> list) {
        this.list = list;
    }

    public ProblemFilterObj getCheckItem() {
        return checkItem;
    }

    public void setCheckItem(ProblemFilterObj checkItem) {
        this.checkItem = checkItem;
    }

    public ProblemFilterObj getShop() {
        return shop;
    }

    public void setShop(ProblemFilterObj shop) {
        this.shop = shop;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ProblemFilterObj getContact() {
        return contact;
    }

    public void setContact(ProblemFilterObj contact) {
        this.contact = contact;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

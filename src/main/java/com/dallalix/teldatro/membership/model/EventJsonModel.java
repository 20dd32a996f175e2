package com.dallalix.teldatro.membership.model;

import java.util.List;

public class EventJsonModel {
    private List list;

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}

package com.dallalix.teldatro.model.handover;

public class HandoverBookMoudleTypesBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

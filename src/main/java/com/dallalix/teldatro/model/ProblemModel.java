package com.dallalix.teldatro.model;

import java.util.List;

public class ProblemModel {
    private int id;
    private List descriptions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(List descriptions) {
        this.descriptions = descriptions;
    }
}

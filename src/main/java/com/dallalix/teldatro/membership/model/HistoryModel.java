package com.dallalix.teldatro.membership.model;

import java.util.List;

public class HistoryModel {
    private List content;

    public List getContent() {
        return content;
    }

    public void setContent(List content) {
        this.content = content;
    }
}

package com.dallalix.teldatro.membership.model;

import java.util.List;

public class HistoryModel {
    private List content;
    private int totalCount;

    public List getContent() {
        return content;
    }

    public void setContent(List content) {
        this.content = content;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

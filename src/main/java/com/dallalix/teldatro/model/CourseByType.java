package com.dallalix.teldatro.model;

import java.util.List;

public class CourseByType {
    private int totalCount;
    private List content;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List getContent() {
        return content;
    }

    public void setContent(List content) {
        this.content = content;
    }
}

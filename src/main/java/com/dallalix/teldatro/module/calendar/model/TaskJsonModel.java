/*
 * One page of calendar tasks grouped by date: the TaskDate groups plus the page number and page
 * size that came with them.
 */
package com.dallalix.teldatro.module.calendar.model;

import java.util.List;

public class TaskJsonModel {
    private List<TaskDate> content;
    /**
     * Both are primitive ints, so they read 0 when never set, not null.
     */
    private int pageNumber;
    private int pageSize;

    public List<TaskDate> getContent() {
        return content;
    }

    public void setContent(List<TaskDate> content) {
        this.content = content;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

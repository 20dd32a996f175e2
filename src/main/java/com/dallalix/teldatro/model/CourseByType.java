/*
 * One batch of courses: the CourseInfor list and a separate totalCount, which need not equal the
 * list's size.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class CourseByType {
    private int totalCount;
    private List<CourseInfor> content;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CourseInfor> getContent() {
        return content;
    }

    public void setContent(List<CourseInfor> content) {
        this.content = content;
    }
}

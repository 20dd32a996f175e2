/*
 * A page of MemberAttendModel entries under content, with a totalCount. totalCount is an int that
 * is 0 when absent and is not tied to the size of content.
 */
package com.dallalix.teldatro.membership.model;

import java.util.List;

public class HistoryModel {
    private List<MemberAttendModel> content;
    private int totalCount;

    public List<MemberAttendModel> getContent() {
        return content;
    }

    public void setContent(List<MemberAttendModel> content) {
        this.content = content;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

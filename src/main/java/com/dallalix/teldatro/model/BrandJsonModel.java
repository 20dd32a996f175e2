/*
 * Holds a list of BrandModel entries with a totalCount stored separately, so totalCount need not
 * match content.size(), and content stays null until set.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class BrandJsonModel {
    private List<BrandModel> content;
    private int totalCount;

    public List<BrandModel> getContent() {
        return content;
    }

    public void setContent(List<BrandModel> content) {
        this.content = content;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

/*
 * Holds one page of problem images as content, alongside a separate totalCount.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class ProblemImageJsonModel {
    private List<ProblemImageModel> content;
    /**
     * Set independently of content, not computed from its size.
     */
    private int totalCount;

    public List<ProblemImageModel> getContent() {
        return content;
    }

    public void setContent(List<ProblemImageModel> content) {
        this.content = content;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

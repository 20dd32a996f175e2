/*
 * Holds a list of ProblemModel entries as content, plus a totalCount.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class ProblemJsonModel {
    private List<ProblemModel> content;
    /**
     * totalCount is set on its own and is not computed from the size of content.
     */
    private int totalCount;

    public List<ProblemModel> getContent() {
        return content;
    }

    public void setContent(List<ProblemModel> content) {
        this.content = content;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

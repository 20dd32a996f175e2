/*
 * A Serializable wrapper of a VipTags list with a selectAll flag. selectAll defaults to false and
 * is stored independently of the content.
 */
package com.dallalix.teldatro.membership.model;

import java.io.Serializable;
import java.util.List;

public class TagJsonModel implements Serializable {
    private List<VipTags> content;
    private boolean selectAll;

    public List<VipTags> getContent() {
        return content;
    }

    public void setContent(List<VipTags> content) {
        this.content = content;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }
}

/*
 * A page of VipBo under content, with a totalCount. The tag screens read only content and treat a
 * null content as an empty list.
 */
package com.dallalix.teldatro.membership.model;

import java.util.List;

public class VipBoJsonModel {
    private List<VipBo> content;
    private int totalCount;

    public List<VipBo> getContent() {
        return content;
    }

    public void setContent(List<VipBo> content) {
        this.content = content;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

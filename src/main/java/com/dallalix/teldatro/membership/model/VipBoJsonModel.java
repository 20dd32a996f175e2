package com.dallalix.teldatro.membership.model;

import java.util.List;

public class VipBoJsonModel {
    private List<VipBo> content;

    public List<VipBo> getContent() {
        return content;
    }

    public void setContent(List<VipBo> content) {
        this.content = content;
    }
}

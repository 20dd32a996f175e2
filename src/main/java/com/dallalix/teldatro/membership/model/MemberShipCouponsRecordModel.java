package com.dallalix.teldatro.membership.model;

import java.util.List;

public class MemberShipCouponsRecordModel {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
    }
}

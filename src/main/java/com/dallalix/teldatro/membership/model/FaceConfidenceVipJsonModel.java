package com.dallalix.teldatro.membership.model;

import java.util.Collection;

public class FaceConfidenceVipJsonModel {
    private Collection<? extends FaceConfidenceVip> content;

    public Collection<? extends FaceConfidenceVip> getContent() {
        return content;
    }

    public void setContent(Collection<? extends FaceConfidenceVip> content) {
        this.content = content;
    }
}

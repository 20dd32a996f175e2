/*
 * Wraps a list of FaceConfidenceVip under content, like the other content models; the list is null
 * until set.
 */
package com.dallalix.teldatro.membership.model;

import java.util.List;

public class FaceConfidenceVipJsonModel {
    private List<FaceConfidenceVip> content;

    public List<FaceConfidenceVip> getContent() {
        return content;
    }

    public void setContent(List<FaceConfidenceVip> content) {
        this.content = content;
    }
}

/*
 * A department name with a count, both Strings. depCount is not parsed, so non-numeric text passes
 * through as is.
 */
package com.dallalix.teldatro.membership.model;

public class MemberDetailsLikeModel {
    private String depName;
    private String depCount;

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getDepCount() {
        return depCount;
    }

    public void setDepCount(String depCount) {
        this.depCount = depCount;
    }
}

package com.dallalix.teldatro.model;

/**
 * Holds a sign-in count kept as a string, which is null until set.
 */
public class SignTimes {
    private String signNum;

    public String getSignNum() {
        return signNum;
    }

    public void setSignNum(String signNum) {
        this.signNum = signNum;
    }
}

/*
 * A plain bean for one tag row: the tag's name and id, a member count and a member name. Each
 * value is read and written only through its getter and setter, with no checks or derived values.
 */
package com.dallalix.teldatro.result;

public class UserTagListResult {
    private String tagName;
    private int memberNum;
    private String memberName;
    private String id;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

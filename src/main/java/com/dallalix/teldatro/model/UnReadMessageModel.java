/*
 * Carries one unread notification: the kind and id of the object it refers to, its title, text and
 * creation time, and two int flags, status and isDeal. Every field goes through plain accessors
 * with no checks, so the strings stay null and the ints stay 0 until set.
 */
package com.dallalix.teldatro.model;

public class UnReadMessageModel {
    private String objectType;
    private String objectId;
    private String title;
    private String createTime;
    private String content;
    private int status;
    private int isDeal;

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(int isDeal) {
        this.isDeal = isDeal;
    }
}

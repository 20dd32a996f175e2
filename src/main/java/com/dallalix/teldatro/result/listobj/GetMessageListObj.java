/*
 * A plain bean for one message entry: its title, creation time, type, content, status and
 * description, the object it points to, and the source and target user ids. GetMessageObj collects
 * these into a list, and WSMessageResult carries a single one. Every field except title goes
 * through a getter and setter that store and return the value unchanged, without checks.
 */
package com.dallalix.teldatro.result.listobj;

public class GetMessageListObj {
    /**
     * Public and without accessors, unlike every other field, so callers read and write it
     * directly.
     */
    public String title;
    private String createTime;
    private String objectType;
    /**
     * An int, so it reads 0 until set, while the String fields read null.
     */
    private int messageType;
    private String content;
    private String id;
    /**
     * A single int id, held next to objectIds, which is a String. Nothing here converts one into
     * the other or keeps them in step.
     */
    private int objectId;
    private String status;
    private String description;
    /**
     * Kept as one opaque String. This class does not split or parse it.
     */
    private String objectIds;
    private String customers;
    private String objectURL;
    private String option;
    private String srcUserId;
    private String targetUserId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(String objectIds) {
        this.objectIds = objectIds;
    }

    public String getCustomers() {
        return customers;
    }

    public void setCustomers(String customers) {
        this.customers = customers;
    }

    public String getObjectURL() {
        return objectURL;
    }

    public void setObjectURL(String objectURL) {
        this.objectURL = objectURL;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getSrcUserId() {
        return srcUserId;
    }

    public void setSrcUserId(String srcUserId) {
        this.srcUserId = srcUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}

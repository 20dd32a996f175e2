/*
 * Holds one home-screen message: its text content, description, creation time and type, plus the
 * object or objects it points to. It implements HomeItemMarker, so it can be used wherever that
 * type is expected.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeItemMarker;

public class HomeMsgModel implements HomeItemMarker {
    private String content;
    /**
     * Creation time is kept as the raw string, and no date parsing happens here.
     */
    private String createTime;
    private String objectType;
    private String description;
    private String id;
    /**
     * objectId and objectIds are stored separately, so setting one never updates the other; the
     * int defaults to 0 while the string defaults to null.
     */
    private int objectId;
    private String objectIds;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(String objectIds) {
        this.objectIds = objectIds;
    }
}

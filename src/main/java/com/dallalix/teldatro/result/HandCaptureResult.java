/*
 * Serializable bean with a list of HandCaptureScenes, a department name and id, an id and a
 * creation time, all stored as set.
 */
package com.dallalix.teldatro.result;

import java.io.Serializable;
import com.dallalix.teldatro.result.obj.HandCaptureScenes;

import java.util.List;

public class HandCaptureResult implements Serializable {
    /**
     * Serializing this object also serializes the list, so the list and every HandCaptureScenes in
     * it must be serializable too, or writing fails.
     */
    private List<HandCaptureScenes> scenes;
    private String deptName;
    private String deptId;
    private String id;
    /**
     * createTime is a plain string; nothing here parses it.
     */
    private String createTime;

    public List<HandCaptureScenes> getScenes() {
        return scenes;
    }

    public void setScenes(List<HandCaptureScenes> scenes) {
        this.scenes = scenes;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

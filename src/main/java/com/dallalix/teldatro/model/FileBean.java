/*
 * Describes one file entry with string id, name, path, trainingId, createTime and type, and
 * implements StringProvider by returning type, so code reading it as a StringProvider gets the
 * type tag, not the name or path.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.callback.StringProvider;

public class FileBean implements StringProvider {
    private String type;
    private String trainingId;
    private String id;
    private String name;
    private String path;
    private String createTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrainingId() {
        return trainingId;
    }

    public void setTrainingId(String trainingId) {
        this.trainingId = trainingId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /** The row type tag set with setType (the course file list tells videos and files apart by it). */
    @Override
    public String emptyImp() {
        // Returns the field itself, so it is null until setType runs and a StringProvider caller
        // must allow for that.
        return type;
    }
}

/*
 * A name and a path held as two strings with getters and setters.
 */
package com.dallalix.teldatro.model.filemanage;

public class FileSelectFloorBean {
    private String parentPath;
    private String parentName;

    public FileSelectFloorBean() {
    }

    /**
     * The name comes first and the path second, the reverse of the field order, so swapped
     * arguments compile without error.
     */
    public FileSelectFloorBean(String parentName, String parentPath) {
        this.parentName = parentName;
        this.parentPath = parentPath;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}

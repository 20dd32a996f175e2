/*
 * Plain holder of a parent folder's id, name and file code, set through the constructor or the
 * setters with no checks.
 */
package com.dallalix.teldatro.model.filemanage;

public class FileFloorBean {
    private int parentId;
    private String fileCode;
    private String parentName;

    public FileFloorBean() {
    }

    /**
     * Arguments come in the order id, name, code, which differs from the field order.
     */
    public FileFloorBean(int parentId, String parentName, String fileCode) {
        this.parentId = parentId;
        this.parentName = parentName;
        this.fileCode = fileCode;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}

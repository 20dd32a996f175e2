/*
 * Mutable holder for one file entry: type, resource and cover links, name, update time, size,
 * parent id, code and id, plus a selected flag. There is no logic beyond getters and setters.
 */
package com.dallalix.teldatro.model.filemanage;

public class FileManageBean {
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;
    private int fileType;
    private String resourceUrl;
    /**
     * An int flag, 0 unless set; the class gives its values no meaning.
     */
    private int isPrivate;
    private String coverUrl;
    private String fileName;
    /**
     * Stored as a raw long; nothing here converts it to a date.
     */
    private long updatetime;
    /**
     * The size is kept as a string exactly as given, so it cannot be compared numerically without
     * parsing it first.
     */
    private String fileSize;
    /**
     * parentId and fileCode carry the same names as in FileFloorBean, which holds a parent's id,
     * name and code.
     */
    private int parentId;
    private String fileCode;
    private int id;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

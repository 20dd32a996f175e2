/*
 * Mutable holder of one file's name, type, size, cover and resource links, id and code, with no
 * logic beyond getters and setters.
 */
package com.dallalix.teldatro.model.filemanage;

public class FileOperateBean {
    private String fileName;
    private int fileType;
    /**
     * Size is a string here, as in FileManageBean, while FileSelectBean keeps it as a long.
     */
    private String fileSize;
    private String coverUrl;
    private String resourceUrl;
    /**
     * Unset fields stay null, or 0 for the int fields, so callers must check them before use.
     */
    private int id;
    private String fileCode;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }
}

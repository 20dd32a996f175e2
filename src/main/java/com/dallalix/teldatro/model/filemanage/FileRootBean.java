/*
 * Holds an entry's id, name, update time and code through plain getters and setters, with no
 * checks.
 */
package com.dallalix.teldatro.model.filemanage;

public class FileRootBean {
    private int id;
    private String fileName;
    /**
     * A raw long; it is 0 until set, and nothing here turns it into a date.
     */
    private long updatetime;
    private String fileCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }
}

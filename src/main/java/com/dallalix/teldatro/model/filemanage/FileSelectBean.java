/*
 * Describes one local file for selection: name, full path, parent path, suffix, type, size and a
 * selected flag. Entries sort by name without regard to case.
 */
package com.dallalix.teldatro.model.filemanage;

public class FileSelectBean implements Comparable<FileSelectBean> {
    private int fileType;
    private String parentPath;
    private String fileName;
    private String suffix;
    private String absolutePath;
    private boolean select;
    /**
     * Unlike the other file beans, size here is a long, 0 until set.
     */
    private long fileSize;

    public FileSelectBean() {
    }

    /**
     * The argument order differs from the field order, and the selected flag comes last.
     */
    public FileSelectBean(String fileName, String absolutePath, int fileType, String suffix, String parentPath, long fileSize, boolean select) {
        this.fileName = fileName;
        this.absolutePath = absolutePath;
        this.fileType = fileType;
        this.suffix = suffix;
        this.parentPath = parentPath;
        this.fileSize = fileSize;
        this.select = select;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** Orders by file name, ignoring case (the directory listing of the file picker). */
    @Override
    public int compareTo(FileSelectBean another) {
        // Case is ignored, so "apple" sorts before "Banana", though a case-sensitive compare would
        // put "Banana" first since 'B' comes before 'a'. Both file names must be non-null, because
        // compareToIgnoreCase is called on one and given the other.
        return fileName.compareToIgnoreCase(another.fileName);
    }
}

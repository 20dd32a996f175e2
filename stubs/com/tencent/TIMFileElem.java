// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): a file element; once sent it gets
// an id, and the stored file (the local one) can be copied to a path.
package com.tencent;

public class TIMFileElem extends TIMElem {
    private String path = "";
    private String fileName = "";
    private String uuid = "";

    public TIMFileElem() {
        type = TIMElemType.File;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return new java.io.File(path).length();
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    void onSent() {
        if (uuid.isEmpty()) {
            uuid = newUuid();
        }
    }

    public void getToFile(String to, TIMCallBack cb) {
        // Copies the local source file, while the real SDK downloads the file from the IM service
        // into the given path.
        copy(path, to, cb);
    }
}

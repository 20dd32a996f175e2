/*
 * Wraps the list of file entries; the list stays null until setFilelist is called.
 */
package com.dallalix.teldatro.model.filemanage;

import java.util.List;

public class FileListBean {
    private List<FileManageBean> filelist;

    public List<FileManageBean> getFilelist() {
        return filelist;
    }

    public void setFilelist(List<FileManageBean> filelist) {
        this.filelist = filelist;
    }
}

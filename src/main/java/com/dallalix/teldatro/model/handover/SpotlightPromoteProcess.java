package com.dallalix.teldatro.model.handover;

import java.util.List;

public class SpotlightPromoteProcess {
    private String content;
    private List filePaths;
    private int pid;
    private List<PicBo> showPics;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List filePaths) {
        this.filePaths = filePaths;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public List<PicBo> getShowPics() {
        return showPics;
    }

    public void setShowPics(List<PicBo> showPics) {
        this.showPics = showPics;
    }
}

/*
 * Holds one video subtitle entry, a name plus a supportModify value, both Strings mapped by
 * fastjson to keys of the same names.
 */
package com.dallalix.teldatro.module.videosetting.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
* ClassName: VideoSubtitle
* Function:   视频字幕
 */
public class VideoSubtitle {

    @JSONField(name = "name")
    private String name;
    /**
     * supportModify is a String, not a boolean, so callers must compare its text rather than test
     * it as a flag.
     */
    @JSONField(name = "supportModify")
    private String supportModify;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupportModify() {
        return supportModify;
    }

    public void setSupportModify(String supportModify) {
        this.supportModify = supportModify;
    }
}

/*
 * Collects the input for one spotlight promote step (the spotlight id pid, a comment, local file
 * paths and the pictures to show) and turns it into a JSON request body. getJsonValue also takes
 * the chosen pass state as an argument, so one instance can produce bodies for different states.
 */
package com.dallalix.teldatro.model.handover;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;

public class SpotlightPromoteProcess {
    private String content;
    /**
     * Starts as an empty list, unlike showPics, so adding paths needs no null check; setFilePaths
     * can still replace it with null.
     */
    private List<String> filePaths = new ArrayList<>();
    private int pid;
    /**
     * May be null; getJsonValue then sends an empty pics array.
     */
    private List<PicBo> showPics;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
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

    /**
     * The body of saveNewSoptlightPromoteProcess: the spotlight id, the comment, the chosen pass state
     * and the URLs of the uploaded pictures.
     */
    public String getJsonValue(int passState) {
        JSONObject json = new JSONObject();
        json.put("pid", pid);
        // fastjson leaves null map values out of toJSONString by default, so a null comment drops
        // the content key rather than sending null.
        json.put("content", content);
        json.put("passState", passState);
        JSONArray pics = new JSONArray();
        // A null showPics yields an empty array instead of an omitted key, so the body always
        // contains pics.
        if (showPics != null) {
            for (PicBo pic : showPics) {
                // Only each picture's URL is sent, so pictures need a URL before this is called; a
                // picture that holds only a local path adds a null entry.
                pics.add(pic.getUrl());
            }
        }
        json.put("pics", pics);
        return json.toJSONString();
    }
}

/*
 * Turns a video recording into one list row from any of three sources: a VOD JSON entry, a TxFile
 * or a VideoInfo. Each constructor copies id, name, creation time and duration. The JSON and
 * TxFile paths also take URL, height and width from the first entry of the play set, so for a
 * VideoInfo the dimensions stay null. Every value is kept as a string, durations included. Through
 * StringProvider the list reads back the type tag, which keeps its video default until setType
 * changes it.
 */
package com.dallalix.teldatro.tencentlive.model;

import com.dallalix.teldatro.callback.StringProvider;
import com.dallalix.teldatro.model.TxFile;
import com.dallalix.teldatro.model.VideoInfo;
import org.json.JSONArray;
import org.json.JSONObject;

public class RecordInfo implements StringProvider {
    private String vheight;
    private String vwidth;
    private String strFileId;
    /** A recording is a video row of the course file list unless set otherwise. */
    private String type = "TYPE_TENCHVIDEO";
    private String strName;
    private String strCreateTime;
    private String strDuring;
    private String playUrl;

    public RecordInfo() {
    }

    /** One entry of the VOD "fileSet": its id, name, creation time, duration and first play URL. */
    public RecordInfo(JSONObject item) {
        // optString never throws and returns an empty string for a missing key, so a JSON entry
        // yields empty strings, not nulls, for these four fields.
        strFileId = item.optString("fileId");
        strName = item.optString("fileName");
        strCreateTime = item.optString("createTime");
        strDuring = item.optString("duration");
        JSONArray playSet = item.optJSONArray("playSet");
        // Only the first play entry is used. With no playSet, or an empty one, playUrl, vheight
        // and vwidth stay null.
        if (playSet != null && playSet.length() > 0) {
            JSONObject play = playSet.optJSONObject(0);
            playUrl = play.optString("url");
            vheight = play.optString("vheight");
            vwidth = play.optString("vwidth");
        }
    }

    public RecordInfo(TxFile file) {
        strFileId = file.getFileId();
        strName = file.getFileName();
        strCreateTime = file.getCreateTime();
        // The numeric duration is turned into text, so a duration of 125 is stored as "125".
        strDuring = String.valueOf(file.getDuration());
        if (file.getPlaySet() != null && !file.getPlaySet().isEmpty()) {
            TxFile.Play play = file.getPlaySet().get(0);
            playUrl = play.url;
            vheight = play.vheight;
            vwidth = play.vwidth;
        }
    }

    public RecordInfo(VideoInfo video) {
        strFileId = video.getFileId();
        strName = video.getFileName();
        strCreateTime = video.getCreateTime();
        strDuring = String.valueOf(video.getDuration());
        // VideoInfo supplies a URL directly but no dimensions, so vheight and vwidth remain null
        // for this source.
        playUrl = video.getUrl();
    }

    public String getVheight() {
        return vheight;
    }

    public void setVheight(String vheight) {
        this.vheight = vheight;
    }

    public String getVwidth() {
        return vwidth;
    }

    public void setVwidth(String vwidth) {
        this.vwidth = vwidth;
    }

    public String getStrFileId() {
        return strFileId;
    }

    public void setStrFileId(String strFileId) {
        this.strFileId = strFileId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrCreateTime() {
        return strCreateTime;
    }

    public void setStrCreateTime(String strCreateTime) {
        this.strCreateTime = strCreateTime;
    }

    public String getStrDuring() {
        return strDuring;
    }

    public void setStrDuring(String strDuring) {
        this.strDuring = strDuring;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /** The row type tag set with setType (the course file list tells videos and files apart by it). */
    @Override
    public String emptyImp() {
        return type;
    }
}

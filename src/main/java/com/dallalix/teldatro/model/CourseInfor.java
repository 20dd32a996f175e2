/*
 * Describes one course in full as a Serializable bean: title, speaker, descriptions, start time,
 * duration, media references such as path, headUrl and rtmpPush, int status and flag codes, and
 * the LiveMember list userBos. Every field is read and written as given, so time strings, counts
 * and codes are parsed or interpreted by the callers.
 */
package com.dallalix.teldatro.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes userBos, so the list and each LiveMember in it must be
 * Serializable or writing fails with NotSerializableException; with no serialVersionUID declared,
 * adding or removing a field changes the derived one and copies written earlier fail to read back.
 */
public class CourseInfor implements Serializable {
    private String path;
    private String title;
    private String speaker;
    private int status;
    private String startTime;
    /**
     * viewCount is a string, so sorting or adding counts needs a parse first.
     */
    private String viewCount;
    /**
     * hasRecord, isChapter and isPrivate are ints, not booleans, and this class gives their values
     * no meaning.
     */
    private int hasRecord;
    private String courseType;
    private int id;
    private String trainingNavId;
    private String headUrl;
    private String announcer;
    private int isChapter;
    /**
     * heartBeat is kept as a string and never parsed here.
     */
    private String heartBeat;
    private String speakerDescription;
    private String description;
    private String contentType;
    /**
     * userBos is null until set, not an empty list, so loops over it need a null check.
     */
    private List<LiveMember> userBos;
    private int isPrivate;
    /**
     * duration, like startTime, is a string with no unit or format fixed by this class.
     */
    private String duration;
    private String rtmpPush;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public int getHasRecord() {
        return hasRecord;
    }

    public void setHasRecord(int hasRecord) {
        this.hasRecord = hasRecord;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrainingNavId() {
        return trainingNavId;
    }

    public void setTrainingNavId(String trainingNavId) {
        this.trainingNavId = trainingNavId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAnnouncer() {
        return announcer;
    }

    public void setAnnouncer(String announcer) {
        this.announcer = announcer;
    }

    public int getIsChapter() {
        return isChapter;
    }

    public void setIsChapter(int isChapter) {
        this.isChapter = isChapter;
    }

    public String getHeartBeat() {
        return heartBeat;
    }

    public void setHeartBeat(String heartBeat) {
        this.heartBeat = heartBeat;
    }

    public String getSpeakerDescription() {
        return speakerDescription;
    }

    public void setSpeakerDescription(String speakerDescription) {
        this.speakerDescription = speakerDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public List<LiveMember> getUserBos() {
        return userBos;
    }

    public void setUserBos(List<LiveMember> userBos) {
        this.userBos = userBos;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRtmpPush() {
        return rtmpPush;
    }

    public void setRtmpPush(String rtmpPush) {
        this.rtmpPush = rtmpPush;
    }
}

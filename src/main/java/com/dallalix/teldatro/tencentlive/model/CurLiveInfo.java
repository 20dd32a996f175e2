package com.dallalix.teldatro.tencentlive.model;

import java.util.List;

public class CurLiveInfo {
    private RecordInfo recordInfo;
    private String title;
    private String hostID;
    private int roomNum;
    private boolean record;
    private String hostName;
    private int admires;
    private int members;
    private int[] audienceId;
    private String coverurl;
    private int isChapter;
    private String courseId;
    private boolean isMine;
    private int state;
    private List maxMembers;
    private String hostAvator;
    private String descrition;
    private String courseDes;

    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(RecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHostID() {
        return hostID;
    }

    public void setHostID(String hostID) {
        this.hostID = hostID;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getAdmires() {
        return admires;
    }

    public void setAdmires(int admires) {
        this.admires = admires;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public int[] getAudienceId() {
        return audienceId;
    }

    public void setAudienceId(int[] audienceId) {
        this.audienceId = audienceId;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public int getIsChapter() {
        return isChapter;
    }

    public void setIsChapter(int isChapter) {
        this.isChapter = isChapter;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public boolean isIsMine() {
        return isMine;
    }

    public void setIsMine(boolean isMine) {
        this.isMine = isMine;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List getMaxMembers() {
        return maxMembers;
    }

    public void setMaxMembers(List maxMembers) {
        this.maxMembers = maxMembers;
    }

    public String getHostAvator() {
        return hostAvator;
    }

    public void setHostAvator(String hostAvator) {
        this.hostAvator = hostAvator;
    }

    public String getDescrition() {
        return descrition;
    }

    public void setDescrition(String descrition) {
        this.descrition = descrition;
    }

    public String getCourseDes() {
        return courseDes;
    }

    public void setCourseDes(String courseDes) {
        this.courseDes = courseDes;
    }
}

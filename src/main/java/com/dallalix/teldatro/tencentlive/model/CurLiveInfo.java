package com.dallalix.teldatro.tencentlive.model;

/**
 * The live room or course being shown, kept for the whole app (set before a room or course
 * screen opens, cleared when it closes).
 */
public class CurLiveInfo {
    private static RecordInfo recordInfo;
    private static String title;
    private static String hostID;
    private static int roomNum;
    private static boolean record;
    private static String hostName;
    private static int admires;
    private static int members;
    private static int[] audienceId;
    private static String coverurl;
    private static int isChapter;
    private static int courseId;
    private static boolean isMine;
    private static int state;
    private static int maxMembers;
    private static String hostAvator;
    private static String descrition;
    private static String courseDes;

    public static RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public static void setRecordInfo(RecordInfo recordInfo) {
        CurLiveInfo.recordInfo = recordInfo;
    }

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        CurLiveInfo.title = title;
    }

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    public static boolean isRecord() {
        return record;
    }

    public static void setRecord(boolean record) {
        CurLiveInfo.record = record;
    }

    public static String getHostName() {
        return hostName;
    }

    public static void setHostName(String hostName) {
        CurLiveInfo.hostName = hostName;
    }

    public static int getAdmires() {
        return admires;
    }

    public static void setAdmires(int admires) {
        CurLiveInfo.admires = admires;
    }

    public static int getMembers() {
        return members;
    }

    public static void setMembers(int members) {
        CurLiveInfo.members = members;
    }

    public static int[] getAudienceId() {
        return audienceId;
    }

    public static void setAudienceId(int[] audienceId) {
        CurLiveInfo.audienceId = audienceId;
    }

    public static String getCoverurl() {
        return coverurl;
    }

    public static void setCoverurl(String coverurl) {
        CurLiveInfo.coverurl = coverurl;
    }

    public static int getIsChapter() {
        return isChapter;
    }

    public static void setIsChapter(int isChapter) {
        CurLiveInfo.isChapter = isChapter;
    }

    public static int getCourseId() {
        return courseId;
    }

    public static void setCourseId(int courseId) {
        CurLiveInfo.courseId = courseId;
    }

    public static boolean isIsMine() {
        return isMine;
    }

    public static void setIsMine(boolean isMine) {
        CurLiveInfo.isMine = isMine;
    }

    public static int getState() {
        return state;
    }

    public static void setState(int state) {
        CurLiveInfo.state = state;
    }

    public static int getMaxMembers() {
        return maxMembers;
    }

    public static void setMaxMembers(int maxMembers) {
        CurLiveInfo.maxMembers = maxMembers;
    }

    public static String getHostAvator() {
        return hostAvator;
    }

    public static void setHostAvator(String hostAvator) {
        CurLiveInfo.hostAvator = hostAvator;
    }

    public static String getDescrition() {
        return descrition;
    }

    public static void setDescrition(String descrition) {
        CurLiveInfo.descrition = descrition;
    }

    public static String getCourseDes() {
        return courseDes;
    }

    public static void setCourseDes(String courseDes) {
        CurLiveInfo.courseDes = courseDes;
    }

    /** Resets every value (the room or course was left). */
    public static void clearCache() {
        recordInfo = null;
        title = null;
        hostID = null;
        roomNum = 0;
        record = false;
        hostName = null;
        admires = 0;
        members = 0;
        audienceId = null;
        coverurl = null;
        isChapter = 0;
        courseId = 0;
        isMine = false;
        state = 0;
        maxMembers = 0;
        hostAvator = null;
        descrition = null;
        courseDes = null;
    }
}

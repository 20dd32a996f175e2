/*
 * Mutable holder for the time bounds around video playback: an overall start and end, a current
 * start and end, and the start and end of the selected hour and minute. Each value is a plain long
 * with its own getter and setter. Nothing checks that a start precedes its end, or that the hour
 * and minute ranges lie inside the overall range. Callers must keep those relations themselves.
 */
package com.dallalix.teldatro.model;

/**
 * 视频播放时间对象模型
 */
public class VideoTimeInfo {

    private long starttime;
    private long endtime;
    /**
     * A second start/end pair, set and read independently of starttime and endtime. Neither pair
     * is derived from the other.
     */
    private long nowstarttime;
    private long nowendtime;

    //当前选中的小时的开始时间和结束时间
    private long hourStartTime;
    private long hourEndTime;

    //当前选中的分钟的开始时间和结束时间
    private long minutesStartTime;
    private long minutesEndTime;

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public long getEndtime() {
        return endtime;
    }

    public long getNowendtime() {
        return nowendtime;
    }

    public void setNowendtime(long nowendtime) {
        this.nowendtime = nowendtime;
    }

    public long getNowstarttime() {
        return nowstarttime;
    }

    public void setNowstarttime(long nowstarttime) {
        this.nowstarttime = nowstarttime;
    }

    public long getHourEndTime() {
        return hourEndTime;
    }

    public void setHourEndTime(long hourEndTime) {
        this.hourEndTime = hourEndTime;
    }

    public long getHourStartTime() {
        return hourStartTime;
    }

    public void setHourStartTime(long hourStartTime) {
        this.hourStartTime = hourStartTime;
    }

    public long getMinutesEndTime() {
        return minutesEndTime;
    }

    public void setMinutesEndTime(long minutesEndTime) {
        this.minutesEndTime = minutesEndTime;
    }

    public long getMinutesStartTime() {
        return minutesStartTime;
    }

    public void setMinutesStartTime(long minutesStartTime) {
        this.minutesStartTime = minutesStartTime;
    }

    /**
     * Prints all eight fields as raw numbers, with no conversion to clock time.
     */
    @Override
    public String toString() {
        return "VideoTimeInfo{" +
                "starttime=" + starttime +
                ", endtime=" + endtime +
                ", nowstarttime=" + nowstarttime +
                ", nowendtime=" + nowendtime +
                ", hourStartTime=" + hourStartTime +
                ", hourEndTime=" + hourEndTime +
                ", minutesStartTime=" + minutesStartTime +
                ", minutesEndTime=" + minutesEndTime +
                '}';
    }
}

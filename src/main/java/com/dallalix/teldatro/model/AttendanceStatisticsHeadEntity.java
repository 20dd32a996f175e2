/*
 * Holds three int head counts for the statistics header, each 0 by default.
 */
package com.dallalix.teldatro.model;

public class AttendanceStatisticsHeadEntity {
    public int noSign; // 未签到人数
    public int normal;// 正常人数
    public int userNumber;
}

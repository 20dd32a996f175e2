/*
 * Holds a page of attendance statistics: a total plus a list of per-user rows in data. total is a
 * separate field and is not computed from the list.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class AttendanceStatisticsEntity {

    public int total;
    public List<ContentBean> data;

    /**
     * One user's row. Nearly every value is a String, including ids, times and most counts such as
     * attendanceNum. Only noSigninNum, leaveEarlyNum and lateNum are ints, so callers must parse
     * the String fields before doing arithmetic.
     */
    public static class ContentBean {

        public String userId;
        public String userName;
        public String userNumber;
        public String enterpriseId;
        public String enterpriseName;
        public String absenteeismTime;
        public String lateTime;
        public String overworkTime;
        public String leaveTime;
        public String signs;
        public String id;
        public String outWork;
        public String startWork;
        public String tjDate;
        public String lastDescribet;
        public String firstDescribet;
        public String leaveEarlyTime;
        public String afterWork;
        public String shiftTimeId;
        public String firstUrl;
        public int noSigninNum;
        public int leaveEarlyNum;
        public String realAttendanceNum;
        public String attendanceTime;
        public String attendanceNum;
        public String lastSignType;
        public String signss;
        public String fieldType;
        public String dayType;
        public String noSigninTime;
        public int lateNum;
        public String realAttendanceTime;
        public String specialType;
        public String lastUrl;
        public String firstSignType;
        public String applyOffDates;
        public String applyId;
        public String applyOffTime;
        public String lastSign;
        public String firstAttachmentsId;
        public String applyOffId;
        public String applyLeaveDates;
        public String lastAttachmentsId;
        public String firstSign;
        public String address;
        public String addressDepName;
    }
}

/*
 * Pairs a date with a text flag for whether it has a recording, and prints both in toString.
 */
package com.dallalix.teldatro.model;

import java.util.Date;

public class RecordDay {

    //获取录像日期
    private Date day;
    //是否存在录像0-不存在；1-存在
    private String hasRecord;


    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }

    /**
     * Returns the flag as a String, so checks must compare text such as "1" rather than an int.
     */
    public String getHasRecord() {
        return hasRecord;
    }

    public void setHasRecord(String hasRecord) {
        this.hasRecord = hasRecord;
    }

    @Override
    public String toString() {
        return "RecordDay{" +
                "day=" + day +
                ", hasRecord='" + hasRecord + '\'' +
                '}';
    }
}

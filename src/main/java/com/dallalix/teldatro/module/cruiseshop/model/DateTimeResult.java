/*
 * Holds an hour, minute and second as separate ints; the setters accept any int, so nothing here
 * limits them to clock ranges such as 0 to 59.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

public class DateTimeResult {
    private int minute;
    private int hour;
    private int second;

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}

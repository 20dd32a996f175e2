/*
 * A day value that is equal by year, month and day only, so the scheme colour and current-month
 * flag play no part in equals or hashCode.
 */
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.Locale;

/**
 * Stand-in for haibin CalendarView's Calendar (not served): one day (month counted from 1) with
 * an optional scheme colour that marks it in the view. toString() is the yyyyMMdd key that
 * setSchemeDate maps are keyed by.
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private boolean currentMonth;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** Midnight (local time) of this day. */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}

/*
 * Holds a day as plain year, month and day numbers with no time part, so days can be compared,
 * hashed and kept in sorted sets. Factories build one from a Calendar, a Date (read in the default
 * time zone) or date text; getCalendar and getDate turn it back into midnight of that day. The
 * fields are never checked, so an out-of-range value is kept as given.
 */
package com.dallalix.teldatro.module.cruiseshop.view.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One day of the calendar view; month is zero-based as in java.util.Calendar.
 */
public final class CalendarDay implements Comparable<CalendarDay> {

    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay today() {
        return from(Calendar.getInstance());
    }

    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay from(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    /**
     * Reads "yyyy-MM-dd" (month and day with or without a leading zero); any time part after the
     * date is ignored.
     */
    public static CalendarDay parse(String text) {
        // Splitting on a space or T keeps only the date part; a missing part throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException. A text
        // month of 3 is stored as 2.
        String[] parts = text.trim().split("[ T]")[0].split("-");
        return new CalendarDay(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond, so getDate gives midnight of
        // the day in the default time zone.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    /** The day as "yyyy-MM-dd". */
    public String format() {
        // Locale.US keeps the digits ASCII whatever the default locale; the month is written
        // one-based.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    public boolean isBefore(CalendarDay other) {
        return compareTo(other) < 0;
    }

    public boolean isAfter(CalendarDay other) {
        return compareTo(other) > 0;
    }

    @Override
    public int compareTo(CalendarDay other) {
        if (year != other.year) {
            return year < other.year ? -1 : 1;
        }
        if (month != other.month) {
            return month < other.month ? -1 : 1;
        }
        return day == other.day ? 0 : (day < other.day ? -1 : 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && compareTo((CalendarDay) o) == 0;
    }

    @Override
    public int hashCode() {
        // Days fit in 5 bits, so two distinct valid days never share a hash.
        return (year * 12 + month) * 32 + day;
    }

    @Override
    public String toString() {
        return format();
    }
}

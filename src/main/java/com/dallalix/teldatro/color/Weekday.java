/*
 * Enum mapping day numbers 1 to 7, Monday first, to day-name string resources. formatWeekdays uses
 * findNameRes to turn a comma-separated list of day numbers into display text.
 */
package com.dallalix.teldatro.color;

import android.content.Context;
import android.text.TextUtils;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;

/**
 * 星期枚举
 */
public enum Weekday {
    MONDAY(1, R.string.monday),
    TUESDAY(2, R.string.tuesday),
    WEDNESDAY(3, R.string.wednesday),
    THURSDAY(4, R.string.thursday),
    FRIDAY(5, R.string.friday),
    SATURDAY(6, R.string.saturday),
    SUNDAY(7, R.string.sunday);


    public int dayNumber;
    public int nameRes;

    Weekday(int dayNumber, int nameRes) {
        this.dayNumber = dayNumber;
        this.nameRes = nameRes;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public int getNameRes() {
        return nameRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    /**
     * 按星期序号查询名称资源，找不到时按序号1查询
     */
    public static int findNameRes(int dayNumber) {
        for (Weekday type : Weekday.values()) {
            if (type.getDayNumber() == dayNumber) {
                return type.getNameRes();
            }
        }
        // Unknown numbers fall back to Monday's name. The recursive call ends only because a
        // constant with dayNumber 1 exists.
        return Weekday.findNameRes(1);
    }


    /**
     * 将逗号分隔的星期序号转换为显示文字
     */
    public static String formatWeekdays(Context context,String weekdays) {
        String result = "";
        if (!StringUtils.isEmpty(weekdays)) {
            // The shortcuts need an exact match, so "5,4,3,2,1" or "1, 2" takes the per-day path
            // instead.
            if (weekdays.equals("1,2,3,4,5,6,7")) {
                result = context.getString(R.string.everyday);
            } else if (weekdays.equals("1,2,3,4,5")) {
                result = context.getString(R.string.workday);
            } else {
                // Input with no comma, such as a single day like "3", is shown as that day's
                // name.
                if (weekdays.contains(",")) {
                    String[] weekArr = weekdays.split(",");
                    StringBuilder builder = new StringBuilder();
                    for (String week:weekArr){
                        // Integer.parseInt throws NumberFormatException for any token that is not
                        // a plain integer, such as " 2" or the empty token in "1,,3".
                        builder.append(context.getString(findNameRes(Integer.parseInt(week))));
                        builder.append(",");
                    }
                    String week = builder.toString();
                    // Input "," splits into an empty array, which leaves the builder empty and the
                    // result "". Otherwise the substring drops the comma appended after the last
                    // name, so "1,3" becomes the Monday and Wednesday names joined by a comma.
                    if (!TextUtils.isEmpty(week)){
                        result = week.substring(0, week.length() - 1);
                    }
                } else {
                    result = context.getString(findNameRes(Integer.parseInt(weekdays)));
                }
            }
        }
        return result;
    }
}

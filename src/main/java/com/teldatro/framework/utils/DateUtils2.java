/*
 * Formats dates as "yyyy-MM-dd", "yyyy-MM-dd HH:mm(:ss)" or "HH:mm" text, parses such text back to
 * Date, and compares dates and time ranges, all in the device's default time zone. Parse failures
 * are logged through Logger, and the parse methods then return null while the comparisons return
 * false. Many public methods are one-line aliases that forward to a single implementation, so
 * changing the target changes every alias.
 */
package com.teldatro.framework.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {

    public static String formatDate (Date date) {
        StringBuffer sb = new StringBuffer();
        // getYear counts from 1900 and getMonth from 0, hence +1900 and +1; getMonth 0 with
        // getDate 5 gives "-01-05".
        sb.append(date.getYear() + 1900).append("-").append(padTwoDigits(date.getMonth() + 1)).append("-").append(padTwoDigits(date.getDate()));
        return sb.toString();
    }

    public static String formatDateTime (Date date) {
        StringBuffer sb = new StringBuffer();
        // Adds " HH:mm:ss" to the formatDate text; getHours runs 0–23, so 9 gives "09" and 15
        // gives "15".
        sb.append(date.getYear() + 1900).append("-").append(padTwoDigits(date.getMonth() + 1)).append("-").append(padTwoDigits(date.getDate())).append(" ").append(padTwoDigits(date.getHours())).append(":").append(padTwoDigits(date.getMinutes())).append(":").append(padTwoDigits(date.getSeconds()));
        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDate (String str) {
        Date date = null;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = format.parse(str);
        } catch (java.text.ParseException e) {
            Logger.e("=== DataFormate Exception ===", e.getMessage());
        }

        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDateTime (String str) {
        Date date = null;

        // Slashes become dashes first, so "yyyy/MM/dd" input fits the dash pattern used below.
        String sdt = str.replaceAll("/", "-").trim();

        // Completes partial input to "yyyy-MM-dd HH:mm:ss". With no space it is a date and gets "
        // 00:00:00". Otherwise the colon-separated parts decide: "yyyy-MM-dd 9" gets ":00:00",
        // "yyyy-MM-dd 9:30" gets ":00", and three parts stay as they are.
        if (sdt.split("\\ ").length == 1) {
            sdt = new StringBuffer(sdt).append(" 00:00:00").toString();
        } else {
            String [] temps = sdt.split("\\:");
            if (temps.length == 1) {
                 sdt = new StringBuffer(sdt).append(":00:00").toString();
            }else if (temps.length == 2) {
                sdt = new StringBuffer(sdt).append(":00").toString();
            }
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = format.parse(sdt);
        } catch (java.text.ParseException e) {
            Logger.e("=== DataFormate Exception ===", e.getMessage());
        }

        return date;
    }

    /**
     * Any value below 10, including a negative one, gets a leading "0".
     */
    private static String padTwoDigits (int n) {
        if (n < 10) {
            return new StringBuffer("0").append(n).toString();
        }else {
            return Integer.toString(n);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isInTimeRange (String sswt, String srwt, String swt, String ewt) {

        boolean isValid = false;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date sdt = format.parse(sswt);
            Date edt = format.parse(srwt);
            Date start = format.parse(swt);
            Date end = format.parse(ewt);

            // True when swt lies strictly between sswt and srwt, or when ewt is after sswt and swt
            // is before srwt. With sswt 08:00 and srwt 12:00 on one day, swt 07:00 with ewt 10:00
            // passes the second test. swt 13:00 passes neither test.
            if (sdt.getTime () < start.getTime () && start.getTime () < edt.getTime ()) {
                isValid = true;
            } else if (sdt.getTime () < end.getTime () && start.getTime () < edt.getTime ()) {
                isValid = true;
            } else {
                isValid = false;
            }
        } catch (Exception e) {
            Logger.e("=== DataFormate Exception ===", e.getMessage());
            isValid = false;
        }

        return isValid;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDateTime () {
        long currentTime = System.currentTimeMillis();
        // Unlike formatDateTime, this pattern has no seconds; the four aliases below return this
        // full date-time text, not only a time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(currentTime));
    }

    public static String getCurrentTime () { return getCurrentDateTime(); }

    public static String getNowTime () { return getCurrentDateTime(); }

    public static String formatCurrentTime () { return getCurrentDateTime(); }

    public static String getCurrentTimeString () { return getCurrentDateTime(); }

    @SuppressLint("SimpleDateFormat")
    public static String formatTime (Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    public static String formatHourMinute (Date date) { return formatTime(date); }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDate () {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(currentTime));
    }

    public static String formatTimeFromIso (String isoString) {
        String time = "";
        if (com.oblaria.okhttplib.utils.StringUtils.isEmpty(isoString)) {
            return time;
        }
        // Every "T" becomes a space, turning "yyyy-MM-ddTHH:mm:ss" into the form parseDateTime
        // reads; if parsing fails the result stays "".
        isoString = isoString.replace("T", " ");
        Date parseDate = parseDateTime(isoString);
        if (parseDate != null) {
            time = formatTime(parseDate);
        }
        return time;
    }

    public static String formatHourMinute (String isoString) { return formatTimeFromIso(isoString); }

    /**
     * 判断这个日期是否是今天
     * @param date
     * @return
     */
    public static boolean isToday(Date date) {
        Date day=new Date();

        // Both dates become yyyyMMdd strings in the default zone, so any two instants on the same
        // calendar day match.
        SimpleDateFormat df=new SimpleDateFormat("yyyyMMdd");
        String currDate=df.format(day);
        String anyDate=df.format(date);

        if(currDate.equals(anyDate)) {
            return true;
        }
        return false;

    }

    /**
     * 格式为yyyy-MM-dd的日期curDateString是否在dateString之前
     */
    public static boolean isBeforeDate (String curDateString,String dateString) {
        SimpleDateFormat dl = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = dl.parse(curDateString);
            Date endDate = dl.parse(dateString);
            // before is strict, so equal dates give false; a parse failure also gives false, so
            // the result cannot tell those cases apart.
            return d.before(endDate);
        }catch (Exception e) {
            return false;
        }
    }


    public static boolean isAfterDate (String curDateString,String dateString) {
        SimpleDateFormat dl = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = dl.parse(curDateString);
            Date endDate = dl.parse(dateString);
            // Strictly after: equal dates and unparseable input both give false.
            return d.after(endDate);
        }catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取参数月的天数
     */
    public static int getDaysInMonth (int year, int month){

        int days = -1;

        switch (month){
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:{
                days = 31;
                break;
            }
            case 4:
            case 6:
            case 9:
            case 11:{
                days = 30;
                break;
            }
            // Month 2 and any value outside 1–12, such as 0 or 13, land here and get 28 or 29, so
            // the initial -1 is never returned.
            default:{
                // 先确定某年为闰年还是非闰年
                // 闰年能整除4且不能整除100，非闰年整除100;能整除400一定是闰年(如2000年)
                boolean isleap_month =(year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
                if (isleap_month){
                    days = 29;
                }else {
                    days = 28;
                }
            }
        }
        return days;
    }

    public static int getDaysOfMonth (int year, int month) { return getDaysInMonth(year, month); }

    /** "HH:mm" of an ISO "yyyy-MM-ddTHH:mm:ss" string, as the sign screens call it. */
    public static String formatTime (String isoString) { return formatTimeFromIso(isoString); }
}

/*
 * Parses, formats, compares and shifts dates held as strings in a fixed set of known patterns, and
 * renders relative times and durations using Android string resources. Most string input goes
 * through detectPattern, which tries each year-bearing DateFormatPattern against the whole text
 * and keeps the match chosen by closestPairDate. parseDate, addFieldToString, convertDatePattern
 * and the field getters build on that. Many methods share one non-lenient SimpleDateFormat per
 * thread from getFormat, whose pattern is rewritten on every call, so a format taken from it must
 * be used before the next getFormat call on that thread. Other methods build their own lenient
 * format per call, and failures are reported differently per method: null, -1, -2, 0 or an empty
 * string.
 */
package com.dallalix.teldatro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.model.DateTimeResult;
import com.teldatro.framework.utils.Logger;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 日期操作工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /**
     * Holds one SimpleDateFormat per thread, created on first use by getFormat and reused
     * afterwards. SimpleDateFormat keeps mutable parse state, so each thread gets its own instance
     * rather than sharing one across threads.
     */
    private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<SimpleDateFormat>();

    /**
     * Monitor that getFormat holds while it creates a thread's format instance.
     */
    private static final Object lock = new Object();


    /**
     * 获取相对日期，今天xxxxx，昨天xxxxx
     * 
     * @param context
     * @param time
     *            yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String formatRelative(Context context, String time) {
        // Null or empty input returns an empty string without reading the clock. Any other input
        // is compared against the current time, rendered as yyyy-MM-dd HH:mm:ss.
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        return formatRelativeDay(context, time, currentDateTimeString());
    }

    /**
     * 返回html格式化后的日期 XX日AA月
     * @param context
     * @param date
     * @return
     */
    public static Spanned formatDayMonthHtml(Context context,String date,String other){
    	// The text is split on hyphens: the third piece is the day and the second is the month.
    	// For example, "2024-03-05" renders as a big "05", a space, "03" and the month string,
    	// followed by other when it is not empty. Text with a hyphen but fewer than three pieces
    	// throws ArrayIndexOutOfBoundsException.
    	if(!TextUtils.isEmpty(date)&&date.contains("-")){
    		String[] items = date.split("-");
    		StringBuilder sb = new StringBuilder();
    		sb.append("<big>")
    		  .append(items[2])
    		  .append("</big>")
    		  .append(" ")
    		  .append(items[1])
    		  .append(context.getString(R.string.month));
    		if(!TextUtils.isEmpty(other)){
    			sb.append(other);
    		}
    		return Html.fromHtml(sb.toString());
    	}else{
    		return null;
    	}
    }
    
    /**
     * 将yyyy-MM-dd hh:mm:ss 转换为具体的中文年月日
     * @param date
     * @return
     */
    public static Spanned formatDateCn(Context context,String date){
    	if(!TextUtils.isEmpty(date)&&date.contains("-")){
	    	Calendar c = Calendar.getInstance();  
	    	// This is a fresh lenient format using hh, the 12-hour field. The text must carry both
	    	// date and time, because a date-only string runs out before the pattern ends and
	    	// fails.
	    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	    	StringBuilder sb = new StringBuilder();
	    	try {
				c.setTime(df.parse(date));
				// Calendar months are zero-based, hence the +1. For example, 2024-03-05 10:00:00
				// gives 2024, the year string, 3, the month string, 5 and the ri string, with
				// spaces between the groups.
				sb.append(c.get(Calendar.YEAR))
				  .append(context.getString(R.string.year))
				  .append(" ")
				  .append(c.get(Calendar.MONTH)+1)
				  .append(context.getString(R.string.month))
				  .append(" ")
				  .append(c.get(Calendar.DATE))
				  .append(context.getString(R.string.ri))
				  ;
			} catch (Exception e) {}
	    	// A parse failure is swallowed and leaves the builder empty, so unreadable text yields
	    	// an empty Spanned rather than null. Only empty or hyphen-free input returns null.
	    	return Html.fromHtml(sb.toString());
    	}else{
    		return null;
    	}
    }
    
    /**
     * 获取相对日期，今天xxxxx，昨天xxxxx
     * 
     * @param context
     * @param data
     *            yyyy-MM-dd HH:mm:ss
     * @param time
     *            yyyy-MM-dd HH:mm:ss
     * @return
     */
    private static String formatRelativeDay(Context context, String data, String time) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // Text without a space has no time part and is returned unchanged.
        if (!data.contains(" ")) {
            return data;
        }
        String datePart = data.split(" ")[0];
        String timePart = data.split(" ")[1];
        // The time part must contain at least one colon. Only hours and minutes are kept for the
        // label, so "09:15:30" becomes "09:15".
        String hourMinute = timePart.split(":")[0] + ":" + timePart.split(":")[1];
        String current_time = time;

        // Both values are reduced to yyyy-MM-dd through detectPattern and then parsed back, which
        // puts each at local midnight. The difference therefore counts calendar days rather than
        // 24-hour spans.
        Date rdate = parseDate((normalizeDate(data)), DateFormatPattern.YYYY_MM_DD);
        Date cdate = parseDate((normalizeDate(current_time)), DateFormatPattern.YYYY_MM_DD);
        // -1 stands for a failed parse and falls through to the plain date part.
        long rt = -1;
        if (rdate != null && cdate != null) {
            long rd = rdate.getTime();
            long cd = cdate.getTime();
            // Whole days come from truncating division. For example, 2024-03-04 23:50 against a
            // current time of 2024-03-05 00:10 gives 1, labelled yesterday, although only twenty
            // minutes separate them.
            rt = (cd - rd) / (3600 * 24 * 1000);
        }

        if (rt == 0) {
            return context.getString(R.string.today) + hourMinute;
        }

        // Only rt equal to 1 reaches this branch. Future dates give a negative rt and older ones 2
        // or more; both return the bare date part.
        if (rt > 0 && rt < 2) {
            return context.getString(R.string.yesterday) + hourMinute;
        }

        return datePart;
    }

    /**
     * 将时间距离现在的时间转换成描述
     * 
     * @param time
     *            yyyy-MM-dd HH:mm:ss被转换的时间
     * @return
     */
    public static String timeAgo(Context context, String time) {
        // The current time is formatted and reparsed with the same lenient pattern, so both sides
        // lose their milliseconds and compare at second precision. time must not be null, because
        // contains is called on it.
        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curTime = formatYMD.format(new Date());
        if (!time.contains(" ")) {
            return time;
        }
        String datePart = time.split(" ")[0];
        try {
            // Days are truncated toward zero, so any gap shorter than 24 hours in either direction
            // yields 0. That case is refined to hours and then to minutes.
            int diff = (int) ((formatYMD.parse(curTime).getTime() - formatYMD.parse(time).getTime()) / (24 * 3600 * 1000));
            if (diff == 0) {
                diff = (int) ((formatYMD.parse(curTime).getTime() - formatYMD.parse(time).getTime()) / (3600 * 1000));
                if (diff == 0) {
                    // Under a minute returns the just-now string. A time less than an hour in the
                    // future gives a negative minute count here, which is formatted as it is.
                    diff = (int) ((formatYMD.parse(curTime).getTime() - formatYMD.parse(time).getTime()) / (60 * 1000));
                    if (diff == 0) {
                        return context.getString(R.string.date_des_justsecond);
                    }
                    return String.format(context.getString(R.string.date_des_minute), diff);
                }
                // Negative hours, meaning the time is 1 to 23 hours ahead, return null.
                if (diff > 0)
                    return String.format(context.getString(R.string.date_des_hour), diff);

                return null;
            }

            // Only 2 to 7 whole days get a day count. Exactly 1 day (24 to 47 hours back), 8 or
            // more days, and any future day fall through to the bare date part.
            if (diff > 1 && diff < 8) {
                return String.format(context.getString(R.string.date_des_day), diff);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure on either side returns null.
            return null;
        }

        return datePart;
    }

    /**
     * 根据时间距离现在的时间来描述时间，超过了8天就不描述
     * 
     * @param time
     * @return
     */
    public static String timeAgoOrShortDate(Context context, String time) {
        // Repeats timeAgo step for step; only the last fallback differs, shortening the date to
        // month and day.
        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curTime = formatYMD.format(new Date());
        if (!time.contains(" ")) {
            return time;
        }
        String datePart = time.split(" ")[0];
        try {
            int diff = (int) ((formatYMD.parse(curTime).getTime() - formatYMD.parse(time).getTime()) / (24 * 3600 * 1000));
            if (diff == 0) {
                diff = (int) ((formatYMD.parse(curTime).getTime() - formatYMD.parse(time).getTime()) / (3600 * 1000));
                if (diff == 0) {
                    diff = (int) ((formatYMD.parse(curTime).getTime() - formatYMD.parse(time).getTime()) / (60 * 1000));
                    if (diff == 0) {
                        return context.getString(R.string.date_des_justsecond);
                    }
                    return String.format(context.getString(R.string.date_des_minute), diff);
                }
                if (diff > 0)
                    return String.format(context.getString(R.string.date_des_hour), diff);

                return null;
            }

            if (diff > 1 && diff < 8) {
                return String.format(context.getString(R.string.date_des_day), diff);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        // datePart is assumed to be "yyyy-MM-dd"; substring(5) drops "yyyy-", giving for example
        // "2020-03-07" -> "03/07".
        return datePart.substring(5, datePart.length()).replace("-", "/");
    }



    /**
     * 将时间转换成毫秒时间戳（强制转换为int）
     * 
     * @param time
     *            yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static int toEpochSeconds(String time) {
        // Uses the shared non-lenient per-thread format, so impossible dates such as 2024-02-30
        // fail. Parsing needs only a matching prefix, so trailing text after the seconds is
        // ignored.
        SimpleDateFormat simpleDateFormat = DateUtils.getFormat(DateFormatPattern.YYYY_MM_DD_HH_MM_SS.getPattern());
        long tempTime = -1;
        try {
            tempTime = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            tempTime = -1;
        }
        // On a parse failure the result is -1. Otherwise the millisecond count is narrowed to int,
        // which keeps only its low 32 bits.
        return (int) tempTime;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds. There is no day field, so hours
     * can grow past 23. For example, 3725 gives hour 1, minute 2, second 5, while 45 sets only
     * second 45 and leaves hour and minute unset.
     */
    public static DateTimeResult toDateTimeResult(long time) {
        DateTimeResult dateTimeResult = new DateTimeResult();
        if (time >= 60) {

            long second;
            long tempTime;
            second = time % 60;
            tempTime = time / 60;
            if (tempTime >= 60) {
                // Math.ceil receives a long quotient that is already truncated, so it changes
                // nothing. The values are plain integer division and remainder.
                dateTimeResult.setMinute((int) Math.ceil((tempTime % 60)));
                dateTimeResult.setHour((int) Math.ceil((tempTime / 60)));
            } else {
                dateTimeResult.setMinute((int) Math.ceil(tempTime));
            }
            dateTimeResult.setSecond((int) second);

        } else {
            dateTimeResult.setSecond((int) time);
        }

        return dateTimeResult;
    }

    /**
     * 转换时间戳为半分钟得整数倍
     * 
     * @param timestamps
     * @return
     */
    public static long roundToHalfMinute(long timestamps) {
        // The result is in seconds, not milliseconds, snapped to the nearest multiple of 30. A
        // remainder of 0 to 14 rounds down to the whole minute, 15 to 44 goes to the half minute,
        // and 45 to 59 goes up to the next minute.
        long currentMethodSeconds = timestamps / 1000;
        long reaminder = currentMethodSeconds % 60;
        long temp = 0l;
        // For example, 140000 ms is 140 s with remainder 20, so temp is -10 and the result is 150;
        // 170 s becomes 180. Negative inputs give a negative remainder that matches no branch, so
        // they are only converted to seconds.
        if (reaminder >= 0 && reaminder < 15) {
            temp = reaminder;
            currentMethodSeconds -= temp;
        } else if (15 <= reaminder && reaminder < 45) {
            temp = reaminder - 30;
            currentMethodSeconds -= temp;
        } else if (45 <= reaminder && reaminder <= 59) {
            currentMethodSeconds = currentMethodSeconds - reaminder + 60;
        }

        return currentMethodSeconds;
    }

    /**
     * 将秒数格式化为 ...天...小时...分钟...秒
     * 
     * @param context
     * @param seconds
     * @return
     */
    public static String formatDuration(Context context, long seconds) {

        long days = 0, hours = 0, minutes = 0, second = 0;

        String result = "";
        String day, hour, minute, second1;

        day = context.getString(R.string.day);
        hour = context.getString(R.string.hour);
        minute = context.getString(R.string.minute);
        second1 = context.getString(R.string.second);

        // Every threshold is strict. Exactly 60 seconds therefore prints as 60 seconds, and units
        // change only above 60 seconds, above 60 minutes and above 24 hours. Zero parts inside the
        // chosen range are still printed, so 3600 gives 60 minutes 0 seconds.
        if (seconds > 60) {
            second = seconds % 60;
            seconds = seconds / 60;
            result = seconds + minute + second + second1;

            // For example, 3725 takes second 5 and leaves 62 minutes. Since 62 is above 60, this
            // gives 2 minutes and 1 hour, so the result reads 1 hour 2 minutes 5 seconds in the
            // localized unit strings.
            if (seconds > 60) {
                minutes = seconds % 60;
                seconds = seconds / 60;
                result = seconds + hour + minutes + minute + second + second1;

                // Exactly one day stays in hours: 86400 gives 24 hours 0 minutes 0 seconds.
                if (seconds > 24) {
                    hours = seconds % 24;
                    days = seconds / 24;
                    result = days + day + hours + hour + minutes + minute + second + second1;
                }
            }

        } else {
            result = seconds + second1;
        }
        return result;
    }

    /**
     * 获取当前系统年月日时分秒字符串 <b>不为空</b>
     * 
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String currentDateTimeString() {
        // The date passed in is never null, so formatDate yields a string here rather than null.
        return formatDate(new Date(System.currentTimeMillis()), DateFormatPattern.YYYY_MM_DD_HH_MM_SS);
    }

    /**
     * 获取当前系统时间并按照指定的时间日期格式返回
     * 
     * @param pattern
     *            指定的时间日期格式
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String currentFormatted(DateFormatPattern pattern) {
        return formatDate(new Date(System.currentTimeMillis()), pattern);
    }

    /**
     * 获取指定天日期
     * 
     * @param pattern
     * @param inv
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDayOffset(DateFormatPattern pattern, int inv) {
        // inv is a signed day offset from now, for example -1 for yesterday. The time of day is
        // kept, and the result is formatted with pattern, or is null when pattern is null.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(DateUtils.currentDate());
        cal.add(Calendar.DATE, inv);
        return formatDate(cal.getTime(), pattern);
    }

    /**
     * 获取当前系统时间
     * 
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static Date currentDate() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * 将yyyy-9-3 转换为 yyyy-09-03
     * 
     * @param date
     *            yyyy-9-3
     * @return yyyy-09-03
     */
    public static String normalizeMonthDay(String date) {
        // Only the first three hyphen pieces are used. A non-numeric month or day throws
        // NumberFormatException. Values of 10 or more pass through unchanged, and the year is
        // never padded.
        int month = Integer.valueOf(date.split("-")[1]);
        int day = Integer.valueOf(date.split("-")[2]);
        String monthString = month < 10 ? "0" + month : "" + month;
        String dayString = day < 10 ? "0" + day : "" + day;
        return date.split("-")[0] + "-" + monthString + "-" + dayString;
    }

    /**
     * 判断日期是否早于昨天的当前时间
     * 
     * @param dateString
     *            任意已知格式的时间字符串
     * @return 是否早于昨天
     */
    public static boolean isBeforeYesterday(String dateString) {
        // The threshold is the current instant moved back one calendar day, keeping the time of
        // day. Text that detectPattern can't read returns false.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(DateUtils.currentDate());
        cal.add(Calendar.DATE, -1);
        Date today = cal.getTime();
        Date date = DateUtils.parseDate(dateString);
        if (date != null && date.before(today)) {
            return true;
        }
        return false;
    }

    /**
     * 判断时间是否晚于当前时间
     * 
     * @param dateString
     *            任意已知格式的时间字符串
     * @return 还没发生的时间
     */
    public static boolean isAfterNow(String dateString) {
        // Unreadable text returns false, and so does a time that equals the current instant.
        Date today = DateUtils.currentDate();
        Date date = DateUtils.parseDate(dateString);
        if (date != null && date.after(today)) {
            return true;
        }
        return false;
    }

    /**
     * 比较两个时间的大小
     * 
     * @param dateString1
     *            yyyy-MM-dd
     * @param dateString2
     *            yyyy-MM-dd
     * @return 1: 时间1 ＞ 时间2 0: 时间1 ＝ 时间2 -1： 时间1 ＜ 时间2 -2： 时间格式错误
     */
    public static int compareDateStrings(String dateString1, String dateString2) {
        return compareDateStrings(dateString1, dateString2, DateFormatPattern.YYYY_MM_DD);
    }

    /**
     * 比较两个时间的大小
     * 
     * @param dateString1
     *            指定时间输入1
     * @param dateString2
     *            指定时间输入2
     * @param pattern
     *            指定的时间格式
     * @return 1: 时间1 ＞ 时间2 0: 时间1 ＝ 时间2 -1： 时间1 ＜ 时间2 -2： 时间格式错误
     *         NullPointerException 参数错误
     */
    public static int compareDateStrings(String dateString1, String dateString2, DateFormatPattern pattern) {
        // Null or empty text returns -2 before any parsing.
        if (TextUtils.isEmpty(dateString1) || TextUtils.isEmpty(dateString2)) {
            return -2;
        }
        // A fresh lenient format is made per call, so out-of-range fields roll over, for example
        // 2024-02-30 reads as 2024-03-01, instead of failing. Parsing needs only a matching
        // prefix.
        SimpleDateFormat format = new SimpleDateFormat(pattern.getPattern());

        try {
            Date date1 = format.parse(dateString1);
            Date date2 = format.parse(dateString2);
            // Date.compareTo gives only -1, 0 or 1, which keeps -2 distinct as the error result.
            return date1.compareTo(date2);
        } catch (Exception e) {
            Logger.e("=== DataFormate Exception ===", e.getMessage());
            return -2;
        }
    }

    /**
     * 获取指定月的最后一天
     * 
     * @param year
     * @param month
     * @return yyyy-MM-dd
     */
    public static String lastDayOfMonth(int year, int month) {
        // 创建一个日历对象
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set before year and month so that a current day such as the 31st can't overflow
        // a shorter target month. month is 1-based; for example, year 2024 and month 2 give
        // 2024-02-29.
        calendar.set(Calendar.DATE, 1);
        // 设置日历的年份
        calendar.set(Calendar.YEAR, year);
        // 设置日历的月份
        calendar.set(Calendar.MONTH, month - 1);
        // 将日期设置为当前月的最后一天
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        // Uses the shared per-thread format, switched to yyyy-MM-dd, which drops the clock time
        // the calendar still carries.
        SimpleDateFormat format = DateUtils.getFormat("yyyy-MM-dd");
        return format.format(calendar.getTime());

    }

    /**
     * month is 1-based, and the current time of day is dropped by the output pattern. For example,
     * (2024, 2) gives 2024-02-01.
     */
    public static String firstDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // 设置日历的年份
        calendar.set(Calendar.YEAR, year);
        // 设置日历的月份
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        SimpleDateFormat format = DateUtils.getFormat("yyyy-MM-dd");
        return format.format(calendar.getTime());
    }

    /**
     * 以指定的格式来格式化日期字符串
     * 
     * @param pattern
     *            指定的格式
     * @return SimpleDateFormat
     * @throws RuntimeException
     *             IllegalArgumentException
     */
    public static SimpleDateFormat getFormat(String pattern) throws RuntimeException {
        // The per-thread instance is created once and made non-lenient so impossible dates fail,
        // then re-patterned on every call. Another getFormat call on the same thread changes the
        // pattern under any format a caller still holds. An invalid pattern makes applyPattern
        // throw IllegalArgumentException.
        SimpleDateFormat format = formatCache.get();
        if (format == null) {
            synchronized (lock) {
                format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                formatCache.set(format);
            }
        }
        format.applyPattern(pattern);
        return format;
    }

    /**
     * 获取日期中的某数值。 如获取月份
     * 
     * @param date
     *            日期
     * @param day
     *            Calendar.XXXX(各种參数)
     * @return 数值
     */
    private static int getField(Date date, int day) {
        // A null date returns 0 for any field.
        int dateInt = 0;
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
            dateInt = c.get(day);
        }
        return dateInt;
    }


    /**
     * 按字段运算
     * 
     * @param date
     *            日期字符串
     * @param field
     *            Calendar中的常量
     * @param amount
     *            负数是减
     * @return 运算后的日期字符串
     */
    private static String addFieldToString(String date, int field, int amount) {
        String result = null;
        // The result keeps the input's own detected pattern. For example, addDays("2024/01/31", 1)
        // gives "2024/02/01". Text with no detected pattern gives null.
        DateFormatPattern format = detectPattern(date);
        if (format != null) {
            result = formatDate(addFieldToDate(parseDate(date, format), field, amount), format);
        }
        return result;
    }

    /**
     * 按字段运算
     * 
     * @param date
     *            日期
     * @param field
     *            Calendar中的常量
     * @param amount
     *            负数是减
     * @return 运算后的日期
     */
    private static Date addFieldToDate(Date date, int field, int amount) {
        // Calendar.add carries into larger fields and, for months and years, clamps the day to the
        // target month's length. For example, 2024-01-31 plus one month gives 2024-02-29. A null
        // date returns null.
        Date result = null;
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(field, amount);
            result = c.getTime();
        }
        return result;
    }


    /**
     * 查找集合中最接近的两个日期，返回其中绝对值较大的一个。
     * 
     * @param set
     *            long类型集合
     * @return <b>最接近的两个日期中较大的一个</b><br>
     *         集合只有一个日期时返回该日期<br>
     *         返回null: 集合为空或只有两个日期
     */
    private static Date closestPairDate(List<Long> set) {
        // A null or empty list gives null, and a single value is returned as a Date. With exactly
        // two values there is one pair and the result is null. With three or more, the pair with
        // the smallest absolute difference is found and its member with the larger absolute value
        // wins. A chosen value of exactly 0 ms also yields null.
        long min = 0;
        Map<Long, long[]> map = new HashMap<Long, long[]>();
        List<Long> set2 = new ArrayList<Long>();

        if (set != null && set.size() > 0) {
            if (set.size() > 1) {
                for (int i = 0; i < set.size(); i++) {
                    for (int j = i + 1; j < set.size(); j++) {
                        long n = Math.abs(set.get(i) - set.get(j));
                        set2.add(n);

                        long[] t = {set.get(i), set.get(j)};
                        // Pairs with equal differences share a key, so the last such pair in loop
                        // order is the one kept.
                        map.put(n, t);
                    }
                }
                if (!set2.isEmpty()) {
                    min = set2.get(0);
                    for (int i = 1; i < set2.size(); i++) {
                        if (min > set2.get(i)) {
                            min = set2.get(i);
                        }
                    }
                } else {
                    min = -1;
                }

                if (min != -1) {
                    long[] array = map.get(min);
                    // From here on, min stops holding a difference and holds the chosen timestamp
                    // instead.
                    min = array[0];
                    long n = array[1];
                    if (set2.size() > 1) {
                        if (Math.abs(min) <= Math.abs(n))
                            min = n;
                    } else {
                        // Exactly two input values produce a single pair, and that case resolves
                        // to no date.
                        min = 0;
                    }
                } else {
                    min = 0;
                }
            } else {
                min = set.get(0);
            }
        }
        return min != 0 ? new Date(min) : null;
    }

    /**
     * 判断是否是有效的日期型字符串
     * 
     * @param date
     * @return
     */
    public static boolean isValidDate(String date) {

        // Only year-bearing patterns are tried, so a time or a month-day alone, such as "10:30",
        // counts as invalid.
        return (date == null) ? false : (detectPattern(date) != null);
    }

    /**
     * 根据提供的日期字符串 <br>
     * 检查最匹配的日期字符串模式<br>
     * 返回DatePattern，如果未找到匹配模式，返回null
     * 
     * @param date
     * @return
     */
    public static DateFormatPattern detectPattern(String date) {

        List<Long> set = new ArrayList<Long>();
        Map<Long, DateFormatPattern> map = new HashMap<Long, DateFormatPattern>();
        DateFormatPattern result = null;
        for (DateFormatPattern p : DateFormatPattern.values()) {
            // Every constant flagged timeOnly is skipped, which leaves the twelve year-bearing
            // patterns.
            if (p.isTimeOnly()) {
                continue;
            }
            Date r = null;
            try {
                if (date != null) {
                    ParsePosition pos = new ParsePosition(0);
                    // The ParsePosition overload reports failure by returning null instead of
                    // throwing, and it shows how much of the text was consumed.
                    r = getFormat(p.getPattern()).parse(date, pos);

                    // A match counts only when the whole string is consumed. For example,
                    // "2024-03-05" is rejected by yyyy-MM, which stops at index 7, and accepted by
                    // yyyy-MM-dd.
                    if (pos.getIndex() != date.length()) {
                        r = null;
                    }
                }
            } catch (Exception ignored) {}
            if (r != null) {
                set.add(r.getTime());
                // Patterns that produce the same instant share one map key, and the later constant
                // in declaration order replaces the earlier one.
                map.put(r.getTime(), p);
            }
        }
        // A single match returns its date. closestPairDate gives null for exactly two matches, so
        // text matching two patterns gets no pattern at all.
        Date d = closestPairDate(set);
        if (d != null) {
            result = map.get(d.getTime());
        }
        return result;
    }

    /**
     * 以自动识别的模式解析出日期对象
     * 
     * @param date
     *            日期字符串
     * @return 日期对象
     */
    public static Date parseDate(String date) {
        // Works in two passes: detection parses with each candidate pattern, then the chosen
        // pattern parses the text once more. The result is null when detection finds nothing.
        return parseDate(date, detectPattern(date));
    }

    /**
     * 返回解析日期字符串的惟一正确的简单日期格式。
     * 
     * @param date
     *            日期字符串
     * @param pattern
     *            模式字符串
     * @return 日期
     */
    public static Date parseDateWithPattern(String date, String pattern) {
        try {
            // Uses the shared non-lenient format. parse(String) needs only a leading match, so
            // "2024-03-05 10:00" with yyyy-MM-dd yields midnight on 2024-03-05. Any exception,
            // including one from an invalid pattern, gives null.
            return date == null ? null : getFormat(pattern).parse(date);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 解析日期字符串生成指定模式日期
     * 
     * @param date
     *            日期字符串
     * @return 日期。 如需要用 date.getTime()来获取Long型值
     */
    public static Date parseDate(String date, DateFormatPattern pattern) {
        // A null pattern gives null without touching the shared format.
        return pattern == null ? null : parseDateWithPattern(date, pattern.getPattern());
    }

    /**
     * 按指定的模式来格式化时间
     * 
     * @param date
     * @param pattern
     * @return
     */
    public static String formatDate(Date date, String pattern) {
        String result = null;
        if (date != null) {
            try {
                // A failure from an invalid pattern is swallowed and gives null, just as a null
                // date does.
                result = getFormat(pattern).format(date);
            } catch (Exception ignored) {}
        }
        return result;
    }

    /**
     * 格式化日期
     * 
     * @param date
     *            日期
     * @return 日期字符串
     */
    public static String formatDate(Date date, DateFormatPattern pattern) {
        return pattern == null ? null : formatDate(date, pattern.getPattern());
    }

    /**
     * 将日期字符串从一种模式转化为另一种模式
     * 
     * @param date
     *            源日期字符串
     * @param pattern
     *            目标模式
     * @return 按目标模式输出的日期字符串
     */
    public static String convertDatePattern(String date, String pattern) {
        // The source pattern is detected from the text, so only year-bearing formats can be
        // converted. For example, "2024/03/05 10:00" converted to "yyyy-MM-dd" gives "2024-03-05".
        return convertDatePattern(date, detectPattern(date), pattern);
    }

    /**
     * 将日期字符串转化为指定的模式
     * 
     * @param date
     *            源日期字符串
     * @param pattern
     *            目标模式
     * @return 按目标模式输出的日期字符串
     */
    public static String convertDatePattern(String date, DateFormatPattern pattern) {
        return convertDatePattern(date, detectPattern(date), pattern);
    }

    /**
     * 将日期字符串从一种模式转化为另一种模式
     * 
     * @param date
     *            源日期字符串
     * @param fromPattern
     *            源日期字符串的模式
     * @param toPattern
     *            目标模式
     * @return 按目标模式输出的日期字符串
     */
    public static String convertDatePattern(String date, String fromPattern, String toPattern) {
        // Null passes straight through: an unparseable date makes formatDate return null.
        return formatDate(parseDateWithPattern(date, fromPattern), toPattern);
    }

    /**
     * 将日期字符串从一种模式转化为另一种模式
     * 
     * @param date
     *            源日期字符串
     * @param fromPattern
     *            源日期字符串的模式
     * @param toPattern
     *            目标模式
     * @return 按目标模式输出的日期字符串
     */
    public static String convertDatePattern(String date, DateFormatPattern fromPattern, String toPattern) {
        return fromPattern == null ? null : convertDatePattern(date, fromPattern.getPattern(), toPattern);
    }

    /**
     * 将日期字符串从一种模式转化为另一种模式
     * 
     * @param date
     *            源日期字符串
     * @param fromPattern
     *            源日期字符串的模式
     * @param toPattern
     *            目标模式
     * @return 按目标模式输出的日期字符串
     */
    public static String convertDatePattern(String date, String fromPattern, DateFormatPattern toPattern) {
        return toPattern == null ? null : convertDatePattern(date, fromPattern, toPattern.getPattern());
    }

    /**
     * 将日期字符串从一种模式转化为另一种模式
     * 
     * @param date
     *            源日期字符串
     * @param fromPattern
     *            源日期字符串的模式
     * @param toPattern
     *            目标模式
     * @return 按目标模式输出的日期字符串
     */
    public static String convertDatePattern(String date, DateFormatPattern fromPattern, DateFormatPattern toPattern) {
        // A null pattern on either side short-circuits to null.
        return fromPattern == null || toPattern == null ? null : convertDatePattern(date, fromPattern.getPattern(), toPattern.getPattern());
    }

    /**
     * 日期增加年份
     * 
     * @param date
     *            日期字符串
     * @param amount
     *            负数是减
     * @return 运算后的日期字符串
     */
    public static String addYears(String date, int amount) {
        // Goes through Calendar.add, so 2024-02-29 plus one year lands on 2025-02-28, written in
        // the input's own pattern.
        return addFieldToString(date, Calendar.YEAR, amount);
    }

    /**
     * 日期增加年份
     * 
     * @param date
     *            日期
     * @param amount
     *            负数是减
     * @return 运算后的日期
     */
    public static Date addYears(Date date, int amount) {
        return addFieldToDate(date, Calendar.YEAR, amount);
    }

    /**
     * 日期增加月份
     * 
     * @param date
     *            日期字符串
     * @param amount
     *            负数是减
     * @return 运算后的日期字符串
     */
    public static String addMonths(String date, int amount) {
        return addFieldToString(date, Calendar.MONTH, amount);
    }

    /**
     * 日期增加月份
     * 
     * @param date
     *            日期
     * @param amount
     *            负数是减
     * @return 运算后的日期
     */
    public static Date addMonths(Date date, int amount) {
        return addFieldToDate(date, Calendar.MONTH, amount);
    }

    /**
     * 日期增加天数
     * 
     * @param date
     *            日期字符串
     * @param amount
     *            负数是减
     * @return 运算后的日期字符串
     */
    public static String addDays(String date, int amount) {
        // The day count carries across months and years, for example "2024-12-31" plus 1 gives
        // "2025-01-01".
        return addFieldToString(date, Calendar.DATE, amount);
    }

    /**
     * 日期增加天数
     * 
     * @param date
     *            日期
     * @param amount
     *            负数是减
     * @return 运算后的日期
     */
    public static Date addDays(Date date, int amount) {
        return addFieldToDate(date, Calendar.DATE, amount);
    }

    /**
     * 日期增加小时
     * 
     * @param date
     *            日期字符串
     * @param amount
     *            负数是减
     * @return 运算后的日期字符串
     */
    public static String addHours(String date, int amount) {
        // HOUR_OF_DAY arithmetic carries into the date, so "2024-03-05 23:00" plus 2 gives
        // "2024-03-06 01:00".
        return addFieldToString(date, Calendar.HOUR_OF_DAY, amount);
    }

    /**
     * 日期增加小时
     * 
     * @param date
     *            日期
     * @param amount
     *            负数是减
     * @return 运算后的日期
     */
    public static Date addHours(Date date, int amount) {
        return addFieldToDate(date, Calendar.HOUR_OF_DAY, amount);
    }

    /**
     * 日期增加分钟
     * 
     * @param date
     *            日期字符串
     * @param amount
     *            负数是减
     * @return 运算后的日期字符串
     */
    public static String addMinutes(String date, int amount) {
        return addFieldToString(date, Calendar.MINUTE, amount);
    }

    /**
     * 日期增加分钟
     * 
     * @param date
     *            日期
     * @param amount
     *            负数是减
     * @return 运算后的日期
     */
    public static Date addMinutes(Date date, int amount) {
        return addFieldToDate(date, Calendar.MINUTE, amount);
    }

    /**
     * 日期增加秒钟
     * 
     * @param date
     *            日期字符串
     * @param amount
     *            负数是减
     * @return 运算后的日期字符串
     */
    public static String addSeconds(String date, int amount) {
        return addFieldToString(date, Calendar.SECOND, amount);
    }

    /**
     * 日期增加秒钟
     * 
     * @param date
     *            日期
     * @param amount
     *            负数是减
     * @return 运算后的日期
     */
    public static Date addSeconds(Date date, int amount) {
        return addFieldToDate(date, Calendar.SECOND, amount);
    }

    /**
     * 获取日期的年份
     * 
     * @param date
     *            日期字符串
     * @return 年份
     */
    public static int yearOf(String date) {
        // Unreadable text becomes a null date, for which getField returns 0.
        return yearOf(parseDate(date));
    }

    /**
     * 获取日期的年份
     * 
     * @param date
     *            日期
     * @return
     */
    public static int yearOf(Date date) {
        return getField(date, Calendar.YEAR);
    }

    /**
     * 获取日期的月份
     * 
     * @param date
     *            日期字符串
     * @return 月份
     */
    public static int monthOf(String date) {
        return monthOf(parseDate(date));
    }

    /**
     * 获取日期的月份
     * 
     * @param date
     *            日期
     * @return 月份
     */
    public static int monthOf(Date date) {
        // Calendar months start at 0, so adding 1 gives 1 to 12; a null date therefore gives 1
        // rather than 0.
        int result = getField(date, Calendar.MONTH);
        return result + 1;
    }

    /**
     * 获取日期中月内的日份数
     * 
     * @param date
     *            日期字符串
     * @return 月内的日份数
     */
    public static int dayOfMonth(String date) {
        return dayOfMonth(parseDate(date));
    }

    /**
     * 获取日期中月内的日份数
     * 
     * @param date
     *            日期
     * @return 月内的日份数
     */
    public static int dayOfMonth(Date date) {
        return getField(date, Calendar.DATE);
    }

    /**
     * 获取时间中的小时数
     * 
     * @param time
     *            时间字符串
     * @return 小时数
     */
    public static int hourOf(String time) {
        return hourOf(parseDate(time));
    }

    /**
     * 获取时间中的小时数
     * 
     * @param time
     *            时间
     * @return 小时数
     */
    public static int hourOf(Date time) {
        // HOUR_OF_DAY is the 24-hour field, ranging from 0 to 23.
        return getField(time, Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取日期中的分钟数
     * 
     * @param time
     *            时间字符串
     * @return 分钟数
     */
    public static int minuteOf(String time) {
        return minuteOf(parseDate(time));
    }

    /**
     * 获取日期中的分钟数
     * 
     * @param time
     *            时间
     * @return 分钟数
     */
    public static int minuteOf(Date time) {
        return getField(time, Calendar.MINUTE);
    }

    /**
     * 获取日期中的秒数
     * 
     * @param time
     *            时间字符串
     * @return 秒数
     */
    public static int secondOf(String time) {
        return secondOf(parseDate(time));
    }

    /**
     * 获取日期中的秒数
     * 
     * @param time
     *            时间
     * @return 秒数
     */
    public static int secondOf(Date time) {
        return getField(time, Calendar.SECOND);
    }

    /**
     * 将日期标准化为YYYY-MM-DD格式
     * 
     * @param date
     *            需要修改的日期
     * @return String YYYY-MM-DD
     */
    public static String normalizeDate(String date) {
        // Any detectable year-bearing form is accepted, for example "2024年03月05日" gives
        // "2024-03-05". Unreadable text gives null.
        return convertDatePattern(date, DateFormatPattern.YYYY_MM_DD);
    }
    
    public static String formatYmd(Date date){
    	// A null date gives null.
    	return formatDate(date, DateFormatPattern.YYYY_MM_DD);
    }

    /**
     * 将时间标准化为HH:MM:SS格式
     * 
     * @param time
     *            需要修改的时间
     * @return String HH:MM:SS
     */
    public static String normalizeTime(String time) {
        // A bare time can't be detected, because detectPattern skips timeOnly patterns, so "10:30"
        // gives null. A full date-time gives just its HH:mm:ss part.
        return convertDatePattern(time, DateFormatPattern.HH_MM_SS);
    }
    
    public static String formatTime(Date date){
    	return formatDate(date, DateFormatPattern.HH_MM_SS);
    }

    /**
     * 获取日期的星期
     * 
     * @param date
     *            日期字符串
     * @return 星期(SUNDAY,MONDAY,TUESDAY,WEDNESDAY,THURSDAY,FRIDAY,SATURDAY)
     */
    public static Weekday weekdayOf(String date) {
        DateFormatPattern pattern = detectPattern(date);
        // Unreadable text gives null before the Date overload is reached.
        return pattern == null ? null : weekdayOf(parseDate(date, pattern));
    }

    public static long toMillis(Date date) {
        if (null == date) {
            // -1 serves as the marker for a missing date.
            return -1;
        }
        return date.getTime();
    }

    public static long toMillis(String date) {
        long millis = -1;
        try {
            // Unreadable text reaches toMillis as null and gives -1.
            millis = toMillis(parseDate(date));
        } catch (Exception e) {
            e.printStackTrace();
            millis = -1;
        }
        return millis;
    }

    public static long parseMillis(String date, String pattern) {
        // Uses the shared non-lenient format with a prefix match. A parse failure gives -1.
        SimpleDateFormat sdf = getFormat(pattern);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }
        return toMillis(d);
    }

    /**
     * 获取日期的星期
     * 
     * @param date
     *            日期
     * @return 星期(MONDAY,TUESDAY,WEDNESDAY,THURSDAY,FRIDAY,SATURDAY,SUNDAY)
     */
    public static Weekday weekdayOf(Date date) {
        Weekday result = null;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 maps Sunday to 0.
        switch (calendar.get(Calendar.DAY_OF_WEEK) - 1) {
            case 0:
                result = Weekday.SUNDAY;
                break;
            case 1:
                result = Weekday.MONDAY;
                break;
            case 2:
                result = Weekday.TUESDAY;
                break;
            case 3:
                result = Weekday.WEDNESDAY;
                break;
            case 4:
                result = Weekday.THURSDAY;
                break;
            case 5:
                result = Weekday.FRIDAY;
                break;
            case 6:
                result = Weekday.SATURDAY;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 返回两个日期字符串之间相差的天数
     * 
     * @param date1
     *            日期字符串
     * @param date2
     *            日期字符串
     * @return 相差天数（绝对值），-1为错误
     */
    public static int compareDateTimes(String date1, String date2) {
        // The order of the arguments doesn't matter because the result is absolute. Either string
        // being unreadable gives -1.
        return daysBetween(parseDate(date1), parseDate(date2));
    }

    /**
     * 返回两个日期之间的天数差
     * 
     * @param date1 起始日期
     * @param date2 终止日期
     * @return 天数，-1为错误
     */
    public static int daysBetween(Date date1, Date date2) {
        // Both dates are cut to local midnight by formatting as yyyy-MM-dd and parsing back. For
        // example, 2024-03-04 23:59 and 2024-03-05 00:01 are therefore 1 day apart.
        Date d1 = parseDate(formatYmd(date1),DateFormatPattern.YYYY_MM_DD);
        Date d2 = parseDate(formatYmd(date2),DateFormatPattern.YYYY_MM_DD);
        int result = -1;
        if (d1 != null && d2 != null) {
            long l1, l2;
            l1 = d1.getTime();
            l2 = d2.getTime();
            result = (int) (Math.abs(l1 - l2) / (3600 * 24 * 1000));
        }
        return result;
    }

    /**
     * 返回两个时间之间有多少个小时的差距
     * 
     * @param time1
     * @param time2
     * @return 相差小时数 -1为错误
     */
    public static int hoursBetween(String time1, String time2) {
        // Only hours and minutes are read, both on the same base day. The result is absolute and
        // truncated: "09:00" and "17:30" give 8. Trailing seconds such as "09:00:30" are ignored
        // by the prefix parse.
        Date date1 = DateUtils.parseDate(time1, DateFormatPattern.HH_MM);
        Date date2 = DateUtils.parseDate(time2, DateFormatPattern.HH_MM);
        int result = -1;
        if (date1 != null && date2 != null) {
            long d1, d2;
            d1 = date1.getTime();
            d2 = date2.getTime();
            result = (int) (Math.abs(d1 - d2) / (3600 * 1000));
        }
        return result;
    }

    public static String formatSecondsToClock(int seconds) {

        // Zero or negative seconds give 00:00:00.
        if (seconds <= 0) {
            return "00:00:00";
        }
        // remainder counts whole minutes. Below one hour the hour slot is fixed at 00, so 125
        // gives 00:02:05.
        int remainder = seconds / 60;
        StringBuilder result = new StringBuilder();

        if (remainder < 60) {
            int d = seconds % 60;
            result.append("00");
            result.append(":");
            result.append(padTwo(remainder));
            result.append(":");
            result.append(padTwo(d));
        } else {
            // For example, 3725 is 62 minutes, giving hour 1, minute 2 and second 3725 - 3600 -
            // 120 = 5, which prints as 01:02:05. More than 99 hours is capped at 99:59:59, while
            // 99 hours still prints normally.
            int hour = (remainder / 60);
            if (hour > 99) {
                return "99:59:59";
            }
            int minute = (remainder % 60);
            int second = (seconds - (hour * 3600) - (minute * 60));
            result.append(padTwo(hour));
            result.append(":");
            result.append(padTwo(minute));
            result.append(":");
            result.append(padTwo(second));
        }
        return result.toString();
    }

    public static String formatMonthDay(Date date) {
        // A null date gives "01-00", because getField returns 0 and monthOf adds 1.
        return padTwo(monthOf(date)) + "-" + padTwo(dayOfMonth(date));
    }

    public static String padTwo(int value) {
        String valueString = "";
        // Only 0 to 9 get a leading zero. Negatives stay as they are, so -5 gives "-5", and 100
        // stays three digits.
        if (value >= 0 && value < 10) {
            valueString = "0" + Integer.toString(value);
        } else {
            valueString = value + "";
        }
        return valueString;
    }

    public static String firstDayOfMonth(String date) {
        // Works on the text alone and keeps the first two hyphen pieces as written. For example,
        // "2024-3-15" gives "2024-3-01"; the pieces are not checked.
        String[] dates = date.split("-");
        return dates[0] + "-" + dates[1] + "-" + "01";
    }


    public static String mondayOfWeek(String date) {
        // Parsed with yyyy-MM-dd through the prefix parse, so a trailing time part is ignored.
        return mondayOfWeek(DateUtils.parseDate(date, DateFormatPattern.YYYY_MM_DD));
    }

    private static String mondayOfWeek(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        // Moving Sunday back to Saturday makes it the last day of a Monday-based week. For
        // example, Sunday 2024-03-10 becomes Saturday 2024-03-09 and ends at Monday 2024-03-04.
        if( Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);    //周日历为了算到周一，所以-1
        }
        calendar.setFirstDayOfWeek(Calendar.MONDAY);       //设置周一一周的第一天，默认是周日 
        // 获得当前日期是一个星期的第几天
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // 日期减去星期几得到星期一的日期
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - dayWeek); //减法
        // After the shift, DAY_OF_WEEK is between 2 (Monday) and 7 (Saturday), so the step added
        // above is 0 to -5 days.
        return sdf.format(calendar.getTime());
    }

    /**
     * 时间差的显示
     * 
     * @param date1
     *            开始时间
     * @param date2
     *            结束时间
     * @return ...小时...分钟...秒
     */
    public static String durationText(String date1, String date2) {
        // 生成SimpleDateFormat对象，模式字符串指示日期/时间的格式化格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Uses a lenient yyyy-MM-dd HH:mm:ss format, so text without a time part fails and returns
        // an empty string.
        long d = 0, h = 0, m = 0, s = 0;
        try {
            java.util.Date dateOne = simpleDateFormat.parse(date1);
            java.util.Date dateTwo = simpleDateFormat.parse(date2);
            // Date类的一个方法getTime返回一个长整数，该整数代表一个时间值，
            // 代表从1970年1月1日00:00:00.000以来，到日期对象所代表的时间值的毫秒数
            long diffTime = dateTwo.getTime() - dateOne.getTime();
            // The swap makes the order of the arguments irrelevant, since only the size of the gap
            // is shown.
            if (diffTime < 0) { // 如果为负值，将开始时间和结束时间对换
                long temp = 0;
                temp = dateOne.getTime();
                dateOne.setTime(dateTwo.getTime());
                dateTwo.setTime(temp);
                diffTime = dateTwo.getTime() - dateOne.getTime();
            }
            // Each unit subtracts the larger units already taken. For example, a gap of 1 day 2
            // hours 3 minutes 4 seconds gives d 1, h 2, m 3, s 4.
            d = diffTime / (24 * 60 * 60 * 1000);
            h = diffTime / (60 * 60 * 1000) - d * 24; // 同上理，将天转换成小时
            m = diffTime / (60 * 1000) - d * 24 * 60 - h * 60;// 同上理，将天和小时转换成分钟
            s = diffTime / 1000 - d * 24 * 60 * 60 - h * 60 * 60 - m * 60;// 同上理，将天、小时和分钟转换成秒
            StringBuilder sb = new StringBuilder();
            if (h != 0 || d != 0) {
                // The days are folded into the hour count (d*24+h), so 26h shows as 26 hours and
                // exactly 48h shows as 48 hours.
                sb.append((d * 24 + h) + (BaseApplication.getAppContext().getResources().getString(R.string.hour)));
            }
            // Zero parts are omitted, so equal times give an empty string and 90 seconds gives 1
            // minute 30 seconds.
            if (m != 0) {
                sb.append(m + (BaseApplication.getAppContext().getResources().getString(R.string.minute)));
            }
            if (s != 0) {
                sb.append(s + (BaseApplication.getAppContext().getResources().getString(R.string.second)));
            }

            return sb.toString().trim();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the same parse, swap and decomposition as durationText, but days keep their own unit:
     * 26 hours show as 1 day 2 hours.
     */
    public static String durationTextWithDays(String date1, String date2) {
        // 生成SimpleDateFormat对象，模式字符串指示日期/时间的格式化格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long d = 0, h = 0, m = 0, s = 0;
        try {
            java.util.Date dateOne = simpleDateFormat.parse(date1);
            java.util.Date dateTwo = simpleDateFormat.parse(date2);
            // Date类的一个方法getTime返回一个长整数，该整数代表一个时间值，
            // 代表从1970年1月1日00:00:00.000以来，到日期对象所代表的时间值的毫秒数
            long diffTime = dateTwo.getTime() - dateOne.getTime();
            if (diffTime < 0) { // 如果为负值，将开始时间和结束时间对换
                long temp = 0;
                temp = dateOne.getTime();
                dateOne.setTime(dateTwo.getTime());
                dateTwo.setTime(temp);
                diffTime = dateTwo.getTime() - dateOne.getTime();
            }
            d = diffTime / (24 * 60 * 60 * 1000);
            h = diffTime / (60 * 60 * 1000) - d * 24; // 同上理，将天转换成小时
            m = diffTime / (60 * 1000) - d * 24 * 60 - h * 60;// 同上理，将天和小时转换成分钟
            s = diffTime / 1000 - d * 24 * 60 * 60 - h * 60 * 60 - m * 60;// 同上理，将天、小时和分钟转换成秒
            StringBuilder sb = new StringBuilder();
            // A day count of zero is skipped just like the other units, so the text starts at the
            // largest non-zero unit.
            if (d != 0) {
                sb.append(d + (BaseApplication.getAppContext().getResources().getString(R.string.day)));
            }
            if (h != 0) {
                sb.append(h + (BaseApplication.getAppContext().getResources().getString(R.string.hour)));
            }
            if (m != 0) {
                sb.append(m + (BaseApplication.getAppContext().getResources().getString(R.string.minute)));
            }
            if (s != 0) {
                sb.append(s + (BaseApplication.getAppContext().getResources().getString(R.string.second)));
            }

            return sb.toString().trim();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 返回两个日期之间有多少天
     * 
     * @param date1
     * @param date2
     * @return 天数，解析失败返回0
     */
    public static int daysDiff(String date1, String date2) {
        // Uses a lenient yyyy-MM-dd format with a prefix parse, so a trailing time is ignored. The
        // result is absolute whole days, and a parse failure also gives 0, the same as equal
        // dates.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        int d = 0;
        try {
            java.util.Date dateOne = simpleDateFormat.parse(date1);
            java.util.Date dateTwo = simpleDateFormat.parse(date2);
            long diffTime = dateTwo.getTime() - dateOne.getTime();
            if (diffTime < 0) { // 如果为负值，将开始时间和结束时间对换
                long temp = 0;
                temp = dateOne.getTime();
                dateOne.setTime(dateTwo.getTime());
                dateTwo.setTime(temp);
                diffTime = dateTwo.getTime() - dateOne.getTime();
            }
            d = (int) (diffTime / (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }
    /**
     * 获取两个yyyy-MM时间相隔月份
     * @param fromTime
     * @param toTime
     * @return
     */
    public static int monthsBetween(String fromTime, String toTime) {
    	try {
    		// Uses the shared non-lenient yyyy-MM format with a prefix parse, so "2024-03-15"
    		// counts as 2024-03. The result is signed: 2023-11 to 2024-02 gives 12 + (1 - 10) = 3,
    		// and swapping the arguments gives -3. Any failure returns 0.
    		SimpleDateFormat sdf = DateUtils.getFormat(DateFormatPattern.YYYY_MM.pattern);
	    	Calendar fromCalendar = Calendar.getInstance();
	    	Calendar toCalendar = Calendar.getInstance();  
	    	fromCalendar.setTime(sdf.parse(fromTime));
	    	toCalendar.setTime(sdf.parse(toTime));
	    	int fromMonth = fromCalendar.get(Calendar.MONTH);
	    	int toMonth = toCalendar.get(Calendar.MONTH);
	    	int fromYear = fromCalendar.get(Calendar.YEAR);
	    	int toYear = toCalendar.get(Calendar.YEAR);
	    	return (toYear - fromYear)*12 + (toMonth - fromMonth);
    	}catch (Exception e) {
			return 0;
		}
    }

    /**
     * 获得指定日期所在年份的第一天或最后一天
     * @param date yyyy-MM-dd，为null时取当前日期
     * @param begin true为第一天，false为最后一天
     * @return
     */
    public static String yearEdgeDate(String date,boolean begin) {
    	Calendar cal = Calendar.getInstance();
    	try { 
    		// Null uses today. The time of day is dropped by the output pattern, and a parse
    		// failure returns null.
    		if(date == null){
    			cal.setTime(new Date());
    		}else{
    			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
    		}
    		// For example, "2024-06-15" gives 2024-01-01 when begin is true and 2024-12-31 when it
    		// is false.
    		cal.set(Calendar.DAY_OF_YEAR, begin?cal.getActualMinimum(Calendar.DAY_OF_YEAR):cal.getActualMaximum(Calendar.DAY_OF_YEAR)); //设置为当年的第一天或最后一天
    		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    	} catch (Exception e) {
    		return null;
    	}
	}
    
    /**
     * 获取周日志星期名称
     * @param cal
     * @return
     */
    public static String weekdayName(Calendar cal){
    	// The preset Sunday name is kept if no case matches. DAY_OF_WEEK minus 1 maps Sunday to 0.
    	String result = Weekday.SUNDAY.chineseName;
    	switch (cal.get(Calendar.DAY_OF_WEEK) - 1) {
		case 0:
			result = Weekday.SUNDAY.chineseName;
			break;
		case 1:
			result = Weekday.MONDAY.chineseName;
			break;
		case 2:
			result = Weekday.TUESDAY.chineseName;
			break;
		case 3:
			result = Weekday.WEDNESDAY.chineseName;
			break;
		case 4:
			result = Weekday.THURSDAY.chineseName;
			break;
		case 5:
			result = Weekday.FRIDAY.chineseName;
			break;
		case 6:
			result = Weekday.SATURDAY.chineseName;
			break;
		default:
			break;
		}
		return result;
    }
    /**
     * 时间格式化类
     * 
     */
    public enum DateFormatPattern {
        /**
         * Pairs each pattern text with timeOnly, which is true for every pattern lacking a year,
         * including month-day ones such as MM-dd. detectPattern skips those, so only the first
         * twelve constants can ever be detected. Declaration order decides which constant wins
         * when two produce the same instant.
         */
        YYYY_MM("yyyy-MM", false),
        YYYY_MM_DD("yyyy-MM-dd", false),
        YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm", false),
        YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss", false),

        YYYY_MM_EN("yyyy/MM", false),
        YYYY_MM_DD_EN("yyyy/MM/dd", false),
        YYYY_MM_DD_HH_MM_EN("yyyy/MM/dd HH:mm", false),
        YYYY_MM_DD_HH_MM_SS_EN("yyyy/MM/dd HH:mm:ss", false),

        YYYY_MM_CN("yyyy年MM月", false),
        YYYY_MM_DD_CN("yyyy年MM月dd日", false),
        YYYY_MM_DD_HH_MM_CN("yyyy年MM月dd日 HH:mm", false),
        YYYY_MM_DD_HH_MM_SS_CN("yyyy年MM月dd日 HH:mm:ss", false),



        HH_MM("HH:mm", true),
        HH_MM_SS("HH:mm:ss", true),
        HH_MM_SS_SSS("HH:mm:ss.SSS", true),
        MM_DD("MM-dd", true),
        MM_DD_HH_MM("MM-dd HH:mm", true),
        MM_DD_HH_MM_SS("MM-dd HH:mm:ss", true),

        MM_DD_EN("MM/dd", true),
        MM_DD_HH_MM_EN("MM/dd HH:mm", true),
        MM_DD_HH_MM_SS_EN("MM/dd HH:mm:ss", true),

        MM_DD_CN("MM月dd日", true),
        MM_DD_HH_MM_CN("MM月dd日 HH:mm", true),

        MM_DD_HH_MM_SS_CN("MM月dd日 HH:mm:ss", true),

        ;

        private String pattern;
        /**
         * Read by detectPattern to decide which constants take part in detection.
         */
        private boolean timeOnly;

        private DateFormatPattern(String pattern, boolean timeOnly) {
            this.pattern = pattern;
            this.timeOnly = timeOnly;
        }


        /**
         * 返回时间日期格式字符串
         * 
         * @return
         */
        public String getPattern() {
            return pattern;
        }

        /**
         * 返回是否为纯时间格式
         * 
         * @return
         */
        public boolean isTimeOnly() {
            return timeOnly;
        }


    }

    /**
     * 星期可以表示一周中的某日
     */
    public enum Weekday {
        /**
         * order runs from Monday as 1 to Sunday as 7. Calendar.DAY_OF_WEEK starts at Sunday
         * instead, so weekdayOf and weekdayName convert through their own switch.
         */
        MONDAY("星期一", "Monday", "Mon.", 1), TUESDAY("星期二", "Tuesday", "Tues.",
                2), WEDNESDAY("星期三", "Wednesday", "Wed.", 3), THURSDAY("星期四",
                        "Thursday", "Thur.", 4), FRIDAY("星期五", "Friday", "Fri.", 5), SATURDAY(
                                "星期六", "Saturday", "Sat.", 6), SUNDAY("星期日", "Sunday", "Sun.",
                                        7);

        /** 星期的中文名 **/
        String chineseName;
        /**
         * These fields are package-visible, and weekdayName reads chineseName directly rather than
         * through its getter.
         */
        String englishName;
        String shortName;
        int order;

        private Weekday(String chineseName, String englishName, String shortName, int order) {
            this.chineseName = chineseName;
            this.englishName = englishName;
            this.shortName = shortName;
            this.order = order;
        }

        /** 返回星期的中文名 **/
        public String getChineseName() {
            return this.chineseName;
        }

        /** 返回星期的英文名 **/
        public String getEnglishName() {
            return this.englishName;
        }

        /** 返回星期的缩写名 **/
        public String getShortName() {
            return this.shortName;
        }

        /** 返回星期的排列 **/
        public int getOrder() {
            return order;
        }
    }


    /**
     * Time of a conversation's last message (IM seconds) for the list: the time of day when it is
     * today, month-day within this year, the full date before. 0 (no message) gives "".
     */
    public static String formatMessageTime(Context context, long seconds) {
        // Zero or negative seconds give "" before any clock is read.
        if (seconds <= 0) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        // Input is in seconds and is multiplied by 1000, and the comparison uses the device's
        // local calendar. A different year gives the full date, the same year but another day
        // gives MM-dd, and the same day gives HH:mm, even for a time later today.
        then.setTimeInMillis(seconds * 1000);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern).format(then.getTime());
    }

    /**
     * Time header of a chat message (IM seconds): the time of day when it is today, with the date
     * otherwise.
     */
    public static String formatTimestamp(Context context, long seconds) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        Calendar now = Calendar.getInstance();
        // Today means the same year and the same day of year in the local calendar.
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        // There is no guard for 0, which is formatted as the epoch instant in local time.
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm").format(then.getTime());
    }
    /**
     * Milliseconds since the epoch of a date string in one of the known patterns.
     */
    public static long parseToMillis(String date) throws java.text.ParseException {
        // Behaves like toMillis(String), but unreadable text throws ParseException with error
        // offset 0 instead of giving -1.
        Date parsed = parseDate(date);
        if (parsed == null) {
            throw new java.text.ParseException("Unparseable date: " + date, 0);
        }
        return parsed.getTime();
    }


    /**
     * A "yyyy-M-d" date as the number yyyyMMdd, e.g. "2024-3-5" gives 20240305; -1 when it can't be
     * read.
     */
    public static int dateToInt(String date) {
        try {
            // Only trims and splits, without checking ranges, so "2024-13-40" gives 20241340 and
            // any fourth piece is ignored. A time after the day, as in "2024-3-5 10:00", makes the
            // third piece non-numeric and gives -1, as does null, because every exception is
            // caught.
            String[] parts = date.trim().split("-");
            return Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
        } catch (Exception e) {
            return -1;
        }
    }
    /**
     * The milliseconds of a date string in a pattern detected from it; unlike toMillis(String)
     * it throws on text that is no date.
     */
    public static long parseMillis(String date) throws ParseException {
        Date d = parseDate(date);
        if (d == null) {
            // Matches parseToMillis except that the exception message holds only the input text.
            throw new ParseException(String.valueOf(date), 0);
        }
        return d.getTime();
    }

}

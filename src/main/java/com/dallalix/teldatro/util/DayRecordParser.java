/*
 * Reads one day of recording data from a JSON response. Both methods use Gson to turn the response
 * into DayDataInfo and read its nested payload string. parseDataUrl returns that string unchanged.
 * parseRecordRanges parses it as a JSON array of [start, end] pairs in epoch seconds and builds
 * one millisecond RecordTimeClip per pair, trimmed to a single day.
 */
package com.dallalix.teldatro.util;

import android.util.Log;

import com.google.gson.Gson;
import com.dallalix.teldatro.model.DayDataInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import timerulers.yongxiang.com.timerulerslib.views.RecordTimeClip;

/**
 * 一天录像数据解析
 */

public class DayRecordParser {
    /**
     * 获取数据内容
     * @param result
     * @return
     */
    public static String parseDataUrl(String result) {
        Gson gson = new Gson();
        DayDataInfo dayDataInfo = gson.fromJson(result, DayDataInfo.class);
        if (dayDataInfo.getData().getData() != null) {
            return dayDataInfo.getData().getData();
        } else {
            return null;
        }
    }

    /**
     * 获取录像时间段集合
     * @param result
     * @return
     */
    public static ArrayList<RecordTimeClip> parseRecordRanges(String result) {
        ArrayList<RecordTimeClip> timeRecords = new ArrayList<>();
        //解析一天录像时间段
        Gson gson = new Gson();
        DayDataInfo dayDataInfo = gson.fromJson(result, DayDataInfo.class);

        //没有录像段
        if (dayDataInfo.getData().getData() == null || dayDataInfo.getData().getData().length() == 0) {
            // An absent or empty payload gives null, but a malformed payload gives the list built
            // so far, so callers have to handle both null and a possibly short list.
            return null;
        }
        //生成录像时间段
        try {
            JSONArray timeArray = new JSONArray(dayDataInfo.getData().getData());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long startofdatetransfor = 0;
            for (int i = 0; i < timeArray.length(); i++) {
                long starttime = parseTimestamp(timeArray.getJSONArray(i).getString(0));
                long endtime = parseTimestamp(timeArray.getJSONArray(i).getString(1));

                //要显示的日期现在的00:00:00
                if (i == 0) {
                    // Midnight comes from the first clip's end date in the default time zone. For
                    // example, a first clip that starts one hour before that midnight is raised to
                    // start at midnight.
                    String strstartofdatetransfor = simpleDateFormat.format(endtime) + " 00:00:00";
                    startofdatetransfor = simpleDateFormat2.parse(strstartofdatetransfor).getTime();
                    if (starttime < startofdatetransfor) {
                        starttime = startofdatetransfor;
                    }
                }
                //要显示的日期现在的23:59:59
                if (i == timeArray.length() - 1) {
                    // 24*60*60*1000 - 1000 = 86,399,000 ms, which is 23:59:59 of the day fixed at
                    // i == 0. That branch has always run by now, because the loop starts at 0.
                    long endoftimestampdatetransfor = startofdatetransfor + 24 * 60 * 60 * 1000 - 1000;
                    if (endtime > endoftimestampdatetransfor) {
                        endtime = endoftimestampdatetransfor;
                    }
                }
                timeRecords.add(new RecordTimeClip(starttime, endtime));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Tag", "解析一天录像时间信息异常");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeRecords;
    }

    /**
     * 转毫秒
     *
     * @param strSecond
     * @return
     */
    private static long parseTimestamp(String strSecond) {
        // Converts seconds to milliseconds, so "90" becomes 90000. A non-numeric string throws
        // NumberFormatException, which parseRecordRanges does not catch.
        return new Date(Long.parseLong(strSecond) * 1000).getTime();
    }
}

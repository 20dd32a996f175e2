/*
 * Static helpers for handover records, dates, user lists and image links. markRegularExpressions
 * walks a record, its comments and the children of its sub items, and flags each non-empty content
 * string with the result of isUrl. The date helpers format a week or month range as two yyyy-MM-dd
 * days joined by a comma. The image helpers append query strings built from the constants below,
 * but only to links that contain one of the two host markers.
 */
package com.dallalix.teldatro.util;

import com.teldatro.framework.utils.BitmapUtils;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.dallalix.teldatro.model.handover.HandoverBookBo;
import com.dallalix.teldatro.model.handover.HandoverBookCommentBo;
import com.dallalix.teldatro.model.handover.HandoverBookDialogModel;
import com.dallalix.teldatro.model.handover.HandoverBookSubItemBo;
import com.dallalix.teldatro.model.handover.UserBo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppUtils {

    /**
     * Every image parameter starts with this query prefix; resizeImageUrl, compressImageUrl and
     * the two quality constants all concatenate onto it.
     */
    public final static String OSS_IMAGE_PARAM = "?x-oss-process=image";

    /**
     * Filled with width then height, so 200 and 100 give /resize,limit_0,m_fill,w_200,h_100.
     */
    public final static String RESIZE_FORMAT = "/resize,limit_0,m_fill,w_%d,h_%d";

    public final static String QUALITY_FORMAT = "/quality,q_%d";

    public final static int QUALITY_LOW = 20;

    public final static int QUALITY_HIGH = 50;

    public final static int MODE_0 = 0;

    public final static int MODE_1 = 1;

    public final static int MODE_2 = 2;

    public final static int MODE_3 = 3;

    public final static String OSS_HOST_HANGZHOU = "oss-cn-hangzhou";

    public final static String OSS_DOMAIN_KEY = "aliyuncs";

    /**
     * Evaluates to the prefix followed by /quality,q_20; HIGH_QUALITY_PARAM below ends in q_50
     * instead.
     */
    public final static String LOW_QUALITY_PARAM = OSS_IMAGE_PARAM + String.format(QUALITY_FORMAT, QUALITY_LOW);

    public final static String HIGH_QUALITY_PARAM = OSS_IMAGE_PARAM + String.format(QUALITY_FORMAT, QUALITY_HIGH);

    /**
     * 标记换班项内容正则表达式
     */
    public static HandoverBookBo markRegularExpressions (HandoverBookBo mFeedbackBo) {
        try {
            // The record is updated in place, so the returned object is the same reference that
            // was passed in and callers see the flags either way.
            HandoverBookBo returnBean = mFeedbackBo;
            if (returnBean != null) {
                // Empty content leaves the existing flag untouched rather than setting it to
                // false.
                if (!returnBean.getContent().isEmpty()) {
                    returnBean.setHasRegularExpresstion(isUrl(returnBean.getContent()));
                }

                //评论标记
                for (HandoverBookCommentBo comment : returnBean.getComment()){
                    if (!comment.getContent().isEmpty()) {
                        comment.setHasRegularExpression(isUrl(comment.getContent()));
                    }
                }

                //子项内容标记
                for (HandoverBookSubItemBo item : returnBean.getSubItems()) {
                    // Only the children of each sub item are checked; the content of the top-level
                    // sub item itself is not passed to isUrl.
                    for (HandoverBookSubItemBo subitem : item.getChilds()) {
                        if (!subitem.getContent().isEmpty()) {
                            subitem.setHasRegularExpresstion(isUrl(subitem.getContent()));
                        }
                    }
                }
            }

            return returnBean;

        } catch (Throwable error) {
        }

        // Any throwable stops the marking where it is, such as a null content string or list. The
        // input is then returned with only the flags set up to that point.
        return mFeedbackBo;
    }

    /**
     * 获取视频缩略图
     */
    public static String getVideoThumbnail(String videoUrl) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        // A string data source is treated as a path or URI. getFrameAtTime with no argument lets
        // the retriever pick a representative frame, and the result of saving that bitmap through
        // BitmapUtils is returned.
        media.setDataSource(videoUrl);
        Bitmap frame = media.getFrameAtTime();
        return BitmapUtils.saveBitmapToTempFile(frame);
    }

    /**
     * 是否是链接
     */
    public static boolean isUrl(String str)
    {//验证规则
        // All spaces are removed before matching, and matches needs the whole string to fit. An
        // optional run of word characters or dots must be followed by one of the three prefixes,
        // then a part of at least two characters from the bracketed class, a dot, another such
        // part, and any run of non-whitespace.
        String regex = "^([\\w.])*(ftp:\\/\\/|www\\.|https?:\\/\\/){1}[a-zA-Z0-9u00a1-\\uffff0-]{2,}\\.[a-zA-Z0-9u00a1-\\uffff0-]{2,}(\\S*)";
        //判断欲验证的字符串是否为符合验证规则
        return str.replaceAll(" ", "").matches(regex);
    }

    /**
     * 获取日期当月/周
     */
    public static String getWeekOrMonthRange (Date date, boolean isWeek) {
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time.
        if (date != null) {
            calendar.setTime(date);
        }
        // Day 1 of the chosen field is formatted before the calendar moves again, because the same
        // Calendar is reused for the last day. For a day in a 30-day month with isWeek false, the
        // result is yyyy-MM-01,yyyy-MM-30 for that year and month.
        calendar.set(isWeek ? Calendar.DAY_OF_WEEK : Calendar.DAY_OF_MONTH, 1);
        String firstDay = sim1.format(calendar.getTime());
        calendar.set(isWeek ? Calendar.DAY_OF_WEEK : Calendar.DAY_OF_MONTH, calendar
                        .getActualMaximum(isWeek ? Calendar.DAY_OF_WEEK:Calendar.DAY_OF_MONTH));
        String lastDay = sim1.format(calendar.getTime());
        return firstDay + "," + lastDay;
    }

    /**
     * 获取某天所在的日历周，前后各扩展一周
     */
    public static String getWeekRange (Date endTime) {
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        if (endTime != null) {
            calendar.setTime(endTime);
        }
        // This is the same week computation as getWeekOrMonthRange with isWeek true. The two ends
        // are then passed to DateUtils.addDays with -7 and +7.
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        String firstDay = sim1.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, calendar
                .getActualMaximum(Calendar.DAY_OF_WEEK));
        String lastDay = sim1.format(calendar.getTime());
        return DateUtils.addDays(firstDay, -7) + "," + DateUtils.addDays(lastDay, 7);
    }

    public static List<HandoverBookDialogModel> toDialogModels (List<UserBo> users) {
        List<HandoverBookDialogModel> models = new ArrayList<>();

        // One model is made per user, in list order; a null list throws.
        for (UserBo userBo : users) {
            models.add(new HandoverBookDialogModel(userBo.getPicture(), userBo.getShowName(), userBo.getUserId()));
        }

        return models;
    }

    public static String resizeImageUrl (String url, int width, int height) {
        // Links without either host marker come back unchanged. For width 200 and height 100, a
        // matching link gets ?x-oss-process=image/resize,limit_0,m_fill,w_200,h_100 appended.
        if (url.contains(OSS_HOST_HANGZHOU) || url.contains(OSS_DOMAIN_KEY)) {
            String param = OSS_IMAGE_PARAM + String.format(RESIZE_FORMAT, width, height);
            return url + param;
        }
        return url;
    }

    public static String compressImageUrl (String url, int quality) {
        // Quality 50 appends the same text as HIGH_QUALITY_PARAM.
        if (url.contains(OSS_HOST_HANGZHOU) || url.contains(OSS_DOMAIN_KEY)) {
            String param = OSS_IMAGE_PARAM + String.format(QUALITY_FORMAT, quality);
            return url + param;
        }
        return url;
    }
}

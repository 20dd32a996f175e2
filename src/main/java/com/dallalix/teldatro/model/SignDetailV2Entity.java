/*
 * Holds one user's attendance record for a single day. initDate4Adapter turns it into display
 * fields: the date without time, the shift start and end as hour:minute, flags for today and for
 * no schedule, and two SignEntity objects for the start and end sign-ins with their status codes.
 * For today's record, the sign entities come from the signss list. For a past day, they are built
 * from firstSign and lastSign, the slash-separated address and store strings, the late,
 * early-leave and missed-sign fields, and the leave and off lists, which are rendered as HTML.
 * compareTo orders records newest date first and needs tjDateNeedShow set on both records, so
 * initDate4Adapter must run before sorting.
 */
package com.dallalix.teldatro.model;

import android.support.annotation.NonNull;

import com.dallalix.teldatro.util.AttendanceTexts;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 签到统计历史记录明细
 */
@SuppressWarnings("all")
public class SignDetailV2Entity implements Comparable<Object> {

    public int userId;
    public String userName;
    public String userNumber;//工号
    public Object userNumberX;//工号
    public String tjDate;//日期
    public String firstSign;//上班签到时间
    public String lastSign;//下班签到时间
    public String signs;
    public String address;//上班签到地址 + " / " + 下班签到地址
    public String addressDepName;//门店
    public int lateNum;//迟到次数
    public int leaveEarlyNum;//早退次数
    public int attendanceNum;//考勤次数（上班 = 1 ； 上班+下班 = 2）
    public int absenteeismTime;//旷工时长
    public int lateTime;//迟到时长
    public int leaveEarlyTime;//早退时长
    public int noSigninNum;//漏签次数
    public int noSigninTime;//漏签时长

    public int leaveTime;//请假时长(休假)
    public int overworkTime;//加班时长

    public int attendanceTime;//计算出来的出勤时长

    public int realAttendanceTime;//系统计算出来的排班后的正常出勤时长
    public String realAttendanceNum;//考勤天数

    public String startWork;//上班时间
    public String afterWork;//下班时间
    public String describet;//考勤描述
    public String first_describet = "";//首次签到描述
    public String last_describet = "";//下班签到描述
    public List<SignLeaveEntity> applyLeaveDates;//某天请假dtos
    public List<SignLeaveEntity> applyOffDates;//某天休假dtos

    public int specialType;//（0正常1调休2休息）

    public String firstUrl;//首次签到地址
    public String lastUrl;//下班签到地址

    public int firstSignType;//上班签到类型(0是入场签到1是离场签到)
    public int lastSignType;//下班签到类型(0是入场签到1是离场签到)

    public int id;//记录id
    public int enterpriseId;//企业id
    public String enterpriseName;//企业name
    public String dayType;//日期类型(0早上和下午1晚上)


    public String tjDateNeedShow = "";//只要日期不需要时分秒
    public String startWork4Show = "";//上班时间
    public String endWork4Show = "";//下班时间
    /**
     * Set by initDate4Adapter, and decides whether it takes the today branch or the past-day
     * branch.
     */
    public boolean isToday = false;
    public boolean isNoSchedule = false;


    /**
     * Stays empty unless the past-day branch finds leave or off entries; it then holds an HTML
     * fragment with one line per entry.
     */
    public String leaveStatus = "";

    /**
     * Today's sign records: index 0 becomes the start entry and index 1, if present, the end
     * entry; later entries are not read.
     */
    public List<SignEntity> signss;

    /**
     * firstSignEntity and lastSignEntity are built or replaced by initDate4Adapter, and stay null
     * when no data exists for that side.
     */
    public SignEntity firstSignEntity;

    public SignEntity lastSignEntity;

    public void initDate4Adapter() {

        // Keeps the first 10 characters as the date; for example "2020-01-05T08:00:00" becomes
        // "2020-01-05". Dates shorter than 10 characters leave the field empty.
        if (!StringUtils.isEmpty(this.tjDate) && this.tjDate.length() >= 10) {
            tjDateNeedShow = this.tjDate.substring(0, 10);
        }

        // True only when both shift start and shift end are empty; one of them being present keeps
        // it false.
        isNoSchedule = StringUtils.isEmpty(this.startWork) && StringUtils.isEmpty(this.afterWork);

        startWork4Show = DateUtils2.formatHourMinute(this.startWork);
        endWork4Show = DateUtils2.formatHourMinute(this.afterWork);

        // Compares the calendar date of tjDate with the device's current date, as done in isToday
        // below.
        isToday = isToday(this.tjDate);

        if (isToday) {

            // Today with a missed sign: the start entry gets status 9 with the shift start as the
            // time to make up. The end entry is marked as not yet reached while the current time
            // is before shift end.
            if (noSigninNum == 1) {
                if (null == firstSignEntity) firstSignEntity = new SignEntity();
                firstSignEntity.signType = 9;
                firstSignEntity.retroactiveTime = this.startWork;
                firstSignEntity.isShowSignStatus = true;
                try {
                    // Times are compared as digits with the colon removed; for example, an end of
                    // 18:00 becomes 1800 and a current 09:30 becomes 930, and since 930 < 1800 the
                    // flag is set. Any parse failure skips the mark.
                    int endWorkT = Integer.parseInt(endWork4Show.replace(":", ""));
                    int currentT = Integer.parseInt(DateUtils2.formatHourMinute(new Date(System.currentTimeMillis())).replace(":", ""));
                    if (currentT < endWorkT) {
                        if (null == lastSignEntity) lastSignEntity = new SignEntity();
                        lastSignEntity.isNoToEndWorkTime = true;
                    }
                } catch (Exception ignored) {
                }
            }

            // Without sign records, the missed-sign entries built above remain as they are.
            if (CollectionUtils.isEmpty(signss)) {
                return;
            }

            // The first record replaces any start entry created above for a missed sign. It then
            // gets a field-work or rest status if it has no depId.
            firstSignEntity = signss.get(0);
            dealTodayWorkOutStatus(specialType, firstSignEntity);

            if (signss.size() > 1) {
                lastSignEntity = signss.get(1);
                // A real end record clears the not-yet-reached flag that the missed-sign step
                // above may have set.
                lastSignEntity.isNoToEndWorkTime = false;
                dealTodayWorkOutStatus(specialType, lastSignEntity);
            }

            // signType 1 shows no status badge; every other type on the entry does.
            if (firstSignEntity.signType != 1) {
                firstSignEntity.isShowSignStatus = true;
            }

            if (lastSignEntity != null && lastSignEntity.signType != 1) {
                lastSignEntity.isShowSignStatus = true;
            }

        } else {
            // Past day: each side is rebuilt from its raw time, URL and description. An empty time
            // leaves that side's entity unchanged.
            if (!StringUtils.isEmpty(this.firstSign)) {
                firstSignEntity = new SignEntity();
                firstSignEntity.signTime = this.firstSign;
                firstSignEntity.url = this.firstUrl;
                firstSignEntity.describet = this.first_describet;
            }
            if (!StringUtils.isEmpty(this.lastSign)) {
                lastSignEntity = new SignEntity();
                lastSignEntity.signTime = this.lastSign;
                lastSignEntity.url = this.lastUrl;
                lastSignEntity.describet = this.last_describet;
            }

            if (!StringUtils.isEmpty(this.address)) {
                // The field comment shows " / " as the separator, and split keeps the surrounding
                // spaces, so "A / B" gives the start "A " and the end " B". Without a slash, only
                // the start entry gets an address.
                String[] as = address.split("/");
                if (as.length > 0 && firstSignEntity != null) {
                    firstSignEntity.address = as[0];
                }
                if (as.length > 1 && lastSignEntity != null) {
                    lastSignEntity.address = as[1];
                }
            }

            if (!StringUtils.isEmpty(this.addressDepName)) {
                // Store names use the same slash layout as address, with the start first and the
                // end second.
                String[] deps = addressDepName.split("/");
                if (deps.length > 0 && firstSignEntity != null) {
                    firstSignEntity.depName = deps[0];
                }
                if (deps.length > 1 && lastSignEntity != null) {
                    lastSignEntity.depName = deps[1];
                }
            }

            // The late status is set only when the start entry exists. If lateTime is greater than
            // zero but firstSign is empty, firstSignEntity may be null here.
            if (this.lateTime > 0 && firstSignEntity != null) {
                firstSignEntity.signType = 2;
                firstSignEntity.isShowSignStatus = true;
            }
            if (this.leaveEarlyTime > 0) {
                lastSignEntity.signType = 3;
                lastSignEntity.isShowSignStatus = true;
            }
            // Missed sign: an empty side with no entity gets a new one with status 9, and each
            // empty side gets the scheduled time to make up. Any remaining entity whose status is
            // not 9 becomes 4. For example, with firstSign set and lastSign empty, the end gets 9
            // with afterWork as the make-up time, and the start gets 4. The inner isToday check
            // always passes in this branch.
            if (this.noSigninNum == 1) {
                if (!isToday) {
                    if (StringUtils.isEmpty(this.firstSign)) {
                        if (null == firstSignEntity) {
                            firstSignEntity = new SignEntity();
                            firstSignEntity.signType = 9;
                        }
                        firstSignEntity.retroactiveTime = this.startWork;
                        firstSignEntity.isShowSignStatus = true;
                    }
                    if (StringUtils.isEmpty(this.lastSign)) {
                        if (null == lastSignEntity) {
                            lastSignEntity = new SignEntity();
                            lastSignEntity.signType = 9;
                        }
                        lastSignEntity.retroactiveTime = this.afterWork;
                        lastSignEntity.isShowSignStatus = true;
                    }
                }

                if (firstSignEntity != null && firstSignEntity.signType != 9) {
                    firstSignEntity.signType = 4;
                    firstSignEntity.isShowSignStatus = true;
                }
                if (lastSignEntity != null && lastSignEntity.signType != 9) {
                    lastSignEntity.signType = 4;
                    lastSignEntity.isShowSignStatus = true;
                }
            }

            // Each leave or off entry becomes one HTML line with its start-end time in black and
            // its type name in green, and the lines are joined by newlines.
            StringBuilder leaveOffSb = null;
            if (!CollectionUtils.isEmpty(applyLeaveDates)) {
                leaveOffSb = new StringBuilder();
                for (SignLeaveEntity leaveEntity : applyLeaveDates) {
                    String startTime = DateUtils2.formatHourMinute(leaveEntity.starttime);
                    String afterTime = DateUtils2.formatHourMinute(leaveEntity.aftertime);
                    String leaveType = AttendanceTexts.getLeaveTypeName(leaveEntity.leavetype);

                    String inner = "<font color=\"#000000\" >" + startTime + "-" + afterTime + "  </font>"
                            + "<font color=\"#8acc47\" >" + leaveType + "</font>";
                    leaveOffSb.append(inner);
                    leaveOffSb.append("\n");
                }
            }

            if (!CollectionUtils.isEmpty(applyOffDates)) {
                if (null == leaveOffSb) {
                    leaveOffSb = new StringBuilder();
                }
                for (SignLeaveEntity offEntity : applyOffDates) {
                    String startTime = DateUtils2.formatHourMinute(offEntity.starttime);
                    String afterTime = DateUtils2.formatHourMinute(offEntity.aftertime);
                    String leaveType = AttendanceTexts.getLeaveTypeName(offEntity.leavetype);

                    String inner = "<font color=\"#000000\" >" + startTime + "-" + afterTime + "  </font>"
                            + "<font color=\"#8acc47\" >" + leaveType + "</font>";

                    leaveOffSb.append(inner);
                    leaveOffSb.append("\n");
                }
            }

            // Drops the trailing newline before wrapping the lines in html/body tags, so two
            // entries give line1, a newline, then line2.
            if (null != leaveOffSb && leaveOffSb.length() > 0) {
                leaveOffSb.deleteCharAt(leaveOffSb.length() - 1);
                leaveStatus = "<html><body>" + leaveOffSb.toString() + "</body></html>";
            }

            // 外勤、调休、休息
            if (specialType == 1) {
                // specialType 1 sets 5 when the sign type is 1 and 6 otherwise, and specialType 2
                // sets 7 or 8 the same way. These values replace any late, early-leave or missed
                // status set above. A non-empty sign time means the entity was created earlier in
                // this branch.
                if (!StringUtils.isEmpty(firstSign)) {
                    if (firstSignType == 1) {
                        firstSignEntity.signType = 5;
                    } else {
                        firstSignEntity.signType = 6;
                    }
                    firstSignEntity.isShowSignStatus = true;
                }
                if (!StringUtils.isEmpty(lastSign)) {
                    if (lastSignType == 1) {
                        lastSignEntity.signType = 5;
                    } else {
                        lastSignEntity.signType = 6;
                    }
                    lastSignEntity.isShowSignStatus = true;
                }
            } else if (specialType == 2) {
                if (!StringUtils.isEmpty(firstSign)) {
                    if (firstSignType == 1) {
                        firstSignEntity.signType = 7;
                    } else {
                        firstSignEntity.signType = 8;
                    }
                    firstSignEntity.isShowSignStatus = true;
                }
                if (!StringUtils.isEmpty(lastSign)) {
                    if (lastSignType == 1) {
                        lastSignEntity.signType = 7;
                    } else {
                        lastSignEntity.signType = 8;
                    }
                    lastSignEntity.isShowSignStatus = true;
                }
            }
        }

    }

    /**
     * 处理正常上下班签到，外勤补打卡数据
     */
    private void dealTodayWorkOutStatus(int specialType, SignEntity signEntity) {
        // Only records without a depId are changed: specialType 1 gives 5, 2 gives 7 and any other
        // value gives 6. A record with a depId keeps the signType it already has.
        if (null != signEntity && StringUtils.isEmpty(signEntity.depId)) {
            if (specialType == 1) {
                signEntity.signType = 5;
            } else if (specialType == 2) {
                signEntity.signType = 7;
            } else {
                signEntity.signType = 6;
            }
        }
    }

    /**
     * Returns true when the date, with "T" replaced by a space, parses and formats to the same
     * date string as now. An empty or unparseable date gives false.
     */
    private boolean isToday(String date) {
        if (StringUtils.isEmpty(date)) return false;
        Date time = DateUtils2.parseDate(date.replace("T", " "));
        if (null != time) {
            String sDate = DateUtils2.formatDate(time);
            String sDateCurrent = DateUtils2.formatDate(Calendar.getInstance().getTime());
            return sDate.equals(sDateCurrent);
        }
        return false;
    }

    /**
     * 时间格式化
     */
    public String convertTime(int totalM) {
        // 时
        int iTimeHour = totalM / 60;
        // 分
        int iTimeMinute = totalM % 60;
        // Splits minutes into hours and minutes; for example, 135 gives hour 2 and minute 15, and
        // padTwoDigits formats each part.
        return ToastUtils.padTwoDigits(iTimeHour) + ":" + ToastUtils.padTwoDigits(iTimeMinute);
    }

    /**
     * Compares day numbers made by removing dashes; for example, 2020-01-05 becomes 20200105. A
     * later date on the other record returns 1, so sorting puts newer dates first. An argument of
     * another type, or an other record with an empty date, compares as equal.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof SignDetailV2Entity) {
            SignDetailV2Entity other = (SignDetailV2Entity) o;
            if (!StringUtils.isEmpty(other.tjDateNeedShow)) {
                long otherTime = Long.parseLong(other.tjDateNeedShow.replace("-", ""));
                long thisTime = Long.parseLong(this.tjDateNeedShow.replace("-", ""));
                long sub = otherTime - thisTime;
                if (sub > 0) {
                    return 1;
                } else if (sub < 0) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
        return 0;
    }
}

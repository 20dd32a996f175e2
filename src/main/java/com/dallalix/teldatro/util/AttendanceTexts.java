/*
 * Maps attendance integer codes to localized labels and drawable ids. Strings are read through the
 * application context from BaseApplication, so callers need no Context. Each lookup is
 * independent, and unknown codes give an empty string or 0 instead of an error. The exception is
 * getLeaveTypeName, which indexes an array.
 */
package com.dallalix.teldatro.util;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;

public class AttendanceTexts {

    /**
     * Accepts codes 66 to 71, the same set that getLeaveTypeIcon maps to icons. Any other value
     * returns an empty string.
     */
    public static String getLeaveTypeText(int state) {
        switch (state) {
            case 66:
                return BaseApplication.getAppContext().getString(R.string.leave);
            case 67:
                return BaseApplication.getAppContext().getString(R.string.retroactive);
            case 68:
                return BaseApplication.getAppContext().getString(R.string.overtime);
            case 69:
                return BaseApplication.getAppContext().getString(R.string.paid_leave);
            case 70:
                return BaseApplication.getAppContext().getString(R.string.business_travel);
            case 71:
                return BaseApplication.getAppContext().getString(R.string.out_work);
        }
        return "";
    }

    /**
     * Only 1 and 2 are recognised; any other value returns an empty string.
     */
    public static String getSignTypeText(int state) {
        switch (state) {
            case 1:// 签到
                return BaseApplication.getAppContext().getString(R.string.sign_title);
            case 2://签退
                return BaseApplication.getAppContext().getString(R.string.sign_out);
        }
        return "";
    }

    /**
     * 考勤状态
     */
    public static String getAttendanceStatusText(int state) {
        // Codes 2 to 9 each have a label, while 0, 1 and other values fall through to an empty
        // string. Codes 5 and 7 share their label resources with leave types 71 and 70.
        switch (state) {
            case 2://迟到
                return BaseApplication.getAppContext().getString(R.string.late);
            case 3://早退
                return BaseApplication.getAppContext().getString(R.string.leave_early);
            case 4://未上班
                return BaseApplication.getAppContext().getString(R.string.no_work);
            case 5://外勤
                return BaseApplication.getAppContext().getString(R.string.out_work);
            case 6:
                return BaseApplication.getAppContext().getString(R.string.out_work_need_apply);
            case 7://出差
                return BaseApplication.getAppContext().getString(R.string.business_travel);
            case 8:
                return BaseApplication.getAppContext().getString(R.string.business_travel_need_apply);
            case 9://未签到
                return BaseApplication.getAppContext().getString(R.string.no_sign);
        }
        return "";
    }

    public static String getLeaveTypeName(int category) {
        // Loads the leave_types string array on every call. category is 1-based, so category 1
        // returns element 0, and 0 or a value past the array length throws
        // ArrayIndexOutOfBoundsException.
        String[] leaveTypes = BaseApplication.getAppContext().getResources().getStringArray(R.array.leave_types);
        return leaveTypes[category-1];
    }

    public static int getLeaveTypeIcon(int leaveType) {
        // Stays 0 for any code outside 66 to 71, so callers get 0 instead of a drawable id.
        int leaveIcon = 0;

        switch (leaveType) {
            case 66: //请假
                leaveIcon = R.drawable.kqsq_qj;
                break;
            case 67: //补签
                leaveIcon = R.drawable.kqsq_bq;
                break;
            case 68: //加班
                leaveIcon = R.drawable.kqsq_jb;
                break;
            case 69: //调休
                leaveIcon = R.drawable.kqsq_tx;
                break;
            case 70: //出差
                leaveIcon = R.drawable.kqsq_cx;
                break;
            case 71: //外勤
                leaveIcon = R.drawable.kqsq_wq;
                break;
        }
        return leaveIcon;
    }

    public static String getApplyStatusText(int applyStatus) {
        // The checks run in order: -1, -2 and the special value -777 each have their own label,
        // and any non-negative value maps to the applying label. Other negatives, such as -3,
        // return an empty string.
        if (applyStatus == -1) {
            return BaseApplication.getAppContext().getString(R.string.past);
        } else if (applyStatus == -2) {
            return BaseApplication.getAppContext().getString(R.string.refused);
        } else if (applyStatus == -777) {
            return BaseApplication.getAppContext().getString(R.string.i_need_to_apply_for_review);
        } else if (applyStatus >= 0) {
            return BaseApplication.getAppContext().getString(R.string.applying);
        }
        return "";
    }
}

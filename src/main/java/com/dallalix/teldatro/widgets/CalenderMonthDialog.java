/*
 * Lets the user pick one month of the current year, from January up to the current month.
 * initCalendar builds two arrays indexed by zero-based month: "year-month" labels and the number
 * of days in each month. show lists the labels as single choices, with the last pick preselected
 * (the current month at first). A choice builds start and end timestamps and dates for that month
 * and passes them, with the index, to the callback. The dialog is limited to half the screen
 * height when it lists more than six months.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.Calendar;

public class CalenderMonthDialog {

    private Activity mActivity;
    private Calendar calendar;
    private AlertDialog mAlertDialog;
    private String[] mNowMonth;
    private String[] finaDay;
    private String startTime;
    private String finTime;

    /**
     * Zero-based month index: the current month at start, then the last choice made.
     */
    private int selectMonth = 0;
    private ISelectCallback callback;


    public CalenderMonthDialog(Activity activity, ISelectCallback callback) {
        mActivity = activity;
        this.callback = callback;
        initCalendar();
    }

    private void initCalendar() {

        calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        selectMonth = calendar.get(Calendar.MONTH);
        // One entry per month so far. Example: when the current month is March, MONTH is 2, so
        // each array holds 3 entries.
        mNowMonth = new String[selectMonth + 1];
        finaDay = new String[selectMonth + 1];
        calendar.set(Calendar.YEAR, nowYear);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DATE, 1);
        // Steps through every day of the year. Only day 1 of each month up to the current one is
        // recorded, and the loop ends when the year rolls over.
        while (calendar.get(Calendar.YEAR) == nowYear) {
            if (calendar.get(Calendar.DATE) == 1 && calendar.get(Calendar.MONTH) <= selectMonth) {
                // The month number is not zero-padded: index 1 gives the year followed by "-2".
                mNowMonth[calendar.get(Calendar.MONTH)] = nowYear + "-" + (calendar.get(Calendar.MONTH) + 1);
                // The real length of that month, so February gives 28 or 29 depending on the year.
                int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                finaDay[calendar.get(Calendar.MONTH)] = day + "";


            }
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    public void show() {
        mAlertDialog = new AlertDialog.Builder(mActivity).setSingleChoiceItems
                (mNowMonth, selectMonth, (dialog, which) -> {
                    dialog.dismiss();
                    selectMonth = which;
                    // Day and time are appended to the label, giving the year, month, "-1
                    // 00:00:00" at the start and the last day with " 23:59:59" at the end.
                    startTime = mNowMonth[which] + "-1 00:00:00";
                    finTime = mNowMonth[which] + "-" + finaDay[which] + " 23:59:59";
                    startDate = mNowMonth[which] + "-1";
                    endDate = mNowMonth[which] + "-" + finaDay[which];
                    if (callback != null) {
                        callback.onSelectMonth(startTime, finTime, startDate, endDate, selectMonth);
                    }

                })
                .create();
        mAlertDialog.show();

        // With more than six months the height is set to half the display height. If the dialog
        // has no window, it is left at its default size.
        if (mNowMonth.length > 6) {
            if (mAlertDialog.getWindow() == null) {
                return;
            }
            WindowManager.LayoutParams lp = mAlertDialog.getWindow()
                    .getAttributes();
            DisplayMetrics d = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(d);
            lp.height = d.heightPixels / 2;
            lp.gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setAttributes(lp);
        }
    }

    public interface ISelectCallback {

        void onSelectMonth(String start, String end,String startDate,String endDate, int select);
    }
    /**
     * Date-only bounds of the last choice, also passed to the callback.
     */
    private String startDate;
    private String endDate;
}

/*
 * A header view for an attendance schedule that shows the signed-in user and a date period picked
 * by month or by week. Tapping the date row opens one shared dialog holding the picker for the
 * current mode, opened at the stored start time. Each picker's confirm callback writes the label
 * and compares the new start with startDateTimeMills. It calls RefreshCallBack only when the start
 * changed, then dismisses the dialog. quicklySetDate switches the mode and calls those same
 * confirm callbacks directly, so set-by-code and user choices follow one path.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.membership.model.WeekSelectView;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.DialogUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ScheduleAttendanceDetailView extends BaseCustomView {

    @Bind(R.id.tv_date)
    public TextView tvDate;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.sign_detail_usericon)
    CircularImageView signDetailUsericon;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_des)
    TextView tvUserDes;
    @Bind(R.id.iv_mode)
    ImageView ivMode;


    /**
     * Supplied by the owner; both confirm callbacks check it for null before use.
     */
    private RefreshCallBack refreshCallBack;
    /**
     * Created on the first tap and reused; its custom view is swapped between the two pickers.
     */
    private SweetAlertDialog mSweetDialog;
    private WeekSelectView weekSelectView;
    private MonthSelectView monthSelectView;
    /**
     * Start of the period now shown, shared by both callbacks and used to open the pickers; 0
     * before any confirm.
     */
    private long startDateTimeMills = 0L;
    /**
     * Chooses which picker dealClickAction shows; only quicklySetDate changes it.
     */
    private boolean isCurrentMonthMode = true;
    /**
     * Produces the year-month label and the string handed to refreshByMonth.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
    private WeekSelectView.CallBack weekSelectCallBack = new WeekSelectView.CallBack() {
        @Override
        public void confirm(String[] dateStrs) {
            // A null result returns early and leaves the dialog open.
            if (dateStrs == null) {
                return;
            }
            // Expects at least two entries, the start and end date strings.
            tvDate.setText(dateStrs[0] + " ~ " + dateStrs[1]);
            // Only the start date is compared, so a new end date with the same start sends no
            // refresh.
            long newStartDateTimeMills = DateUtils2.parseDate(dateStrs[0]).getTime();
            if (newStartDateTimeMills != startDateTimeMills) {
                startDateTimeMills = newStartDateTimeMills;
                if (refreshCallBack != null) {
                    refreshCallBack.refreshByWeek(dateStrs);
                }
            }
            DialogUtils.showOrDismiss(mSweetDialog, mActivity, false);
        }

        @Override
        public void cancel() {
            DialogUtils.showOrDismiss(mSweetDialog, mActivity, false);
        }
    };

    private MonthSelectView.CallBack monthSelectCallBack = new MonthSelectView.CallBack() {
        @Override
        public void confirm(int year, int month, int day, int hour, int minute) {
            // month arrives 1-based and Calendar counts from 0, so month 1 becomes Calendar.MONTH
            // 0. The day, hour and minute arguments are ignored: the date is pinned to the first
            // of the month at 00:00:00.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            String dateStr = simpleDateFormat.format(calendar.getTime());
            tvDate.setText(dateStr);
            // Compared with the stored start; refreshByMonth runs only when they differ.
            long newStartDateTimeMills = calendar.getTimeInMillis();
            if (newStartDateTimeMills != startDateTimeMills) {
                startDateTimeMills = newStartDateTimeMills;
                if (refreshCallBack != null) {
                    refreshCallBack.refreshByMonth(dateStr);
                }
            }
            DialogUtils.showOrDismiss(mSweetDialog, mActivity, false);
        }

        @Override
        public void cancel() {
            DialogUtils.showOrDismiss(mSweetDialog, mActivity, false);
        }
    };


    public ScheduleAttendanceDetailView(Activity context, RefreshCallBack refreshCallBack) {
        super(context);
        this.refreshCallBack = refreshCallBack;
        initialize();
    }

    @Override
    protected void initialize() {
        // Both pickers are built once and kept; later only their root views are placed in the
        // dialog.
        weekSelectView = new WeekSelectView(mActivity);
        weekSelectView.setCallBack(weekSelectCallBack);

        monthSelectView = new MonthSelectView(mActivity);
        monthSelectView.setCallBack(monthSelectCallBack);

        // Name and avatar come from the current session user; the avatar loads only when a
        // thumbnail URL is present.
        User loginCache = SessionHelper.getCurrentUser();
        if (!TextUtils.isEmpty(loginCache.getThumbUrl())) {
            Glide.with(mActivity).load(loginCache.getThumbUrl()).into(signDetailUsericon);
        }
        tvUserName.setText(loginCache.getShowName());
        setSomeOnClickListeners(llDate);
    }

    @Override
    protected void dealClickAction(View v) {
        if (v == llDate) {
            if (isCurrentMonthMode) {
                // Opens the picker at the stored start so it shows the period now displayed.
                monthSelectView.setPointDate(startDateTimeMills);
                if (mSweetDialog == null) {
                    mSweetDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.CUSTOM_VIEW_TYPE);
                }
                mSweetDialog.setCustomView(monthSelectView.getRoot());
            } else {
                weekSelectView.setPointDate(startDateTimeMills);
                if (mSweetDialog == null) {
                    mSweetDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.CUSTOM_VIEW_TYPE);
                }
                mSweetDialog.setCustomView(weekSelectView.getRoot());
            }
            // true shows the dialog; the callbacks pass false to dismiss it.
            DialogUtils.showOrDismiss(mSweetDialog, mActivity, true);
        }
    }

    /**
     * 设置模式
     */
    public void quicklySetDate(boolean isCurrentMonthMode, String[] weekTimeArr, String displayStr) {
        // The mode is stored first so a later tap on the date row opens the matching picker.
        this.isCurrentMonthMode = isCurrentMonthMode;
        if (isCurrentMonthMode) {
            ivMode.setImageResource(R.drawable.qd_month_selected);
            if (monthSelectCallBack != null) {
                ToastUtils.showToast(mContext, BaseApplication.getAppContext().getString(R.string.quick_select_date) + displayStr);
                // 是当月的显示模式
                Calendar calendar = Calendar.getInstance();
                // displayStr is a year-month string; appending "-01" makes a full date for
                // parsing, and MONTH is shifted back to 1-based for confirm.
                calendar.setTime(DateUtils2.parseDate(displayStr + "-01"));
                monthSelectCallBack.confirm(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0, 0);
            }
        } else {
            ivMode.setImageResource(R.drawable.qd_week_selected);
            if (weekSelectCallBack != null) {
                ToastUtils.showToast(mContext, BaseApplication.getAppContext().getString(R.string.quick_select_date) + weekTimeArr[0] + " ~ " + weekTimeArr[1]);
                // weekTimeArr must hold start and end entries like a picker result; its start is
                // checked against the stored start as usual.
                weekSelectCallBack.confirm(weekTimeArr);
            }
        }
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {
    }

    @Override
    protected int provideLayoutResourceID() {
        // This layout must contain every id the ViewBinder looks up.
        return R.layout.view_schedule_detail_header;
    }

    /**
     * Implemented by the owner to reload data: refreshByWeek gets the start and end strings, and
     * refreshByMonth gets the year-month label.
     */
    public interface RefreshCallBack {
        void refreshByWeek(String[] dateStrs);

        void refreshByMonth(String dateStr);
    }
}

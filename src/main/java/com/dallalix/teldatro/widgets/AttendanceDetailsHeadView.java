/*
 * Shows the signed-in user's profile and monthly attendance counts above a month calendar, and
 * keeps the selected day in mYear, mMonth, mDay and mDate. Both the calendar's select callback and
 * the year-month picker dialog update that state. They then tell the registered
 * MonthChangeCallBack whether the whole month changed or only the day. The owner reads the chosen
 * month's bounds through getStartMonthTime and getEndMonthTime, and sends results back through
 * setData. setData fills the counters and colours calendar days by status. An apply dialog, built
 * once at start-up, receives the selected date so its form starts from that day.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.haibin.calendarview.CalendarView;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.model.AttendaceDetailsEntity;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.widgets.dialog.SweetYMDHMDialog;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceDetailsHeadView extends BaseCustomView implements View.OnClickListener, CalendarView.OnCalendarLongClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    @Bind(R.id.sign_detail_usericon)
    CircularImageView signDetailUsericon;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_des)
    TextView tvUserDes;
    @Bind(R.id.tv_need_attendance_num)
    TextView tvNeedAttendanceNum;
    @Bind(R.id.tv_attendance_normal_num)
    TextView tvAttendanceNormalNum;
    @Bind(R.id.tv_attendance_error_num)
    TextView tvAttendanceErrorNum;
    @Bind(R.id.tv_year_month_choose)
    TextView tvYearMonthChoose;
    @Bind(R.id.month_calendar_list_stateview)
    StateView stateView;
    @Bind(R.id.calendarView)
    CalendarView mCalendarView;
    @Bind(R.id.tv_do_apply)
    TextView tvDoApply;

    @Bind(R.id.tv_schedule)
    TextView tvSchedule;
    @Bind(R.id.tv_sign_record)
    TextView tvSignRecord;

    /**
     * The month is treated as 1-based, as the calendar view reports it. The range getters subtract
     * one before passing it to java.util.Calendar, and setYearMonthShow prints it as is.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    /**
     * Day text formatted with the YYYY_MM_DD pattern. It stays null until the first
     * onCalendarSelect call.
     */
    public String mDate;


    private SweetYMDHMDialog sweetYMDHMDialog;
    /**
     * Formats the month bounds returned by getStartMonthTime and getEndMonthTime.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SweetAlertDialog mApplyDialog;
    private ApplyChooseView applyChooseView;

    private MonthChangeCallBack callBack;

    public AttendanceDetailsHeadView(Activity activity) {
        super(activity);
        initialize();
    }

    public AttendanceDetailsHeadView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        initialize();
    }



    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_attendance_details_header;
    }

    /**
     * Called from each constructor. It needs a non-null session user, and it starts the selection
     * at the calendar's current year, month and day before the first label update.
     */
    @Override
    protected void initialize() {
        User user = SessionHelper.getCurrentUser();
        tvUserName.setText(user.getShowName());
        if (TextUtils.isEmpty(user.getGroupName())) {
            tvUserDes.setVisibility(View.GONE);
        } else {
            tvUserDes.setText(user.getGroupName());
            tvUserDes.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(user.getThumbUrl())){
            Glide.with(mContext).load(user.getThumbUrl()).into(signDetailUsericon);
        }

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnCalendarLongClickListener(this, false);
        mCalendarView.setOnMonthChangeListener(this);

        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();

        setYearMonthShow();
        // Both dialogs are built after the click listeners are set, which is why dealClickAction
        // checks each dialog for null before showing it.
        setSomeOnClickListeners(tvDoApply, tvYearMonthChoose);

        initMonthSelectDialog();
        initApplyDialog();
    }

    private void setYearMonthShow() {
        // The label is the year, a hyphen, then the month padded to two digits, so month 5 shows
        // as 05.
        tvYearMonthChoose.setText(mYear + "-" + ToastUtils.toTwoDigits(mMonth));
    }

    @Override
    protected void dealClickAction(View view) {
        // The picker opens at the calendar's selected day rather than at mYear and mMonth. Both
        // are kept in step by onCalendarSelect and the picker's confirm.
        if (view == tvYearMonthChoose) {
            if (sweetYMDHMDialog != null) {
                sweetYMDHMDialog.setPointTimeMills(mCalendarView.getSelectedCalendar().getTimeInMillis());
                sweetYMDHMDialog.show();
            }
        } else if (view == tvDoApply) {
            if (mApplyDialog != null) {
                mApplyDialog.show();
            }
        }
    }

    private void initMonthSelectDialog() {
        // On confirm, the hour, minute and second are ignored. Only year and month are kept, and
        // the day resets to 1, so the scroll lands on the first day of the chosen month.
        // monthChange fires on every confirm, even when the same month is picked again.
        sweetYMDHMDialog = new SweetYMDHMDialog(mActivity, new MonthSelectView.CallBack() {
            @Override
            public void confirm(int year, int month, int hour, int minute, int second) {
                mYear = year;
                mMonth = month;
                mDay = 1;

                setYearMonthShow();
                mCalendarView.scrollToCalendar(mYear, mMonth, mDay, false);
                sweetYMDHMDialog.dismiss();
                if (callBack != null) {
                    callBack.monthChange();
                }
            }

            @Override
            public void cancel() {
                sweetYMDHMDialog.dismiss();
            }
        }, 0);
    }

    private void initApplyDialog() {
        mApplyDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.CUSTOM_VIEW_TYPE);
        applyChooseView = new ApplyChooseView(mActivity);
        applyChooseView.setCancelCallback(new ApplyChooseView.CancelCallback() {
            @Override
            public void cancel() {
                if (mApplyDialog != null) {
                    mApplyDialog.dismiss();
                }
            }
        });

        // The choice view is filled once here. Afterwards only its selected date changes, through
        // onCalendarSelect.
        applyChooseView.setData();
        mApplyDialog.setCustomView(applyChooseView.getRoot());
        mApplyDialog.setCancelable(true);
    }

    @Override
    public void onCalendarLongClick(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // A change of year or month reports monthChange so the whole month can be reloaded;
        // otherwise only dateSelect is sent with the day. Example: with mMonth at 3, selecting day
        // 15 of month 4 sets mMonth to 4 and fires monthChange. Selecting day 15 of month 3 fires
        // dateSelect(15).
        Date date = new Date(calendar.getTimeInMillis());
        mDate = DateUtils.getFormat(DateUtils.DateFormatPattern.YYYY_MM_DD.getPattern()).format(date);
        boolean needRefresh = false;
        int curYear = calendar.getYear();
        int curMonth = calendar.getMonth();
        if (curYear != mYear || curMonth != mMonth) {
            mYear = curYear;
            mMonth = curMonth;
            needRefresh = true;
        }
        mDay = calendar.getDay();

        setYearMonthShow();
        if (applyChooseView != null) {
            // The apply form always gets the selected day at a fixed 09:00:00.
            applyChooseView.setSelectDateStr(mDate + " 09:00:00");
        }

        // The label and the apply date are updated before this check, so they stay current even
        // when no callback is registered.
        if (callBack == null) {
            return;
        }
        if (needRefresh) {
            callBack.monthChange();
        } else {
            callBack.dateSelect(mDay);
        }
    }


    /**
     * For each entry, the text before its first "T" is split on "-" and the third part is taken as
     * the day. Year and month come from mYear and mMonth, not from the entry. Status 1 marks the
     * day green and status 2 light red; any other status adds no mark.
     */
    private void setCalendarScheme(List<AttendaceDetailsEntity.ShiftSignShowUserBeansBean> calendarEntitys) {
        Map<String, com.haibin.calendarview.Calendar> schemes = new HashMap<>();
        for (AttendaceDetailsEntity.ShiftSignShowUserBeansBean calendarEntitie : calendarEntitys) {
            int day = calendarEntitie.date.indexOf("T");
            String str = calendarEntitie.date.substring(0, day);
            String[] info = str.split("-");
            int statu = calendarEntitie.status;
            if (statu == 1) {
                schemes.put(getSchemeCalendar(mYear, mMonth, Integer.valueOf(info[2]), BaseApplication.getAppContext().getResources().getColor(R.color.message_green)).toString(),
                        getSchemeCalendar(mYear, mMonth, Integer.valueOf(info[2]), BaseApplication.getAppContext().getResources().getColor(R.color.message_green)));
            } else if (statu == 2) {
                schemes.put(getSchemeCalendar(mYear, mMonth, Integer.valueOf(info[2]), BaseApplication.getAppContext().getResources().getColor(R.color.message_red_light)).toString(),
                        getSchemeCalendar(mYear, mMonth, Integer.valueOf(info[2]), BaseApplication.getAppContext().getResources().getColor(R.color.message_red_light)));
            }
        }
        mCalendarView.setSchemeDate(schemes);
    }

    /**
     * Builds a bare library Calendar holding only a date and a mark colour. Its toString is used
     * as the scheme map key.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }


    /**
     * A null entity is ignored and leaves the earlier values shown. The group name from the data
     * replaces the one taken from the session user. An empty day list skips setCalendarScheme, so
     * the marks from the previous call are not cleared here.
     */
    public void setData(AttendaceDetailsEntity data) {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.groupName)) {
            tvUserDes.setVisibility(View.GONE);
        } else {
            tvUserDes.setText(data.groupName);
            tvUserDes.setVisibility(View.VISIBLE);
        }

        // Counts are concatenated into strings so that TextView.setText does not take an int as a
        // string resource id.
        tvNeedAttendanceNum.setText("" + data.attendanceTime);
        tvAttendanceNormalNum.setText("" + data.signDate);
        tvAttendanceErrorNum.setText("" + data.noSignDate);

        if (!CollectionUtils.isEmpty(data.shiftSignShowUserBeans)){
            setCalendarScheme(data.shiftSignShowUserBeans);
        }
    }

    public void setScheduleContent(String content) {
        // An empty or null content shows the no-schedule text instead.
        tvSchedule.setText(TextUtils.isEmpty(content) ? BaseApplication.getString2(R.string.no_schedule_attendance) : content);
    }

    public String getStartMonthTime() {
        Calendar cal = Calendar.getInstance();
        // First second of the selected month. Example: mMonth 4 becomes Calendar month index 3,
        // day 1, at 00:00:00. The milliseconds left from getInstance are dropped by the
        // seconds-only format.
        cal.set(mYear, mMonth - 1, 1, 0, 0, 0);
        return simpleDateFormat.format(cal.getTime());
    }

    public String getEndMonthTime() {
        Calendar cal = Calendar.getInstance();
        // The day count from DateUtils2 is used as the last day, so for month 4 this gives day 30
        // at 23:59:59.
        int days = DateUtils2.getDaysOfMonth(mYear, mMonth);
        cal.set(mYear, mMonth - 1, days, 23, 59, 59);
        return simpleDateFormat.format(cal.getTime());
    }


    public void setSignRecordVisibility(int visibility){
        tvSignRecord.setVisibility(visibility);
    }

    public void setApplyBtnVisibility(int visibility){
        tvDoApply.setVisibility(visibility);
    }

    @Override
    public void onDestory() {
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }


    public void setCallBack(MonthChangeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onMonthChange(int year, int month) {

    }

    @Override
    public void onCalendarLongClickOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }


    /**
     * Implemented by the owner of this header. monthChange signals that the selected month differs
     * and needs reloading, and dateSelect passes a new day within the same month.
     */
    public interface MonthChangeCallBack{
        void monthChange();
        void dateSelect(int day);
    }

}

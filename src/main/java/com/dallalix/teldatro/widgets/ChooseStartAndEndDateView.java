/*
 * Lets the user pick a start date and an end date on three numeric wheels (year, month, day) and
 * hands both dates to a CallBack. isStartTimeState decides which of the two stored dates the
 * wheels edit, and tapping flStart or flEnd switches it and reloads the wheels from that date. A
 * single listener handles every wheel change: it writes into the active date's fields, rebuilds
 * the day wheel for the month's length and refreshes both date labels. Confirm is refused with a
 * toast while the start date is after the end date. Until setPointDate runs, the six date fields
 * hold 0.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.wheelview.NumericWheelAdapter;
import com.teldatro.framework.widgets.wheelview.OnWheelChangedListener;
import com.teldatro.framework.widgets.wheelview.WheelView;

import java.util.Calendar;

public class ChooseStartAndEndDateView extends BaseCustomView {
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.wv_year_start)
    WheelView wvYear;
    @Bind(R.id.wv_month_start)
    WheelView wvMonth;
    @Bind(R.id.wv_date_start)
    WheelView wvDate;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.view_start_select)
    View viewStartSelect;
    @Bind(R.id.fl_start)
    FrameLayout flStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.view_end_select)
    View viewEndSelect;
    @Bind(R.id.fl_end)
    FrameLayout flEnd;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    /**
     * callBack may be null, and then cancel and confirm reach no one.
     */
    private CallBack callBack;
    /**
     * Set to true once cancel or confirm has reached a callback; from then on setCallBack ignores
     * new callbacks.
     */
    private boolean isDismiss = false;
    /**
     * START_YEAR anchors the year wheel: item index i shows year i + START_YEAR, so 1901 is index
     * 0 and 2070 is index 169.
     */
    private final int START_YEAR = 1901, END_YEAR = 2070;
    /**
     * Months and days are stored 1-based (January is 1), while wheel items are 0-based, hence the
     * -1 and +1 conversions throughout.
     */
    private int startYear,startMonth,startDate,endYear,endMonth,endDate;
    /**
     * True while the wheels edit the start date and false while they edit the end date. The
     * listener reads it to pick which set of fields to write.
     */
    private boolean isStartTimeState = true;

    public interface CallBack {
        void cancel();

        void confirm(int startYear,int startMonth,int startDate,int endYear,int endMonth,int endDate);
    }

    public ChooseStartAndEndDateView(Activity activity) {
        super(activity);
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.layout_select_start_end_date_v2;
    }

    @Override
    protected void initialize() {
        intYMD();
        setSomeOnClickListeners(tvCancel, tvConfirm, flStart,  flEnd);
    }

    public void setPointDate(long startPointMils,long endPointMils){
        final Calendar calendar = Calendar.getInstance();
        // A startPointMils of 0 leaves the calendar at the current time, so the start date becomes
        // today. endPointMils has no such check, so 0 there gives the Unix epoch date in the
        // default time zone.
        if (startPointMils != 0){
            calendar.setTimeInMillis(startPointMils);
        }
        startYear   = calendar.get(Calendar.YEAR) ;
        // Calendar.MONTH is 0-based, so March (2) is stored as 3.
        startMonth  = calendar.get(Calendar.MONTH) + 1;
        startDate   = calendar.get(Calendar.DATE);

        calendar.setTimeInMillis(endPointMils);
        endYear   = calendar.get(Calendar.YEAR) ;
        endMonth  = calendar.get(Calendar.MONTH) + 1;
        endDate   = calendar.get(Calendar.DATE);

        int  initYear = isStartTimeState ? startYear : endYear;
        int  initMonth = isStartTimeState ? startMonth : endMonth;
        int  initDate = isStartTimeState ? startDate : endDate;
        // The day wheel is rebuilt for the shown year and month before a day is selected, so the
        // day index fits the month. For example, day 15 is index 14.
        int maxDate = DateUtils2.getDaysOfMonth(initYear, initMonth);
        wvDate.setAdapter(new NumericWheelAdapter(1, maxDate,"%02d"));
        wvDate.setCurrentItem(initDate - 1);
        wvYear.setCurrentItem(initYear - START_YEAR);
        wvMonth.setCurrentItem(initMonth - 1);
        // Acts as a click on flStart: it forces isStartTimeState to true, highlights the start tab
        // and reloads the wheels from the start date, even if the end tab was active.
        dealClickAction(flStart);
    }

    private void intYMD(){
        wvYear.setCyclic(true);
        wvYear.setVisibleItems(5);
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(START_YEAR, END_YEAR, "%02d");
        wvYear.setAdapter(numericWheelAdapter);
        wvYear.addChangingListener(wvListenerYearAndMonthAndDate);

        wvMonth.setCyclic(true);
        wvMonth.setVisibleItems(5);
        NumericWheelAdapter numericMonthWheelAdapter = new NumericWheelAdapter(1, 12,"%02d");
        wvMonth.setAdapter(numericMonthWheelAdapter);
        wvMonth.addChangingListener(wvListenerYearAndMonthAndDate);

        // The day wheel gets no adapter here. Its length depends on year and month, so
        // setPointDate and the tab handlers assign it later.
        wvDate.setCyclic(true);
        wvDate.setVisibleItems(5);
        wvDate.addChangingListener(wvListenerYearAndMonthAndDate);
    }

    private OnWheelChangedListener wvListenerYearAndMonthAndDate = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            int initDate ;
            int maxDate ;
            boolean isLeapYear;
            // newValue is the 0-based wheel index. For example, index 123 on the year wheel
            // becomes 2024.
            if (wheel == wvYear) {
                if (isStartTimeState) {
                    startYear = newValue + START_YEAR;
                } else {
                    endYear = newValue + START_YEAR;
                }
                int year = isStartTimeState ? startYear : endYear;
                int month = isStartTimeState ? startMonth : endMonth;

                int prevYear = year - 1;
                int nextYear = year + 1;
                // The year change rebuilds the day wheel for the active month, since February's
                // length depends on the year.
                maxDate = DateUtils2.getDaysOfMonth(year, month);
                wvDate.setAdapter(new NumericWheelAdapter(1, maxDate,"%02d"));

                isLeapYear = (prevYear % 4 == 0 && prevYear % 100 != 0 || prevYear % 400 == 0 || nextYear % 4 == 0 && nextYear % 100 != 0 || nextYear % 400 == 0);
                if (isLeapYear && wvMonth.getCurrentItem() == 1 && wvDate.getCurrentItem() == 28) {
                    wvDate.setCurrentItem(0);
                }
            } else if (wheel == wvMonth) {
                if (isStartTimeState) {
                    startMonth = newValue + 1;
                } else {
                    endMonth = newValue + 1;
                }
                int year = isStartTimeState ? startYear : endYear;
                int month = isStartTimeState ? startMonth : endMonth;
                initDate = DateUtils2.getDaysOfMonth(year, month);
                wvDate.setAdapter(new NumericWheelAdapter(1, initDate,"%02d"));

                // Index 30 is the 31st. Moving to a shorter month, for example from 31 March to
                // April, resets the day wheel to index 0, the 1st.
                if (wvDate.getCurrentItem() == 30 && initDate < 31) {
                    wvDate.setCurrentItem(0);
                }

                int yearMod4 = year % 4;
                isLeapYear = (yearMod4 == 0 && year % 100 != 0 || year % 400 == 0);
                if (isLeapYear && wvDate.getCurrentItem() > 28 && wvMonth.getCurrentItem() == 1) {
                    wvDate.setCurrentItem(0);
                }

                // February (month item 1) in a non-leap year, for example 2023, resets any day
                // above index 27 (the 28th) to the 1st. The leap-year check above does the same
                // for days above index 28.
                if ((wvMonth.getCurrentItem() == 1) && !(yearMod4 == 0 && year % 100 != 0 || year % 400 == 0) && wvDate.getCurrentItem() > 27) {
                    wvDate.setCurrentItem(0);
                }
            } else if (wheel == wvDate) {
                if (isStartTimeState) {
                    startDate = newValue + 1;
                } else {
                    endDate = newValue + 1;
                }
            }
            // Runs after every wheel change, so both labels show the latest stored values.
            getStartEndDateStr();
        }
    };

    @Override
    protected void dealClickAction(View v) {
        // isDismiss is set only when a callback exists to receive cancel or confirm.
        if (v == tvCancel) {
            if (callBack != null) {
                isDismiss = true;
                callBack.cancel();
            }
        } else if (v == tvConfirm) {
            // Equal dates pass; only a start later than the end is rejected.
            if(!compareStartAndEndData()){
                ToastUtils.showToast(mContext, BaseApplication.getString2(R.string.start_end_date_compare));
                return;
            }
            if (callBack != null) {
                isDismiss = true;
                callBack.confirm(startYear, startMonth, startDate, endYear, endMonth, endDate);
            }
        }else if (v == flStart){
            // Shows the start underline, colors the start title and reloads all three wheels from
            // the stored start date. The day adapter is rebuilt before the day is set so that the
            // index fits the month.
            viewStartSelect.setVisibility(View.VISIBLE);
            viewEndSelect.setVisibility(View.GONE);
            tvStart.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            tvEnd.setTextColor(mContext.getResources().getColor(R.color.black));
            isStartTimeState = true;
            int maxDate = DateUtils2.getDaysOfMonth(startYear, startMonth);
            wvDate.setAdapter(new NumericWheelAdapter(1, maxDate,"%02d"));
            wvDate.setCurrentItem(startDate - 1);
            wvYear.setCurrentItem(startYear - START_YEAR);
            wvMonth.setCurrentItem(startMonth - 1);
        }else if (v == flEnd){
            // Mirrors the flStart branch for the end date.
            viewStartSelect.setVisibility(View.GONE);
            viewEndSelect.setVisibility(View.VISIBLE);
            tvEnd.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            tvStart.setTextColor(mContext.getResources().getColor(R.color.black));
            isStartTimeState = false;
            int maxDate = DateUtils2.getDaysOfMonth(endYear, endMonth);
            wvDate.setAdapter(new NumericWheelAdapter(1, maxDate,"%02d"));
            wvDate.setCurrentItem(endDate - 1);
            wvYear.setCurrentItem(endYear - START_YEAR);
            wvMonth.setCurrentItem(endMonth - 1);
        }
    }

    private void getStartEndDateStr(){
        // Both labels read year/MM/dd, with month and day passed through ToastUtils.padZero.
        tvStartDate.setText(startYear + "/" + ToastUtils.padZero(startMonth) + "/" + ToastUtils.padZero(startDate));
        // The end label turns color_fc504c while the end date precedes the start date, and
        // color_AAAAAA otherwise.
        if(compareStartAndEndData()){
            tvEndDate.setTextColor(mContext.getResources().getColor(R.color.color_AAAAAA));
        }else {
            tvEndDate.setTextColor(mContext.getResources().getColor(R.color.color_fc504c));
        }
        tvEndDate.setText(endYear + "/" + ToastUtils.padZero(endMonth) + "/" + ToastUtils.padZero(endDate));
    }

    // Compares both dates as yyyyMMdd numbers
    private boolean compareStartAndEndData(){
        // For example, 2024/3/5 gives 5 + 300 + 20240000 = 20240305. Month and day both stay below
        // 100, so their digits never overlap and integer order matches date order.
        int startDateNum = startDate + startMonth*100 + startYear*10000;
        int endDateNum =   endDate + endMonth*100 + endYear*10000;
        return startDateNum <= endDateNum;
    }

    @Override
    public void onDestory() {
    }

    public void setCallBack(CallBack callBack) {
        // After cancel or confirm has been dispatched, a new callback is ignored and the earlier
        // one stays.
        if(!isDismiss){
            this.callBack = callBack;
        }
    }

    @Override
    protected Object getThisChildObject() {
        // Hands BaseCustomView this instance as its child object.
        return this;
    }
}

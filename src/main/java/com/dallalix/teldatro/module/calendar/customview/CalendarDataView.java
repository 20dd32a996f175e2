/*
 * Compact date header that shows today when created and can switch to a day, week, year-style,
 * month or year display. Each show method first sets which of the first number, the arrow and the
 * second number are visible, then fills the texts. Period strings are split on "-" and read by
 * index, so they must be in year-month-day order. A click anywhere on the view goes to the
 * optional OnDataClickListener.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class CalendarDataView extends LinearLayout {

    @Bind(R.id.calendar_list_date_one)
    TextView calendarListDateOne;
    @Bind(R.id.calendar_list_date_three)
    TextView calendarListDateThree;
    @Bind(R.id.calendar_list_iv_arrows_s)
    ImageView calendarListIvArrowsS;
    @Bind(R.id.calendar_list_data_tv_content)
    TextView calendarListDataTvContent;
    private Context context;
    private View rootView;
    private OnDataClickListener listener;

    public CalendarDataView(Context context) {
        this(context,null);
    }

    public CalendarDataView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CalendarDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.context=context;
        initView();

    }

    private void initView() {
        // Inflating with this as root adds the layout to this view and returns this view, so
        // binding rootView fills the @Bind fields of this instance.
        rootView=View.inflate(context, R.layout.layout_calendar_data,this);

        ButterKnife.bind(rootView);
        // The listener is read at click time, so setListener may be called after construction;
        // with no listener set, a click does nothing.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onDataClick();
                }
            }
        });
        // Must run after binding, because it writes to the bound fields.
        showToday();

    }

    public void setListener(OnDataClickListener listener) {
        this.listener = listener;
    }

    private void showToday(){
        calendarListDateOne.setVisibility(View.VISIBLE);
        calendarListIvArrowsS.setVisibility(View.GONE);
        calendarListDateThree.setVisibility(View.GONE);
        Date date=new Date();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        calendarListDateOne.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        // Calendar months start at 0, so 1 is added and single digits get a leading zero: MONTH 2
        // becomes "03", and MONTH 10 becomes "11".
        String month=calendar.get(Calendar.MONTH)+1>9?String.valueOf(calendar.get(Calendar.MONTH)+1):"0"+String.valueOf(calendar.get(Calendar.MONTH)+1);
        String yearMonth=context.getString(R.string.view_calendar_list_data_year_month,month,String.valueOf(calendar.get(Calendar.YEAR)));
        calendarListDataTvContent.setText(context.getString(R.string.view_calendar_list_data_day, DateUtils.weekdayName(calendar),yearMonth));
        calendarListDataTvContent.setTextSize(13);
    }

    /**
     * type 0 shows a single day, 1 a week range, and 2 a year label taken from the period date.
     * Other values, or a null period, change nothing. Each case swallows any exception from a
     * malformed string and keeps the visibility changes it had already made.
     */
    public void showPeriod(int type, final TaskPeriod period){
        if(period==null){
            return;
        }
        switch (type){
            case 0://日周期
                try {
                    calendarListDateOne.setVisibility(View.VISIBLE);
                    calendarListIvArrowsS.setVisibility(View.GONE);
                    calendarListDateThree.setVisibility(View.GONE);
                    // Indices 8 and 9 hold the day in a year-month-day string with a four-digit
                    // year and zero-padded parts.
                    String day=period.getDate().substring(8,10);
                    calendarListDateOne.setText(day);
                    // Keeps only the last three characters of the weekday text.
                    String weekday=period.getWeekDay().substring(period.getWeekDay().length()-3,period.getWeekDay().length());
                    String[] split2=period.getDate().split("-");
                    String yearMonth=context.getString(R.string.view_calendar_list_data_year_month,split2[1],split2[0]);
                    calendarListDataTvContent.setText(context.getString(R.string.view_calendar_list_data_day,weekday,yearMonth));
                    calendarListDataTvContent.setTextSize(13);
                    calendarListDataTvContent.setVisibility(VISIBLE);
                } catch (Exception e) {

                }

                break;
            case 1://周周期
                try {
                    calendarListDateOne.setVisibility(View.VISIBLE);
                    calendarListIvArrowsS.setVisibility(View.VISIBLE);
                    calendarListDateThree.setVisibility(View.VISIBLE);
                    // The day parts of the begin and end dates fill the two numbers. The month and
                    // year label uses only the begin date, so a week that spans two months shows
                    // the first month.
                    String[] split=period.getWeekBeginDate().split("-");
                    String[] split1=period.getWeekEndDate().split("-");
                    calendarListDateOne.setText(split[2]);
                    calendarListDateThree.setText(split1[2]);
                    calendarListDataTvContent.setText(context.getString(R.string.view_calendar_list_data_year_month_2,split[1],split[0]));
                    calendarListDataTvContent.setTextSize(13);
                    calendarListDataTvContent.setVisibility(VISIBLE);
                } catch (Exception e) {

                }

                break;
            case 2:
                try {
                    calendarListDateOne.setVisibility(View.VISIBLE);
                    calendarListIvArrowsS.setVisibility(View.GONE);
                    calendarListDateThree.setVisibility(View.GONE);
                    // The year is the part of the period's date before the first "-".
                    calendarListDataTvContent.setText(context.getString(R.string.view_calendar_list_data_day,period.getDate().split("-")[0]+"年",""));
                    // Unlike cases 0 and 1, this case does not set the content line's visibility,
                    // so it stays as the previous show call left it.
                    calendarListDataTvContent.setTextSize(15);
                } catch (Exception e) {

                }

                break;
            default:
                break;

        }
    }
    /**
     * The first number shows the month followed by the month string, and the content line shows
     * the year followed by the year string. The month is used as given, with no padding or
     * zero-based shift.
     */
    public void showMonth(int month,int year){
        Log.v("calendar","setMonth");
        calendarListDateOne.setVisibility(View.VISIBLE);
        calendarListIvArrowsS.setVisibility(View.GONE);
        calendarListDateThree.setVisibility(View.GONE);
        calendarListDataTvContent.setVisibility(View.VISIBLE);
        calendarListDateOne.setText(month+context.getString(R.string.month));
        calendarListDataTvContent.setText(year+context.getString(R.string.year));
        calendarListDataTvContent.setTextSize(15);
    }
    /**
     * Hides the content line and puts the year in the first number. Because showPeriod type 2 does
     * not set visibility, the content stays hidden after that call until showMonth or showPeriod 0
     * or 1 runs.
     */
    public void showYear(int year){
        calendarListDateOne.setVisibility(View.VISIBLE);
        calendarListIvArrowsS.setVisibility(View.GONE);
        calendarListDateThree.setVisibility(View.GONE);
        calendarListDataTvContent.setVisibility(View.GONE);
        calendarListDateOne.setText(year+context.getString(R.string.year));
    }

    public interface OnDataClickListener{
        void onDataClick();
    }
}

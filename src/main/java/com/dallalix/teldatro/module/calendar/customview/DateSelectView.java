/*
 * Popup content for picking a date or a date range on a MaterialCalendarView, with shortcut, reset
 * and submit buttons. initCalendar inflates and binds the layout, starts in single-day mode on
 * today, and attaches four decorators. The range and date-changed callbacks update those
 * decorators' dates before each redraw. applySelectionMode can later switch between single and
 * range modes. On submit, the first and last selected days are formatted and passed to the
 * OnDateRangeSelectListener.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.CalendarDay;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.MaterialCalendarView;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.OnDateChangedListener;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.OnRangeSelectedListener;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.decorator.EndDayDecorator;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.decorator.FirstDayDecorator;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.decorator.SelectDayDecorator;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.decorator.SelectRangeDecorator;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.Date;
import java.util.List;

public class DateSelectView extends LinearLayout {

    private Context context;
    @Bind(R.id.pop_cruise_calendar_mcv)
    MaterialCalendarView mCalendarMcv;
    @Bind(R.id.pop_cruise_calendar_this_month_tv)
    TextView mThisMonthTv;
    @Bind(R.id.pop_cruise_calendar_last_month_tv)
    TextView mLastMonthTv;
    @Bind(R.id.pop_cruise_calendar_submit_tv)
    TextView mSubmitTv;
    @Bind(R.id.pop_cruise_calendar_reset_tv)
    TextView mResetTv;

    @Bind(R.id.pop_cruise_calendar_layout)
    LinearLayout mCalendarLl;

    private SelectDayDecorator selectDayDecorator;
    private SelectRangeDecorator selectRangeDecorator;
    private FirstDayDecorator firstDayDecorator;
    private EndDayDecorator endDayDecorator;

    private OnDateRangeSelectListener listener;

    public DateSelectView(Context context,OnDateRangeSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initCalendar();
    }

    private void initCalendar(){
        View rootView = inflate(context, R.layout.pop_cruise_calendar_layout,this);
        // This must run before any field is used below, because every bound field is null until
        // this call.
        butterknife.ButterKnife.bind(rootView);

        // The button bound as mLastMonthTv gets the this-week label. Its click case selects the
        // range that getWeekOrMonthRange returns for true.
        mLastMonthTv.setText(getResources().getString(R.string.workcircle_sort_view_this_week));

        // Mode 0 selects today, switches to single selection and hides the week shortcut with
        // INVISIBLE, so it still keeps its space.
        applySelectionMode(0,null,null);
        mCalendarMcv.setSelectedDate(new Date());

        // GONE removes the this-month button from the layout, so its click case below fires only
        // if the button is made visible again.
        mThisMonthTv.setVisibility(GONE);

        //设置可以访问上月及下月的数据
        mCalendarMcv.setShowOtherDates(7);

        //方法作用：设置跨月选择日历时，可以选择非本月的天
        mCalendarMcv.setAllowClickDaysOutsideCurrentMonth(true);

        //自定义装饰器
        selectDayDecorator = new SelectDayDecorator(context);
        selectRangeDecorator = new SelectRangeDecorator(context);
        firstDayDecorator = new FirstDayDecorator(context);
        endDayDecorator = new EndDayDecorator(context);

        //让自定义类生效
        mCalendarMcv.addDecorators(firstDayDecorator,endDayDecorator,selectDayDecorator,selectRangeDecorator);

        //监听日历控件选中 多个 页面日期的回调方法
        mCalendarMcv.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates) {
                // dates must be non-empty, because entry 0 and the last entry become the range end
                // markers. For a three-day range of days 1–3, the start marker gets day 1, the end
                // marker gets day 3, and the range decorator gets all three days.
                firstDayDecorator.setDate(dates.get(0));

                endDayDecorator.setDate(dates.get(dates.size() - 1));

                selectRangeDecorator.setDates(dates);

                //刷新日历控件，使改变的颜色生效
                mCalendarMcv.invalidateDecorators();
            }
        });

        mCalendarMcv.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Only the single-day decorator is updated here; the range markers keep their last
                // values until a new range is selected.
                selectDayDecorator.setDate(date);
                mCalendarMcv.invalidateDecorators();
            }
        });
    }

    /**
     * 设置日历选择模式
     */
    public void applySelectionMode(int isCruiseTrack,CalendarDay start,CalendarDay end) {
        //将视图日历设置成 一个选择范围
        if(isCruiseTrack == 1){
            mCalendarMcv.setSelectionMode(4);
            mCalendarMcv.selectRange(start,end);
            mLastMonthTv.setVisibility(VISIBLE);
        }else if(isCruiseTrack == 0){
            //将选择模式设置成单个选择
            mCalendarMcv.setSelectedDate(new Date());
            mCalendarMcv.setSelectionMode(1);
            mLastMonthTv.setVisibility(INVISIBLE);
        }else {
            mCalendarMcv.setSelectionMode(5);
            mCalendarMcv.selectRange(start,end);
        }
    }

    @OnClick({R.id.pop_cruise_calendar_last_month_tv, R.id.pop_cruise_calendar_this_month_tv, R.id.pop_cruise_calendar_submit_tv, R.id.pop_cruise_calendar_reset_tv})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pop_cruise_calendar_last_month_tv:
                //选中对应的日期范围
                String[] lastWeek1Day = AppUtils.getWeekOrMonthRange(new Date(),true).split(",");
                mCalendarMcv.selectRange(CalendarDay.parse(lastWeek1Day[0]),CalendarDay.parse(lastWeek1Day[1]));
                break;
            case R.id.pop_cruise_calendar_this_month_tv:
                //选中对应的日期范围
                String[] thisWeekDay = AppUtils.getWeekOrMonthRange(new Date(),false).split(",");
                mCalendarMcv.selectRange(CalendarDay.parse(thisWeekDay[0]),CalendarDay.parse(thisWeekDay[1]));
                break;
            case R.id.pop_cruise_calendar_submit_tv:
                //调用回调
                if(!CollectionUtils.isEmpty(mCalendarMcv.getSelectedDates())){
                    String starTime = mCalendarMcv.getSelectedDates().get(0).format();
                    String endTime = mCalendarMcv.getSelectedDates().get(mCalendarMcv.getSelectedDates().size()-1).format();
                    if(listener != null){
                        listener.onDateRangeSelected(starTime,endTime);
                    }
                }
                break;
            case R.id.pop_cruise_calendar_reset_tv:
                //将日历选中状态清除，回退到今天
                mCalendarMcv.clearSelection();
                mCalendarMcv.setCurrentDate(CalendarDay.today());
                break;
        }
    }

    /**
     * 底部View的监听回调
     */
    public interface OnDateRangeSelectListener {
        /**
         * start and end are the CalendarDay.format() strings of the first and last selected days.
         */
        void onDateRangeSelected(String start, String end);
    }
}

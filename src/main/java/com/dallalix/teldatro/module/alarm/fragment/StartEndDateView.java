/*
 * A LinearLayout with a tab strip over two DatePickers, start and end, showing one picker at a
 * time. setStartDate and setEndDate fill the date strings and attach the listeners that keep
 * startDate and endDate as "yyyy-MM-dd" text while the user scrolls. Until both have run, the
 * strings are null. Min and max limits are parsed from the same text format per picker, and
 * release unbinds the views.
 */
package com.dallalix.teldatro.module.alarm.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义日历时间选择控件
 */
@SuppressLint("SimpleDateFormat")
public class StartEndDateView extends LinearLayout {
    @Bind(R.id.layout_date_tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.layout_date_start)
    DatePicker mDateStart;
    @Bind(R.id.layout_date_end)
    DatePicker mDateEnd;
    private String startDate;
    private String endDate;

    /**
     * The text is rebuilt from the callback values: Date takes years since 1900 and the zero-based
     * month as is, so month index 0 formats as 01.
     */
    DatePicker.OnDateChangedListener startDateListener = new DatePicker.OnDateChangedListener() {

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

            startDate = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(year - 1900, monthOfYear, dayOfMonth));
        }
    };
    DatePicker.OnDateChangedListener endDateListener = new DatePicker.OnDateChangedListener() {

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

            endDate = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(year - 1900, monthOfYear, dayOfMonth));
        }
    };

    public StartEndDateView(Context context) {
        super(context);
        initView(context, null);
    }

    public StartEndDateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public StartEndDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflating and binding come first because initTabs uses the bound fields.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_select_start_end_date, this);
        ButterKnife.bind(this);
        initTabs();
    }

    private void initTabs() {
        // One tab per string in the array. Only positions 0 and 1 switch pickers; any further tab
        // leaves visibility unchanged.
        String[] tabTitles = getResources().getStringArray(R.array.start_end_date);
        for (int i = 0, size = tabTitles.length; i < size; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }
        // Unselected tabs use the gray text colour, and the selected tab's text and indicator use
        // the yellow one.
        mTabLayout.setTabTextColors(getResources().getColor(R.color.main_text_gray_color), getResources().getColor(R.color.main_text_yellow_color));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_text_yellow_color));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        mDateStart.setVisibility(VISIBLE);
                        mDateEnd.setVisibility(GONE);
                        break;
                    case 1:
                        mDateStart.setVisibility(GONE);
                        mDateEnd.setVisibility(VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mDateStart.setCalendarViewShown(false);
        mDateEnd.setCalendarViewShown(false);
    }

    /**
     * Empty text falls back to today's date in yyyy-MM-dd. The picker is then set to that date
     * with the listener attached, so later scrolling updates startDate.
     */
    public void setStartDate(String start) {
        if (StringUtils.isEmpty(start)) {
            this.startDate = DateUtils.currentFormatted(DateUtils.DateFormatPattern.YYYY_MM_DD);
        } else {
            this.startDate = start;
        }
        initPicker(mDateStart, this.startDate, startDateListener);
    }

    public void setEndDate(String end) {
        if (StringUtils.isEmpty(end)) {
            this.endDate = DateUtils.currentFormatted(DateUtils.DateFormatPattern.YYYY_MM_DD);
        } else {
            this.endDate = end;
        }
        initPicker(mDateEnd, this.endDate, endDateListener);
    }

    /**
     * DatePicker months are zero-based, so the month read from the text is lowered by one, e.g.
     * "-03-" selects index 2. On any failure the error is printed and the picker is left as it
     * was, while the string field keeps the value passed in.
     */
    private void initPicker(DatePicker picker, String dateString, DatePicker.OnDateChangedListener listener) {
        try {
            picker.init(DateUtils.yearOf(dateString), DateUtils.monthOf(dateString) - 1,
                    DateUtils.dayOfMonth(dateString), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStartMaxDate(String maxDate) {
        setPickerMaxDate(mDateStart, maxDate);
    }

    public void setStartMinDate(String minDate) {
        setPickerMinDate(mDateStart, minDate);
    }

    public void setEndMaxDate(String maxDate) {
        setPickerMaxDate(mDateEnd, maxDate);
    }

    public void setEndMinDate(String minDate) {
        setPickerMinDate(mDateEnd, minDate);
    }

    /**
     * Compares the stored strings rather than the pickers and is true only when the comparison
     * returns exactly 1.
     */
    public boolean isStartAfterEnd() {
        return DateUtils.compareDateStrings(startDate, endDate, DateUtils.DateFormatPattern.YYYY_MM_DD) == 1;
    }

    /**
     * A missing picker or empty text is ignored, and text that doesn't parse as yyyy-MM-dd is
     * printed with no limit set. The parsed value is midnight of that day in the default time
     * zone.
     */
    private void setPickerMaxDate(DatePicker picker, String maxDate) {
        if (picker == null || TextUtils.isEmpty(maxDate)) return;
        try {
            picker.setMaxDate(new SimpleDateFormat("yyyy-MM-dd")
                    .parse(maxDate).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setPickerMinDate(DatePicker picker, String minDate) {
        if (picker == null || TextUtils.isEmpty(minDate)) return;
        try {
            picker.setMinDate(new SimpleDateFormat("yyyy-MM-dd")
                    .parse(minDate).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    private String formatDate(DatePicker picker) {
        return new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(picker.getYear() - 1900, picker.getMonth() - 1, picker.getDayOfMonth()));
    }

    /**
     * Drops the bound view references, so the tabs and pickers can't be used afterwards; the date
     * getters still return their stored strings.
     */
    public void release() {
        ButterKnife.unbind(this);
    }
}

/*
 * Every change rebuilds the whole month grid from shownYear, shownMonth, selected and the scheme
 * map, so buildMonth has to run after any of them changes. The selected day's orange fill wins
 * over its scheme colour. Taps, long taps and scrollToCalendar all end by setting selected and
 * redrawing.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for haibin CalendarView 3.x (not served): a month grid (weeks start on Sunday) with
 * the days marked by setSchemeDate drawn in their scheme colour. A tap selects a day (unless the
 * intercept listener takes it), a long tap goes to the long-click listener; the month changes by
 * scrollToCalendar/scrollToCurrent, and a year grid picks a year.
 */
public class CalendarView extends FrameLayout {

    private final GridLayout monthGrid;
    private final GridLayout yearGrid;
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnCalendarLongClickListener longClickListener;
    private boolean preventLongPressedSelect;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        monthGrid = new GridLayout(context);
        monthGrid.setColumnCount(7);
        addView(monthGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        yearGrid = new GridLayout(context);
        yearGrid.setColumnCount(4);
        yearGrid.setVisibility(GONE);
        addView(yearGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selected = day(getCurYear(), getCurMonth(), getCurDay());
        shownYear = getCurYear();
        shownMonth = getCurMonth();
        buildMonth();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        update();
    }

    /** Redraws the month shown. */
    public void update() {
        buildMonth();
    }

    public void scrollToCurrent() {
        scrollToCalendar(getCurYear(), getCurMonth(), getCurDay(), false);
    }

    /**
     * smoothScroll is ignored, so the month is redrawn at once, whereas haibin's view can scroll
     * there with animation. The select listener hears isClick false even when the day is already
     * selected.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        selected = day(year, month, day);
        selected.setCurrentMonth(true);
        showMonth(year, month);
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, false);
        }
    }

    public void showYearSelectLayout(int year) {
        yearGrid.removeAllViews();
        // Twelve years, from year-5 to year+6, fill three rows of four; for example, 2020 lists
        // 2015 to 2026.
        for (int y = year - 5; y <= year + 6; y++) {
            final int pick = y;
            TextView cell = cell(String.valueOf(y), y == shownYear ? Color.rgb(0xF5, 0x9A, 0x23) : 0);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeYearSelectLayout();
                    if (yearChangeListener != null) {
                        yearChangeListener.onYearChange(pick);
                    }
                    showMonth(pick, shownMonth);
                }
            });
            yearGrid.addView(cell);
        }
        yearGrid.setVisibility(VISIBLE);
        monthGrid.setVisibility(GONE);
    }

    public void closeYearSelectLayout() {
        yearGrid.setVisibility(GONE);
        monthGrid.setVisibility(VISIBLE);
    }

    public boolean isYearSelectLayoutVisible() {
        return yearGrid.getVisibility() == VISIBLE;
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        buildMonth();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private TextView cell(String text, int markColor) {
        TextView dayView = new TextView(getContext());
        dayView.setGravity(Gravity.CENTER);
        dayView.setPadding(0, 12, 0, 12);
        dayView.setText(text);
        if (markColor != 0) {
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(markColor);
            dayView.setBackground(mark);
        }
        GridLayout.LayoutParams cellParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        cellParams.width = 0;
        dayView.setLayoutParams(cellParams);
        return dayView;
    }

    private void buildMonth() {
        monthGrid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        // Leading blanks put day 1 under its weekday, with Sunday first: a month that starts on a
        // Wednesday gives 4-1=3 blanks.
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < lead; i++) {
            monthGrid.addView(cell("", 0));
        }
        for (int d = 1; d <= days; d++) {
            final Calendar calendar = day(shownYear, shownMonth, d);
            calendar.setCurrentMonth(true);
            Calendar scheme = schemes.get(calendar.toString());
            int color = calendar.equals(selected) ? Color.rgb(0xF5, 0x9A, 0x23)
                    : scheme != null ? scheme.getSchemeColor() : 0;
            TextView dayView = cell(String.valueOf(d), color);
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(calendar);
                }
            });
            dayView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Without a long-click listener the long tap is not consumed and never selects
                    // the day.
                    if (longClickListener == null) {
                        return false;
                    }
                    longClickListener.onCalendarLongClick(calendar);
                    if (!preventLongPressedSelect) {
                        onDayClick(calendar);
                    }
                    return true;
                }
            });
            monthGrid.addView(dayView);
        }
    }

    private void onDayClick(Calendar calendar) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        buildMonth();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelect) {
        longClickListener = listener;
        this.preventLongPressedSelect = preventLongPressedSelect;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}

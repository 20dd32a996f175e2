/*
 * Builds its whole layout in code and keeps its state in a few fields: the month shown, the
 * selected days, the limits and the decorators. Every change ends in render, which rebuilds all 42
 * cells from that state, so no cell keeps styling from an earlier redraw. Taps go through
 * onDayClicked, which checks limits and month, updates the selection for the mode and tells a
 * listener. Limits change only through a State that is edited and then committed.
 */
package com.dallalix.teldatro.module.cruiseshop.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * A month calendar: a title with previous/next arrows, the week day names and a 6 x 7 grid of
 * days (weeks start on Sunday). Days are picked in one of the selection modes below; decorators
 * style the day cells.
 */
public class MaterialCalendarView extends LinearLayout {

    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    /** Two taps give the first and the last day. */
    public static final int SELECTION_MODE_RANGE = 3;
    /** A tap selects its whole week, Sunday to Saturday. */
    public static final int SELECTION_MODE_WEEK = 4;
    /** A tap selects its whole month. */
    public static final int SELECTION_MODE_MONTH = 5;

    /** setShowOtherDates flag: show the days of the previous and next month in the grid. */
    public static final int SHOW_OTHER_MONTHS = 1;

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_OTHER_MONTH = Color.parseColor("#BBBBBB");

    private final TextView titleView;
    /**
     * Six rows of seven cells; cellDays holds the day drawn in the cell at the same index, set by
     * render and read by onDayClicked.
     */
    private final TextView[] dayViews = new TextView[42];
    private final CalendarDay[] cellDays = new CalendarDay[42];

    /**
     * Sorted and deduplicated by CalendarDay.compareTo, so getSelectedDates always comes out in
     * day order.
     */
    private final TreeSet<CalendarDay> selectedDates = new TreeSet<>();
    /**
     * Applied in the order added; later decorators draw over earlier ones.
     */
    private final List<DayViewDecorator> decorators = new ArrayList<>();

    private int selectionMode = SELECTION_MODE_SINGLE;
    private int showOtherDates = 0;
    private boolean allowClickDaysOutsideCurrentMonth = false;
    /**
     * Inclusive limits; null means no limit on that side.
     */
    private CalendarDay minimumDate;
    private CalendarDay maximumDate;
    /** First day of the month shown. */
    private CalendarDay currentMonth = firstOfMonth(CalendarDay.today());
    /** First tap of a range selection, until the second tap. */
    private CalendarDay rangeStart;

    private OnDateChangedListener dateChangedListener;
    private OnRangeSelectedListener rangeSelectedListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        TextView previous = cell(context, "<");
        TextView next = cell(context, ">");
        titleView = cell(context, "");
        titleBar.addView(previous, new LayoutParams(0, dp(40), 1));
        titleBar.addView(titleView, new LayoutParams(0, dp(40), 5));
        titleBar.addView(next, new LayoutParams(0, dp(40), 1));
        addView(titleBar);
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(1);
            }
        });

        LinearLayout weekDays = new LinearLayout(context);
        // getShortWeekdays is indexed by Calendar.SUNDAY (1) to SATURDAY (7); entry 0 is unused,
        // which is why the loop runs from SUNDAY.
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView name = cell(context, names[i]);
            name.setTextColor(COLOR_OTHER_MONTH);
            weekDays.addView(name, new LayoutParams(0, dp(30), 1));
        }
        addView(weekDays);

        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                final int index = row * 7 + column;
                TextView dayView = cell(context, "");
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClicked(index);
                    }
                });
                dayViews[index] = dayView;
                week.addView(dayView, new LayoutParams(0, dp(40), 1));
            }
            addView(week);
        }
        // The first render fills cellDays; currentMonth is already set because field initializers
        // run before the rest of this body.
        render();
    }

    private TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(COLOR_TEXT);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static CalendarDay firstOfMonth(CalendarDay day) {
        return new CalendarDay(day.getYear(), day.getMonth(), 1);
    }

    private void showMonth(int offset) {
        // Calendar.add carries across years: offset -1 from month 0 gives month 11 of the year
        // before. currentMonth is always a first day, so the result stays on day 1.
        Calendar calendar = currentMonth.getCalendar();
        calendar.add(Calendar.MONTH, offset);
        currentMonth = CalendarDay.from(calendar);
        render();
    }

    /** Fills the grid for currentMonth and applies the selection and the decorators. */
    private void render() {
        titleView.setText(String.format(Locale.US, "%d-%02d", currentMonth.getYear(), currentMonth.getMonth() + 1));
        Calendar calendar = currentMonth.getCalendar();
        // Moves back to the Sunday starting the first row: if the first is a Wednesday
        // (DAY_OF_WEEK 4), it adds 1 - 4 = -3 days. Six rows always fit the month, since at most
        // six leading days plus 31 days is 37 cells.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < dayViews.length; i++) {
            CalendarDay day = CalendarDay.from(calendar);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            TextView view = dayViews[i];
            // Only the month is compared; the grid spans at most three neighbouring months, which
            // never share a month number.
            boolean inMonth = day.getMonth() == currentMonth.getMonth();
            cellDays[i] = day;
            // Resetting background and color first means a decorator that no longer applies leaves
            // no trace on this cell.
            view.setBackgroundDrawable(null);
            view.setTextColor(inMonth && isEnabled(day) ? COLOR_TEXT : COLOR_OTHER_MONTH);
            view.setText(inMonth || (showOtherDates & SHOW_OTHER_MONTHS) != 0 ? String.valueOf(day.getDay()) : "");
            // Selection is shown only through the cell's selected state; decorators may draw over
            // it.
            view.setSelected(selectedDates.contains(day));
            // Hidden neighbour-month cells get no decorators, so they stay blank.
            if (!inMonth && (showOtherDates & SHOW_OTHER_MONTHS) == 0) {
                continue;
            }
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(view);
                }
            }
        }
    }

    private boolean isEnabled(CalendarDay day) {
        // Both limits are inclusive: a day equal to minimumDate or maximumDate is enabled.
        return (minimumDate == null || !day.isBefore(minimumDate)) && (maximumDate == null || !day.isAfter(maximumDate));
    }

    private void onDayClicked(int index) {
        CalendarDay day = cellDays[index];
        if (day == null) {
            return;
        }
        boolean inMonth = day.getMonth() == currentMonth.getMonth();
        // A neighbour-month day is tappable only when allowClickDaysOutsideCurrentMonth and
        // SHOW_OTHER_MONTHS are both set; a day outside the limits never is.
        if (!isEnabled(day) || (!inMonth && !allowClickDaysOutsideCurrentMonth)) {
            return;
        }
        if (!inMonth && (showOtherDates & SHOW_OTHER_MONTHS) == 0) {
            return;
        }
        switch (selectionMode) {
            case SELECTION_MODE_SINGLE:
                selectedDates.clear();
                selectedDates.add(day);
                render();
                if (dateChangedListener != null) {
                    dateChangedListener.onDateChanged(this, day, true);
                }
                break;
            case SELECTION_MODE_MULTIPLE:
                // remove returns true if the day was selected, so selected becomes false and the
                // day stays out; otherwise the day is added.
                boolean selected = !selectedDates.remove(day);
                if (selected) {
                    selectedDates.add(day);
                }
                render();
                if (dateChangedListener != null) {
                    dateChangedListener.onDateChanged(this, day, selected);
                }
                break;
            case SELECTION_MODE_RANGE:
                // The first tap selects just that day and waits; the second passes both days to
                // selectRange in either order, which tells the range listener instead of the date
                // listener.
                if (rangeStart == null) {
                    rangeStart = day;
                    selectedDates.clear();
                    selectedDates.add(day);
                    render();
                    if (dateChangedListener != null) {
                        dateChangedListener.onDateChanged(this, day, true);
                    }
                } else {
                    CalendarDay start = rangeStart;
                    rangeStart = null;
                    selectRange(start, day);
                }
                break;
            case SELECTION_MODE_WEEK: {
                Calendar calendar = day.getCalendar();
                // Back to that week's Sunday, then six days on to Saturday: a Tuesday (DAY_OF_WEEK
                // 3) moves 1 - 3 = -2 days. selectRange then shows the month of that Sunday, which
                // can be the month before.
                calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
                CalendarDay start = CalendarDay.from(calendar);
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                selectRange(start, CalendarDay.from(calendar));
                break;
            }
            case SELECTION_MODE_MONTH: {
                Calendar calendar = firstOfMonth(day).getCalendar();
                CalendarDay start = CalendarDay.from(calendar);
                // getActualMaximum gives the month's length, such as 28 or 29 for February, so the
                // end is its last day.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                selectRange(start, CalendarDay.from(calendar));
                break;
            }
            // SELECTION_MODE_NONE and unknown modes ignore taps.
            default:
                break;
        }
    }

    /**
     * Selects every day from start to end (either order), shows the month of the first day and
     * tells the range listener.
     */
    public void selectRange(CalendarDay start, CalendarDay end) {
        if (start == null || end == null) {
            return;
        }
        if (start.isAfter(end)) {
            CalendarDay swap = start;
            start = end;
            end = swap;
        }
        selectedDates.clear();
        Calendar calendar = start.getCalendar();
        CalendarDay day = start;
        // Steps day by day through a Calendar, which handles month and year ends; days outside the
        // limits are skipped, so the selection is the overlap of range and limits and may be
        // empty.
        while (!day.isAfter(end)) {
            if (isEnabled(day)) {
                selectedDates.add(day);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            day = CalendarDay.from(calendar);
        }
        currentMonth = firstOfMonth(start);
        render();
        // The listener gets a fresh copy, even an empty one, and is also told when selectRange is
        // called directly.
        if (rangeSelectedListener != null) {
            rangeSelectedListener.onRangeSelected(this, getSelectedDates());
        }
    }

    public void setSelectionMode(int mode) {
        if (mode != selectionMode) {
            selectionMode = mode;
            // A pending first range tap is dropped on any mode change; SINGLE keeps only the
            // earliest selected day, other modes keep the selection as is.
            rangeStart = null;
            if (mode == SELECTION_MODE_NONE) {
                selectedDates.clear();
            } else if (mode == SELECTION_MODE_SINGLE && selectedDates.size() > 1) {
                CalendarDay first = selectedDates.first();
                selectedDates.clear();
                selectedDates.add(first);
            }
            render();
        }
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    /** Selects this one day and shows its month; no listener is told. */
    public void setSelectedDate(Date date) {
        // The limits are not checked here, so a day outside them can end up selected.
        CalendarDay day = CalendarDay.from(date);
        selectedDates.clear();
        selectedDates.add(day);
        currentMonth = firstOfMonth(day);
        render();
    }

    /** The selected days in order, empty when none. */
    public List<CalendarDay> getSelectedDates() {
        // A copy, so later selection changes don't alter a list already handed out.
        return Collections.unmodifiableList(new ArrayList<>(selectedDates));
    }

    public void clearSelection() {
        selectedDates.clear();
        // Also drops a pending first range tap, so the next tap starts a new range.
        rangeStart = null;
        render();
    }

    /** Shows the month of this day. */
    public void setCurrentDate(CalendarDay day) {
        currentMonth = firstOfMonth(day);
        render();
    }

    public void setShowOtherDates(int flags) {
        // A bit set; only SHOW_OTHER_MONTHS is read.
        showOtherDates = flags;
        render();
    }

    public void setAllowClickDaysOutsideCurrentMonth(boolean allow) {
        // No redraw: this only affects which taps onDayClicked accepts.
        allowClickDaysOutsideCurrentMonth = allow;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        dateChangedListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeSelectedListener = listener;
    }

    public void addDecorators(DayViewDecorator... added) {
        Collections.addAll(decorators, added);
        render();
    }

    /** Redraws the days after a decorator changed what it decorates. */
    public void invalidateDecorators() {
        render();
    }

    public State state() {
        // Each call starts a new State from the current limits; nothing changes until its commit.
        return new State();
    }

    /**
     * The limits of the selectable days; changes apply on commit.
     */
    public class State {

        /**
         * Read from the outer view when the State is created.
         */
        private CalendarDay min = minimumDate;
        private CalendarDay max = maximumDate;

        public State edit() {
            return this;
        }

        public State setMinimumDate(Date date) {
            min = date == null ? null : CalendarDay.from(date);
            return this;
        }

        public State setMaximumDate(Date date) {
            max = date == null ? null : CalendarDay.from(date);
            return this;
        }

        public void commit() {
            // Writes both limits, so one never set keeps the value copied at creation; then drops
            // selected days now outside them and redraws.
            minimumDate = min;
            maximumDate = max;
            Iterator<CalendarDay> iterator = selectedDates.iterator();
            while (iterator.hasNext()) {
                if (!isEnabled(iterator.next())) {
                    iterator.remove();
                }
            }
            render();
        }
    }
}

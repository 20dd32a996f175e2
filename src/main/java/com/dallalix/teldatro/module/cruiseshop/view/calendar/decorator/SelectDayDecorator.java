/*
 * Matches the single day held in date and draws the solid mark of DayShapes on it; with date null,
 * CalendarDay.equals returns false, so no cell changes.
 */
package com.dallalix.teldatro.module.cruiseshop.view.calendar.decorator;

import android.content.Context;
import android.widget.TextView;

import com.dallalix.teldatro.module.cruiseshop.view.calendar.CalendarDay;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.DayViewDecorator;

/**
 * Marks the picked day (single selection).
 */
public class SelectDayDecorator implements DayViewDecorator {

    private final Context context;
    private CalendarDay date;

    public SelectDayDecorator(Context context) {
        this.context = context;
    }

    public void setDate(CalendarDay date) {
        // Setting a day doesn't redraw; call invalidateDecorators on the calendar afterwards.
        this.date = date;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.equals(date);
    }

    @Override
    public void decorate(TextView dayView) {
        DayShapes.mark(context, dayView);
    }
}

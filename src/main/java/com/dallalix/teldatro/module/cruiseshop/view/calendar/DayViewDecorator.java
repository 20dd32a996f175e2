/*
 * The view asks shouldDecorate for every shown cell and calls decorate only when it returns true,
 * on a freshly reset cell.
 */
package com.dallalix.teldatro.module.cruiseshop.view.calendar;

import android.widget.TextView;

/**
 * Styles the cells of the days it picks; MaterialCalendarView applies the decorators in the order
 * they were added, after the default style, each time it redraws.
 */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(TextView dayView);
}

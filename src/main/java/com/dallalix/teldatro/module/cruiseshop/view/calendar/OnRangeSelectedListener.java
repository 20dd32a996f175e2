/*
 * Also told by direct selectRange calls; the list is an unmodifiable copy and is empty when no day
 * in the range was enabled.
 */
package com.dallalix.teldatro.module.cruiseshop.view.calendar;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Told when a range of days is selected (range, week and month modes); dates are in order.
 */
public interface OnRangeSelectedListener {

    void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates);
}

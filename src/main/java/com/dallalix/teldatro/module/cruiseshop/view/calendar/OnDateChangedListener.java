/*
 * Also told, with selected true, on the first tap of range mode.
 */
package com.dallalix.teldatro.module.cruiseshop.view.calendar;

import android.support.annotation.NonNull;

/**
 * Told when a day is tapped in single or multiple selection mode.
 */
public interface OnDateChangedListener {

    void onDateChanged(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}

/*
 * Builds the calendar, sets its lower limit and selection mode, wraps it in an AlertDialog and
 * calls back only when OK is pressed with a selection; Cancel just closes.
 */
package com.dallalix.teldatro.module.cruiseshop.view.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Date;
import java.util.List;

/**
 * Picks the stop date of a report subscription on a calendar: a weekly report (type 0) picks a
 * week, a monthly one (type 1) a month, any other type a single day; the last day of the pick is
 * handed back as "yyyy-MM-dd". Days before today can't be picked.
 */
public class CruiseTimePickerDialog {

    public interface TimePickedListener {
        void onTimePicked(String selectedTime);
    }

    public static void show(Context context, int cruiseType, final TimePickedListener listener) {
        final MaterialCalendarView calendarView = new MaterialCalendarView(context);
        // new Date() becomes today's CalendarDay, so today itself stays pickable; in week and
        // month modes selectRange leaves out the days before it.
        calendarView.state().edit().setMinimumDate(new Date()).commit();
        if (cruiseType == 0) {
            calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_WEEK);
        } else if (cruiseType == 1) {
            calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MONTH);
        } else {
            calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        }
        new AlertDialog.Builder(context)
                .setView(calendarView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<CalendarDay> dates = calendarView.getSelectedDates();
                        if (!dates.isEmpty() && listener != null) {
                            // getSelectedDates is in ascending order, so its last entry is the
                            // Saturday of the week, the last day of the month or the single picked
                            // day; OK with nothing picked closes without calling back.
                            listener.onTimePicked(dates.get(dates.size() - 1).format());
                        }
                    }
                })
                .show();
    }
}

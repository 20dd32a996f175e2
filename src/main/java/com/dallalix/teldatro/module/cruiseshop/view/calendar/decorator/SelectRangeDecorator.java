/*
 * Keeps the selected days in a hash set for quick per-cell lookup and holds the two ends apart,
 * banding only days in the set that are not an end. A one- or two-day range thus gets no band.
 */
package com.dallalix.teldatro.module.cruiseshop.view.calendar.decorator;

import android.content.Context;
import android.widget.TextView;

import com.dallalix.teldatro.module.cruiseshop.view.calendar.CalendarDay;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.DayViewDecorator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bands the days inside the selected range (its two ends are marked by FirstDayDecorator and
 * EndDayDecorator, added before this one).
 */
public class SelectRangeDecorator implements DayViewDecorator {

    private final Context context;
    private final Set<CalendarDay> dates = new HashSet<>();
    private CalendarDay first;
    private CalendarDay last;

    public SelectRangeDecorator(Context context) {
        this.context = context;
    }

    public void setDates(List<CalendarDay> range) {
        dates.clear();
        dates.addAll(range);
        // The ends are taken by list position, so the list must be in day order, as
        // getSelectedDates returns it; an empty list clears everything.
        first = range.isEmpty() ? null : range.get(0);
        last = range.isEmpty() ? null : range.get(range.size() - 1);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day) && !day.equals(first) && !day.equals(last);
    }

    @Override
    public void decorate(TextView dayView) {
        DayShapes.band(context, dayView);
    }
}

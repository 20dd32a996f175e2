/*
 * Week calendar presenter for TaskPeriodView. Its empty initialize skips super, leaving dateFormat
 * unset.
 */
package com.dallalix.teldatro.module.calendar.presenter;

import com.dallalix.teldatro.module.calendar.view.TaskPeriodView;

public class WeekCalendarPresenter extends CalendarPresenter<TaskPeriodView> {

    @Override
    public void initialize() {
        
    }
}

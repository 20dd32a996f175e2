/*
 * Month calendar presenter for TaskPeriodView2. Its empty initialize skips super, leaving
 * dateFormat unset.
 */
package com.dallalix.teldatro.module.calendar.presenter;

import com.dallalix.teldatro.module.calendar.view.TaskPeriodView2;

public class MonthCalendarPresenter extends CalendarPresenter<TaskPeriodView2>{

    @Override
    public void initialize() {

    }
}

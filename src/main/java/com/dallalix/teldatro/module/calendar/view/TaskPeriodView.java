package com.dallalix.teldatro.module.calendar.view;

import com.dallalix.teldatro.module.calendar.model.TaskPeriod;

/**
 * Marker type over TaskPeriodBaseView with no extra methods.
 * It is also the CalendarView that CalendarPresenter hands the loaded periods to.
 */
public interface TaskPeriodView extends TaskPeriodBaseView, CalendarView<TaskPeriod> {

}

package com.dallalix.teldatro.module.calendar.b;

import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.module.calendar.view.CalendarView;

/**
 * Marker type over TaskPeriodBaseView with no extra methods.
 * It is also the CalendarView that CalendarPresenter hands the loaded periods to.
 */
public interface TaskPeriodView extends TaskPeriodBaseView, CalendarView<TaskPeriod> {

}

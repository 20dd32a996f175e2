package com.dallalix.teldatro.module.calendar.view;

import com.dallalix.teldatro.module.calendar.model.TaskPeriod;

/**
 * The calendar fragments: pages of task periods.
 */
public interface TaskPeriodView extends CalendarView<TaskPeriod> {
}

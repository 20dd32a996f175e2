/*
 * Statistics view that also receives loaded task periods with the position to select, or an error
 * text.
 */
package com.dallalix.teldatro.module.calendar.view;

import com.dallalix.teldatro.module.calendar.model.TaskPeriod;

import java.util.List;

public interface CalendarRefreshListener extends TaskStatisticsView {
    void showTaskPeriods(List<TaskPeriod> taskPeriodList,boolean isNeedShowNextPeriodResult,Integer currentSelectedPosition);

    void showError(String errorMessage);
}

/*
 * Wraps a list of TaskPeriod objects so it can be passed where a HomeItemMarker is expected. The
 * list stays null until set.
 */
package com.dallalix.teldatro.module.calendar.model;

import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeItemMarker;

import java.util.List;

public class TaskStatisticsVo2 implements HomeItemMarker{

    private List<TaskPeriod> taskPeriods;

    public List<TaskPeriod> getTaskPeriods() {
        return taskPeriods;
    }

    public void setTaskPeriods(List<TaskPeriod> taskPeriods) {
        this.taskPeriods = taskPeriods;
    }


}

/*
 * Receives loaded periods with a next-result flag and a nullable Integer position to select, or an
 * error text.
 */
package com.dallalix.teldatro.module.calendar.view;

import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface TaskPeriodBaseView extends BaseView {
    void showTaskPeriods(List<TaskPeriod> taskPeriodList, boolean isNeedShowNextPeriodResult, Integer currentSelectedPosition);

    void showError(String errorMessage);
}

/*
 * Declares the callbacks a period loader reports to: the loaded period list with its selection
 * state, or an error message.
 */
package com.dallalix.teldatro.module.calendar.view;

import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

/**
 * View contract for loading periods, same callbacks as TaskPeriodBaseView.
 */
public interface TaskPeriodLoadView extends BaseView {
    /**
     * The position is an Integer, not an int, so callers may pass null.
     */
    void showPeriods(List<TaskPeriod> taskPeriodList,boolean isNeedShowNextPeriodResult,Integer currentSelectedPosition);

    void showError(String errorMessage);

}

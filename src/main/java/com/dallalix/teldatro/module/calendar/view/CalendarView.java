package com.dallalix.teldatro.module.calendar.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

/**
 * A calendar page that CalendarPresenter fills with the task periods it loads.
 */
public interface CalendarView<T> extends BaseView {

    void showTaskPeriods(List<T> periods, boolean refresh, Integer count);

    void showError(String message);
}

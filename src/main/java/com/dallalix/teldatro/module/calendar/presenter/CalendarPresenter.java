/*
 * Presenter base for the week and month calendar screens. initialize prepares a date formatter,
 * and loadCalendarList requests task periods from the v2.0 endpoint and passes the result to the
 * attached view. Results reach the view only when it implements CalendarView. Every callback first
 * runs the base callback handling and swallows any exception thrown by the view.
 */
package com.dallalix.teldatro.module.calendar.presenter;

import android.util.Log;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.module.calendar.api.TaskApi;
import com.dallalix.teldatro.module.calendar.api.TaskParams;
import com.dallalix.teldatro.module.calendar.view.CalendarView;
import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/***
 * Description:日历模块逻辑层
 ***/

public class CalendarPresenter<T extends BaseView> extends BasePresenter<T> {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Public so screens can format with it. It stays null until initialize runs.
     */
    public SimpleDateFormat dateFormat;

    @Override
    public void initialize() {
        // Fixed yyyy-MM-dd pattern with Locale.CHINA, so formatting does not follow the device's
        // default locale.
        dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
    }

    public void loadCalendarList(RequestContext context, Integer periodType, String start, String end, String userIds, final boolean refresh, final Integer count, int taskType, int status) {
        Log.v("TaskDebug", "getCalendarList start");
        // Creates its own TaskApi rather than using getInstance(). The request path is the same
        // either way.
        TaskApi th = new TaskApi();
        th.getTaskByPeriodV2(TaskParams.buildPeriodTypeParams(context, periodType, start, end, userIds, taskType, status), new LoadingCallback<List<TaskPeriod>>() {

            @Override
            protected void onSuccess(List<TaskPeriod> list) {
                super.onSuccess(list);
                try {
                    // The instanceof check also skips the update when getView() returns null.
                    if (getView() instanceof CalendarView) {
                        Log.v("TaskDebug","getCalendarList");
                        ((CalendarView<TaskPeriod>) getView()).showTaskPeriods(list, refresh, count);
                    }
                } catch (Exception e) {
                    Log.v("TaskDebug",e.toString());
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    Log.v("TaskDebug","getCalendarList error");
                    // Server-reported errors and transport failures both end in showError with an
                    // empty message. The code and message go only to super.
                    if (getView() instanceof CalendarView) {
                        ((CalendarView<TaskPeriod>) getView()).showError("");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    Log.v("TaskDebug","getCalendarList error");
                    if (getView() instanceof CalendarView) {
                        ((CalendarView<TaskPeriod>) getView()).showError("");
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}

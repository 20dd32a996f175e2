/*
 * Drives a statistics screen through CalendarRefreshListener. loadTaskPeriods fetches tasks
 * grouped by period from the v1 period endpoint, and loadTaskStatistics fetches a
 * TaskStatisticsVo; both go through the shared TaskApi. Each callback runs the base callback logic
 * first and then calls the view. If the view is null or throws, the exception is caught, so the
 * response is dropped.
 */
package com.dallalix.teldatro.module.calendar.presenter;

import android.util.Log;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.module.calendar.api.TaskApi;
import com.dallalix.teldatro.module.calendar.api.TaskParams;
import com.dallalix.teldatro.module.calendar.view.CalendarRefreshListener;
import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.module.calendar.model.TaskStatisticsVo;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

/***
 * Description:日程任务列表逻辑层
 ***/

public class StatisticsPresenter extends BasePresenter<CalendarRefreshListener> {

    private static final int TYPE_PERIOD = 0;
    private static final int TYPE_STATISTICS = 1;
    private static final int TYPE_DETAIL = 2;

    @Override
    public void initialize() {

    }

    //load周期
    public void loadTaskPeriods(RequestContext context, Integer periodType, String start, String end, Integer userId, Integer isFinished, final boolean refresh, final Integer count) {
        // buildPeriodParams adds one to periodType and sends the single userId as userIds, so
        // callers pass the value before the shift.
        TaskApi.getInstance().getTaskByPeriod(TaskParams.buildPeriodParams(context, periodType, start, end, userId, isFinished), new LoadingCallback<List<TaskPeriod>>() {
            @Override
            protected void onSuccess(List<TaskPeriod> list) {
                super.onSuccess(list);
                try {
                    // If getView() returns null, the call below throws, and the catch logs the
                    // exception instead of letting it escape the callback.
                    CalendarRefreshListener refreshListener = getView();
                    refreshListener.showTaskPeriods(list, refresh, count);
                } catch (Exception e) {
                    Log.e("TaskDebug", e.toString());
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    CalendarRefreshListener refreshListener = getView();
                    // Error paths show an empty message and discard code and msg. Exceptions here
                    // are ignored without logging.
                    refreshListener.showError("");
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    CalendarRefreshListener refreshListener = getView();
                    refreshListener.showError("");
                } catch (Exception ignored) {

                }
            }
        });
    }

    //加载统计信息
    public void loadTaskStatistics(RequestContext context, int selectType, String start, String end, String userIds, Integer isAtAll) {
        // selectType comes first in this method but is passed after userIds, to match the
        // builder's parameter order.
        TaskApi.getInstance().getTaskStatistics(TaskParams.buildTaskStatisticsParams(context, start, end, userIds, selectType, isAtAll), new LoadingCallback<TaskStatisticsVo>() {
            @Override
            protected void onSuccess(TaskStatisticsVo taskStatisticsVo) {
                super.onSuccess(taskStatisticsVo);
                try {
                    CalendarRefreshListener refreshListener = getView();
                    // Only the success path passes data to the view. Every failure goes to
                    // showError below.
                    refreshListener.showStatistics(taskStatisticsVo);
                } catch (Exception ignored) {

                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    CalendarRefreshListener refreshListener = getView();
                    refreshListener.showError("");
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    CalendarRefreshListener refreshListener = getView();
                    refreshListener.showError("");
                } catch (Exception ignored) {

                }
            }
        });
    }

}

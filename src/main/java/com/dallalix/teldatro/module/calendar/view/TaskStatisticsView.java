/*
 * Receives task statistics, task and user lists that each carry a refresh flag, and the success,
 * message and row position of an operation.
 */
package com.dallalix.teldatro.module.calendar.view;

import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.calendar.model.TaskStatisticsVo;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface TaskStatisticsView extends BaseView {
    void showStatistics(TaskStatisticsVo statistics);

    void showTasks(List<TaskVo> taskList, boolean refresh);

    void onOperationResult(boolean success, String message, int position);

    void showUsers(List<User> userList, boolean refresh);
}

/*
 * Callback that receives a single TaskUsersVo executor.
 */
package com.dallalix.teldatro.module.calendar.view;

import com.dallalix.teldatro.module.calendar.model.TaskUsersVo;

public interface ExecutorClickListener {

    void onExecutorClick(TaskUsersVo executor);
}

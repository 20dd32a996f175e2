package com.dallalix.teldatro.module.calendar.b;

import com.dallalix.teldatro.module.calendar.model.TaskUsersVo;

/**
 * Callback when an executor entry is tapped.
 */
public interface ExecutorClickListener {

    void onExecutorClick(TaskUsersVo executor);
}

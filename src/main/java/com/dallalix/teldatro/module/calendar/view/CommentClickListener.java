/*
 * Receives a task detail once loaded, a load error text, and the outcome of a delete with its
 * message.
 */
package com.dallalix.teldatro.module.calendar.view;

import com.dallalix.teldatro.module.calendar.model.TaskDetailVo;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface CommentClickListener extends BaseView {
    void showLoadError(String message);
    void onTaskDetailLoaded(TaskDetailVo vo);

    void onDeleteResult(boolean success, String message);
}

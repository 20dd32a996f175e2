/*
 * Reads the typed comment, builds a TaskCommentVo from it with the task id and the current user,
 * and posts it through TaskApi. A submitting flag keeps a single request in flight, and every
 * callback clears it and dismisses the loading dialog. On success, the same locally built comment
 * object goes back to the caller; it is not read from the server response.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.calendar.api.TaskApi;
import com.dallalix.teldatro.module.calendar.api.TaskParams;
import com.dallalix.teldatro.module.calendar.model.TaskCommentVo;
import com.dallalix.teldatro.module.calendar.model.TaskDetailVo;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.teldatro.framework.utils.ToastUtils;

/**
 * Writes a comment on a task. TaskDetailActivity opens it with the task detail under "data"
 * (request code 21); the sent comment goes back under "data" with RESULT_OK, and the detail
 * screen appends it to the comments it shows.
 */
public class TaskCommentActivity extends ToolbarActivity {

    private EditText mContent;
    private TextView mSubmit;
    private TaskDetailVo taskDetailVo;
    /**
     * Set before the request and cleared in every callback, so taps made while waiting send
     * nothing.
     */
    private boolean submitting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_comment;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
        mContent = (EditText) findViewById(R.id.task_comment_content);
        mSubmit = (TextView) findViewById(R.id.task_comment_submit);
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        enableSlideBack(true);
        setTitle(getResources().getString(R.string.task_comment_title));
        taskDetailVo = (TaskDetailVo) getIntent().getSerializableExtra("data");
        // Without the task detail there is no task id to comment on, so the screen closes at once.
        if (taskDetailVo == null) {
            ToastUtils.showToast(this, getResources().getString(R.string.get_data_exception));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.task_comment_submit) {
            submit();
        }
    }

    private void submit() {
        // The text is trimmed first, so a comment of only spaces counts as empty and is never
        // sent.
        String content = mContent.getText().toString().trim();
        if (StringUtils.isBlank(content)) {
            ToastUtils.showToast(this, getResources().getString(R.string.task_comment_empty));
            return;
        }
        // This check comes after the empty test, so an empty comment still shows its message while
        // a request is pending.
        if (submitting) {
            return;
        }
        submitting = true;
        // The author fields come from the logged-in user, so the returned comment can be shown
        // without reloading.
        User user = getCurrentUser();
        // Declared final so the callbacks can return this same object to the caller.
        final TaskCommentVo comment = new TaskCommentVo();
        comment.setTaskId(taskDetailVo.getId());
        comment.setUserId(user.getId());
        comment.setUserName(user.getShowName());
        comment.setUserPicture(user.getThumbUrl());
        comment.setContent(content);
        showCancelableLoading(getResources().getString(R.string.please_wait));
        // fastjson serialises the comment to a JSON string, and TaskParams wraps that string into
        // the request parameters.
        TaskApi.getInstance().addTaskComment(TaskParams.buildTaskCommentParams(this, JSONObject.toJSONString(comment)), new CancelableDialogCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);
                dismissLoadingDialogs();
                submitting = false;
                ToastUtils.showToast(TaskCommentActivity.this, getResources().getString(R.string.comment_success));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Only the fields set above travel back under "data"; the object has no server id
                // or creation time.
                bundle.putSerializable("data", comment);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                dismissLoadingDialogs();
                submitting = false;
                // A TASK_NOT_EXIST code closes the screen because the task is gone; any other code
                // keeps the text so the user can send it again.
                if (TaskStatusActivity.TASK_NOT_EXIST.equals(code)) {
                    ToastUtils.showToast(TaskCommentActivity.this, getResources().getString(R.string.taks_not_exist));
                    finish();
                } else {
                    ToastUtils.showToast(TaskCommentActivity.this, getResources().getString(R.string.comment_failed_please_re_submit));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A transport failure keeps the screen and the typed text so the user can send
                // again.
                super.onFailure(errorCode, msg);
                dismissLoadingDialogs();
                submitting = false;
                ToastUtils.showToast(TaskCommentActivity.this, getResources().getString(R.string.comment_failed));
            }
        });
    }

    @Override
    public void onNetworkResponse(NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
    }
}

/*
 * Lists the tasks a server query returns for one task's time range, and opens the detail screen
 * for any tapped row. loadData reads the task and a repeat flag from the launching intent and sets
 * up the list with an initially empty adapter. When a task was passed, it shows a cancelable
 * loading dialog and calls requestImSign, which asks TaskApi for tasks in a window chosen by the
 * flag. Every callback path dismisses the dialog, and a successful response replaces the list
 * shown.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.adapter.TaskListAdapter;
import com.dallalix.teldatro.module.calendar.api.TaskApi;
import com.dallalix.teldatro.module.calendar.api.TaskParams;
import com.dallalix.teldatro.module.calendar.view.TaskListView;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.module.picturecenter.widget.SpacingItemDecoration;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RepeatTaskListActivity extends ToolbarActivity implements TaskListView {

    @Bind(R.id.repeat_task_ll_root)
    LinearLayout llRoot;
    @Bind(R.id.repeat_task_recyclerView)
    RecyclerView rvRepeatTask;

    private TaskListAdapter adapter;

    /**
     * Starts empty so the adapter has a list before any response arrives; each successful response
     * replaces it rather than adding to it.
     */
    private List<TaskVo> taskList = new ArrayList<>();
    /**
     * Read from the "data" extra; it stays null when the extra is missing, and then no request is
     * made.
     */
    private TaskVo task;
    /**
     * Picks the query window in requestImSign: true spans 30 days from the task's start, and false
     * spans the task's own start to end.
     */
    private boolean repeatMode = false ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repeat_task;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void loadData() {
        task = (TaskVo) getIntent().getSerializableExtra("data");
        // The "boolean" extra defaults to false, so callers that omit it get the start-to-end
        // window.
        repeatMode = getIntent().getBooleanExtra("boolean",false) ;
        setTitle(R.string.title_repeat_task);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvRepeatTask.setLayoutManager(manager);
        adapter = new TaskListAdapter(this, this, 1);
        adapter.addList(taskList);
        SpacingItemDecoration decoration = new SpacingItemDecoration();
        rvRepeatTask.addItemDecoration(decoration);
        rvRepeatTask.setAdapter(adapter);
        // Without a task there are no times or id to query, so the list stays empty and no loading
        // dialog appears.
        if (task != null) {
            showCancelableLoading(getResources().getString(R.string.please_wait));
            requestImSign();
        }
    }

    @Override
    public void onPageSelected(int type) {

    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // This local variable shadows the field; the tapped row's task is passed on under the same
        // "data" key this activity reads its own input from.
        TaskVo task = adapter.getItem(position);
        bundle.putSerializable("data",task);
        IntentLauncher.startActivity(this, TaskDetailActivity.class, bundle);
    }

    private void requestImSign() {
        // The window end is start plus 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms. The 30L makes
        // this long arithmetic, since the int product would exceed 2,147,483,647 and wrap.
        // Long.parseLong throws NumberFormatException if the start time is not a plain number.
        if (repeatMode){
            // query the 30 days following the task's start time
            TaskApi.getInstance().getPeriodMidPage(TaskParams.buildTimeRangeTaskIdParams(this, task.getStartTime(), Long.parseLong(task.getStartTime()) + 30L * 24 * 60 * 60 * 1000 + "", task.getId()), new LoadingCallback(){
                @Override
                protected void onSuccess(Object data) {
                    // The cast only checks that the payload is a List; the element type is not
                    // checked here.
                    handleTasks((List<TaskVo>) data);
                }

                @Override
                protected void onSuccessError(String errorCode, String msg) {
                    super.onSuccessError(errorCode, msg);
                    dismissLoadingDialogs();
                    // The emptiness check guards the comparison. Only TASK_NOT_EXIST closes the
                    // screen; any other code shows the generic data error and keeps the screen
                    // open.
                    if (!StringUtils.isEmpty(errorCode) && errorCode.equals("TASK_NOT_EXIST")) {
                        ToastUtils.showToast(RepeatTaskListActivity.this, getResources().getString(R.string.taks_not_exist));
                        finish();
                    } else {
                        ToastUtils.showToast(RepeatTaskListActivity.this, getResources().getString(R.string.get_data_exception));
                    }
                }

                protected  void handleTasks(List<TaskVo> list) {
                    super.onSuccess(list);
                    dismissLoadingDialogs();
                    // The returned list replaces taskList before it reaches the adapter, and
                    // notifyDataSetChanged then redraws all rows.
                    taskList = list;
                    adapter.addList(taskList);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // The dialog is hidden before the base class handles the failure.
                    dismissLoadingDialogs();
                    super.onFailure(errorNo, strMsg);
                }
            });
        }else {
            // The callbacks match the repeat branch; only the window differs, using the task's own
            // start and end times unchanged.
            TaskApi.getInstance().getPeriodMidPage(TaskParams.buildTimeRangeTaskIdParams(this, task.getStartTime(), task.getEndTime(), task.getId()), new LoadingCallback() {
                @Override
                protected void onSuccess(Object data) {
                    handleTasks((List<TaskVo>) data);
                }

                @Override
                protected void onSuccessError(String errorCode, String msg) {
                    super.onSuccessError(errorCode, msg);
                    dismissLoadingDialogs();
                    if (!StringUtils.isEmpty(errorCode) && errorCode.equals("TASK_NOT_EXIST")) {
                        ToastUtils.showToast(RepeatTaskListActivity.this, getResources().getString(R.string.taks_not_exist));
                        finish();
                    } else {
                        ToastUtils.showToast(RepeatTaskListActivity.this, getResources().getString(R.string.get_data_exception));
                    }
                }

                protected void handleTasks(List<TaskVo> list) {
                    super.onSuccess(list);
                    dismissLoadingDialogs();
                    taskList = list;
                    adapter.addList(taskList);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    dismissLoadingDialogs();
                    super.onFailure(errorNo, strMsg);
                }
            });
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }
}

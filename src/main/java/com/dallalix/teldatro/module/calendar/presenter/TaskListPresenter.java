/*
 * Supplies the task list screen and reports to TaskStatisticsView. It loads either tasks sent to
 * the user, grouped by date, or paged tasks the user created; it also loads statistics, deletes a
 * row and opens a contact picker. Both list sources are flattened by convertToTaskVos into one
 * TaskVo list tagged with each group's date. The paged source keeps pageNumber and pageSize
 * between calls: a refresh resets to the first page, a load-more advances it, and the server's
 * reply overwrites both. Error replies for lists and statistics are not forwarded to the view.
 */
package com.dallalix.teldatro.module.calendar.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.calendar.api.TaskApi;
import com.dallalix.teldatro.module.calendar.api.TaskParams;
import com.dallalix.teldatro.module.calendar.view.TaskStatisticsView;
import com.dallalix.teldatro.module.calendar.model.Task;
import com.dallalix.teldatro.module.calendar.model.TaskDate;
import com.dallalix.teldatro.module.calendar.model.TaskJsonModel;
import com.dallalix.teldatro.module.calendar.model.TaskStatisticsVo;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/***
 * Description:日程任务列表逻辑层
 ***/

public class TaskListPresenter extends BasePresenter<TaskStatisticsView> {

    /**
     * Values for loadTaskList's type argument. Any other value makes loadTaskList do nothing.
     */
    private static final int TYPE_DATES = 0;
    private static final int TYPE_PAGED = 1;

    @Override
    public void initialize() {

    }

    /**
     * Paging state kept across loadTaskList calls, and only the TYPE_PAGED branch reads or writes
     * it. It starts at page 1 with 20 rows and then mirrors what the server last returned.
     */
    private int pageNumber = 1;
    private int pageSize = 20;

    //删除
    public void deleteTaskAt(RequestContext context, Integer taskId, final int position) {
        // position is captured and handed back unchanged in every outcome, so the view can match
        // the result to its row.
        TaskApi.getInstance().deleteTask(TaskParams.buildTaskIdParams(context, taskId),
                new CancelableDialogCallback<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        super.onSuccess(o);
                        try {
                            getView().onOperationResult(true, "", position);
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String msg) {
                        super.onSuccessError(code, msg);
                        try {
                            getView().onOperationResult(false, code, position);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        try {
                            getView().onOperationResult(false, "", position);
                        } catch (Exception ignored) {
                        }
                    }
                });
    }


    //load列表
    public void loadTaskList(RequestContext context,
                             int type,
                             String start,
                             String end,
                             String userIds,
                             Integer isExpired,
                             Integer isFinished,
                             Integer isAtAll,
                             final boolean refresh, Integer validCount) {
        switch (type) {
            case TYPE_DATES:
                // Sent-to-me tasks come back as date groups. validCount is sent only on this path.
                TaskApi.getInstance().getSendToMeTasks(TaskParams.buildCalendarParams(context, start, end, userIds, isExpired, isFinished, isAtAll, validCount), new LoadingCallback<List<TaskDate>>() {
                    @Override
                    protected void onSuccess(List<TaskDate> list) {
                        super.onSuccess(list);
                        try {
                            getView().showTasks(convertToTaskVos(list), refresh);
                        } catch (Exception ignored) {
                        }
                    }

                    // Only super runs on errors, so the view is not told that this load failed.
                    @Override
                    protected void onSuccessError(String code, String msg) {
                        super.onSuccessError(code, msg);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                    }
                });
                break;
            case TYPE_PAGED:

                // A refresh resets to page 1. Otherwise the page advances before the response
                // arrives, and a failed request steps it back.
                pageNumber = refresh ? 1 : pageNumber + 1;

                // Example: after a refresh, pageNumber is 1. The next load-more sends 2, and if
                // that request fails the callback sets it back to 1, so the following load-more
                // asks for 2 again.
                TaskApi.getInstance().getICreatedTasks(TaskParams.buildPagedTaskParams(context, pageNumber, pageSize, start, end, userIds, isExpired, isFinished, isAtAll), new LoadingCallback<TaskJsonModel>() {
                    @Override
                    protected void onSuccess(TaskJsonModel taskJsonModel) {
                        super.onSuccess(taskJsonModel);
                        try {
                            // showTasks runs before the paging fields are synced. If it throws,
                            // the catch skips the sync and pageNumber keeps the locally advanced
                            // value.
                            getView().showTasks(convertToTaskVos(taskJsonModel.getContent()), refresh);
                            pageNumber = taskJsonModel.getPageNumber();
                            pageSize = taskJsonModel.getPageSize();
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String msg) {
                        super.onSuccessError(code, msg);
                        // A failed refresh leaves pageNumber at 1, so only a load-more is undone.
                        if (!refresh) pageNumber--;
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        if (!refresh) pageNumber--;
                    }
                });
                break;
        }
    }


    //load统计数据
    public void loadTaskStatistics(RequestContext context, int selectType, String startTime, String endTime, String userIds, Integer isAtAll) {
        // Only success reaches the view. Error replies are handed to super alone.
        TaskApi.getInstance().getTaskStatistics(TaskParams.buildTaskStatisticsParams(context, startTime, endTime, userIds, selectType, isAtAll), new LoadingCallback<TaskStatisticsVo>() {
            @Override
            protected void onSuccess(TaskStatisticsVo taskStatisticsVo) {
                super.onSuccess(taskStatisticsVo);
                try {
                    getView().showStatistics(taskStatisticsVo);
                } catch (Exception ignored) {

                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    public void selectMultipleContacts(List<User> users, boolean isAtAll, Activity activity) {
        // Same picker launch as in TaskCreatePresenter, except that the picked users and isAtAll
        // go to showUsers.
        ContactLauncher
                .start(activity, "CONTACT_MUTI",
                        isAtAll, true, false,
                        users, new UserListCallback() {
                            @Override
                            public void onUsersLoaded(String type, List<User> users, boolean isAtAll, int locationType) {
                                try {
                                    getView().showUsers(users, isAtAll);
                                } catch (Exception e) {

                                }
                            }
                        });
    }

    /**
     * Flattens date groups into one TaskVo list, keeping the server's order. Each task gets its
     * group's date string as display time. Its headerId is the epoch milliseconds of the first ten
     * characters of that string, parsed as yyyy-MM-dd in the default time zone. Any time part
     * after those ten characters is dropped, so all tasks of one day share a headerId.
     */
    private List<TaskVo> convertToTaskVos(List<TaskDate> taskDates) {
        List<TaskVo> taskVos = new ArrayList<>();
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
            for (TaskDate taskDate : taskDates) {
                for (Task task : taskDate.getList()) {
                    // Each Task must actually be a TaskVo. Otherwise the cast throws and the catch
                    // ends the conversion.
                    TaskVo taskVo = (TaskVo) task;
                    taskVo.setDisplayTime(taskDate.getDate());
                    // The item is added before its headerId is set. If parsing the date fails,
                    // that item stays in the list without the headerId set here, and the remaining
                    // tasks are dropped. A null input list gives an empty result.
                    taskVos.add(taskVo);
                    taskVo.setDisplayTime(taskDate.getDate());
                    taskVo.setHeaderId(df.parse(taskDate.getDate().substring(0, 10)).getTime());
                }
            }
        } catch (Exception ignored) {
        }
        return taskVos;
    }

}

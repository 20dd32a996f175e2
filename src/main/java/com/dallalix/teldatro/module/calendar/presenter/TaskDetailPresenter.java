/*
 * Handles the task detail screen: loading a task's detail for a time range, deleting the task, and
 * marking the linked message as read. Detail and delete outcomes go to CommentClickListener. A
 * server error passes its code through, while a transport failure is reported with an empty code.
 * The read marker is sent through HttpRequest.Builder instead of TaskApi and reports nothing to
 * the view.
 */
package com.dallalix.teldatro.module.calendar.presenter;

import com.oblaria.okhttplib.okhttp.HttpRequest;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.module.calendar.api.TaskApi;
import com.dallalix.teldatro.module.calendar.api.TaskParams;
import com.dallalix.teldatro.module.calendar.view.CommentClickListener;
import com.dallalix.teldatro.module.calendar.model.TaskDetailVo;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StringUtils;

/***
 * Description:任务详情逻辑层
 ***/

public class TaskDetailPresenter extends BasePresenter<CommentClickListener> {

    @Override
    public void initialize() {

    }


    /**
     * Returns before building any request when StringUtils.isEmpty reports the id empty.
     */
    public void markMessageRead(RequestContext context, String id){
        if (StringUtils.isEmpty(id)){
            return;
        }
        // Params are built here rather than in TaskParams, so this request does not assign the
        // builder's shared field.
        RequestParams request = new RequestParams(context);
        request.put("msgId", id);
        // The URL is passed as a relative path, without the BaseApplication.getServerUrl() prefix
        // that TaskApi adds. Each override in the raw CancelableDialogCallback only forwards to
        // super, so neither success nor failure reaches the view.
        new HttpRequest.Builder()
                .setParams(request)
                .setUrl("service/updateMessage.action")
                .setCallback(new CancelableDialogCallback() {
                    @Override
                    protected void onSuccess(Object object) {
                        super.onSuccess(object);
                    }

                    @Override
                    protected void onSuccessError(String code, String msg) {
                        super.onSuccessError(code, msg);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                    }
                })
                .build()
                .execute();
    }


    //删除日程
    public void deleteTask(RequestContext context,Integer taskId){
        // The view's onDeleteResult receives one of three results. Success sends true with an
        // empty code, a server-reported error sends false with the server's code, and a transport
        // failure sends false with an empty code.
        TaskApi.getInstance().deleteTask(TaskParams.buildTaskIdParams(context, taskId),
                new CancelableDialogCallback<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        super.onSuccess(o);
                        try {
                            getView().onDeleteResult(true,"");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String msg) {
                        super.onSuccessError(code, msg);
                        try {
                            getView().onDeleteResult(false,code);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        try {
                            getView().onDeleteResult(false,"");
                        } catch (Exception ignored) {
                        }
                    }
                });
    }


    //获取详情
    public void loadTaskDetail(RequestContext context, String start,String end,Integer taskId){
        // buildTimeRangeTaskParams sends startTime and endTime together with taskId.
        TaskApi.getInstance().getTaskDetail(TaskParams.buildTimeRangeTaskParams(context, start, end, taskId), new LoadingCallback<TaskDetailVo>() {
            @Override
            protected void onSuccess(TaskDetailVo t) {
                super.onSuccess(t);
                try {
                    getView().onTaskDetailLoaded(t);
                } catch (Exception ignored) {

                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    // showLoadError gets the server's code here and an empty string on transport
                    // failure below.
                    getView().showLoadError(code);
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showLoadError("");
                } catch (Exception ignored) {

                }
            }
        });
    }

}

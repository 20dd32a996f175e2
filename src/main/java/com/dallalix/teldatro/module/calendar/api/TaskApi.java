/*
 * Client for the calendar task endpoints. Each method appends a fixed path under task/taskModule/
 * to BaseApplication.getServerUrl(), then hands that URL, the caller's RequestParams and the
 * callback to the inherited client, so results arrive only through the callback. The request
 * bodies come from the TaskParams builders. Write operations take a
 * CancelableDialogCallback<Object> and reads take a typed LoadingCallback. Methods whose callback
 * receives a List also pass the element class.
 */
package com.dallalix.teldatro.module.calendar.api;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.module.calendar.model.TaskDate;
import com.dallalix.teldatro.module.calendar.model.TaskDetailVo;
import com.dallalix.teldatro.module.calendar.model.TaskJsonModel;
import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.module.calendar.model.TaskStatisticsVo;
import com.dallalix.teldatro.module.calendar.model.TaskUsersVo;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

/***
 * Description:人员任务API
 ***/

public class TaskApi extends BaseApi {

    /**
     * Shared instance. Because it is volatile, a value written inside getInstance's lock is
     * visible to threads that read it later.
     */
    private static volatile TaskApi instance = null;

    /**
     * Takes the class lock on every call, not only the first. This method creates the instance at
     * most once, so every caller of getInstance gets the same object, but constructing TaskApi
     * directly bypasses it.
     */
    public static TaskApi getInstance() {
        synchronized (TaskApi.class) {
            if (instance == null) {
                instance = new TaskApi();
            }
        }
        return instance;
    }


    //删除日程
    public void deleteTask(RequestParams params,CancelableDialogCallback<Object> callback){
        // Both the detail and list presenters call this with TaskParams.buildTaskIdParams. Those
        // callers act only on success or failure, so the result is typed Object.
        String url = BaseApplication.getServerUrl() + "task/taskModule/deleteTask";
        client.request(url,params,callback);
    }

    /***
     * Description:获取任务统计信息
     ***/
    public void getTaskStatistics(RequestParams params, LoadingCallback<TaskStatisticsVo> callback) {
        // Params come from buildTaskStatisticsParams: a time range, user ids, selectType and
        // isAtAll.
        String url = BaseApplication.getServerUrl() + "task/taskModule/getTaskStatistics";
        client.request(url, params, callback);
    }

    /***
     * Description:获取发送给我的任务列表
     ***/
    public void getSendToMeTasks(RequestParams params, LoadingCallback<List<TaskDate>> callback) {
        String url = BaseApplication.getServerUrl() + "task/taskModule/getSendToMeTasksByPage";
        // Passes TaskDate.class alongside the list callback. Each TaskDate groups tasks under one
        // date string, and TaskListPresenter flattens those groups.
        client.request(url, params, TaskDate.class, callback);
    }


    /***
     * Description:获取我创建的相关任务
     ***/
    public void getICreatedTasks(RequestParams params, LoadingCallback<TaskJsonModel> callback) {
        String url = BaseApplication.getServerUrl() + "task/taskModule/getICreatedTasksByPage";
        // No element class is passed here, unlike getSendToMeTasks. The reply is a single
        // TaskJsonModel page that carries content plus pageNumber and pageSize.
        client.request(url, params,  callback);
    }

    /***
     * Description:创建日程
     ***/
    public void createTask(RequestParams params, CancelableDialogCallback<Object> callback) {
        // The whole task travels as one JSON string under taskVoJson, built by buildTaskVoParams.
        String url = BaseApplication.getServerUrl() + "task/taskModule/createTask";
        client.request(url, params, callback);
    }


    /***
     * Description:获取任务详情
     ***/
    public void getTaskDetail(RequestParams params, LoadingCallback<TaskDetailVo> callback) {
        String url = BaseApplication.getServerUrl() + "task/taskModule/getTaskDetail";
        client.request(url, params, callback);
    }

    /***
     * Description:添加任务评论或者改变任务状态
     ***/
    public void addTaskComment(RequestParams params, CancelableDialogCallback<Object> callback) {
        // One endpoint serves both adding a comment and changing the task status. The payload is a
        // prepared JSON string under taskCommentVoJson.
        String url = BaseApplication.getServerUrl() + "task/taskModule/addTaskCommentOrChangeStatus";
        client.request(url, params, callback);
    }

    /***
     * Description:改变任务执行人任务状态
     ***/
    public void changeTaskUserStatus(RequestParams params, CancelableDialogCallback<Object> callback) {
        // Pairs with buildTaskUserCommentParams, which sends its JSON under taskUserCommentVoJson.
        String url = BaseApplication.getServerUrl() + "task/taskModule/changeTaskUserStatus";
        client.request(url, params, callback);
    }

    /***
     * Description:获取任务执行人及任务执行评论
     ***/
    public void getTaskUserDetail(RequestParams params, LoadingCallback<TaskUsersVo> callback) {
        String url = BaseApplication.getServerUrl() + "task/taskModule/getTaskUserDetail";
        client.request(url, params, callback);
    }

    /***
     * Description:获取任务所在的比较周期
     ***/
    public void getTaskByPeriod(RequestParams params, LoadingCallback<List<TaskPeriod>> callback) {
        String url = BaseApplication.getServerUrl() + "task/taskModule/getTaskByPeriod";
        // Adds a leading false argument that most other calls here leave out. StatisticsPresenter
        // calls this with buildPeriodParams.
        client.request(false,url, params, TaskPeriod.class, callback);
    }

    /**
     * description:获取任务所在周期(v2.0接口)
     */
    public void getTaskByPeriodV2(RequestParams params, LoadingCallback<List<TaskPeriod>> callback) {
        String url = BaseApplication.getServerUrl() + "task/taskModule/v2.0/getTaskByPeriod";
        // Same query under the v2.0 path, with one more numeric argument before the element class.
        // CalendarPresenter calls it with buildPeriodTypeParams, which adds taskType and status.
        client.request(false,url, params, 300000,TaskPeriod.class, callback);
    }



    /**
     * description:获取周期任务列表(v2.0 periodMidPage接口)
     */
    public void getPeriodMidPage(RequestParams params, LoadingCallback<List<TaskVo>> callback) {
        String url = BaseApplication.getServerUrl() + "task/taskModule/v2.0/periodMidPage";
        // The callback expects a list of TaskVo rather than date groups or periods.
        client.request(url, params, TaskVo.class, callback);
    }

}

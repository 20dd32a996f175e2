/*
 * Static builders that turn calendar screen inputs into RequestParams for TaskApi. Every builder
 * starts with createRequest(context), stores the result in the request field inherited from
 * BaseParamsBuilder, puts its keys and returns that object. Some optional values are added only
 * when non-null, while others are put whatever their value. Objects are either serialised with
 * fastjson here or passed in as ready JSON strings.
 */
package com.dallalix.teldatro.module.calendar.api;

import com.alibaba.fastjson.JSON;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

/***
 * Description:人员任务参数
 ***/

public class TaskParams extends BaseParamsBuilder {

    //构建TaskVo参数
    public static RequestParams buildTaskVoParams(RequestContext context, TaskVo task) {
        // Assigns the shared static request field from BaseParamsBuilder, so two builders running at once
        // can overwrite each other's request.
        request = createRequest(context);
        // fastjson serialises the whole TaskVo, so the server receives it as one string under
        // taskVoJson rather than as separate fields.
        request.put("taskVoJson", JSON.toJSONString(task));
        return request;
    }

    //构建TaskVo参数(日历)
    public static RequestParams buildCalendarParams(RequestContext context, String start, String end, String userIds,
                                                    Integer isExpired, Integer isFinished, Integer isAtAll, Integer validCount) {
        // startTime, endTime, userIds and validCount are put whatever their value. The three flags
        // below are added only when given, so a null flag leaves its key out of the request.
        request = createRequest(context);
        request.put("startTime", start);
        request.put("endTime", end);
        request.put("userIds", userIds);
        request.put("validCount", validCount);
        if (isExpired != null)
            request.put("isExpired", isExpired);
        if (isFinished != null)
            request.put("isFinished", isFinished);

        if (isAtAll != null) {
            request.put("isAtAll", isAtAll);
        }

        return request;
    }

    //构建TaskVo参数(page)
    public static RequestParams buildPagedTaskParams(RequestContext context, Integer pageNumber, Integer pageSize,
                                                     String start, String end, String userIds, Integer isExpired, Integer isFinished, Integer isAtAll) {
        // pageNumber and pageSize come from TaskListPresenter's paging state. Unlike
        // buildCalendarParams, isAtAll is put unconditionally, isExpired and isFinished stay
        // optional, and validCount is not sent.
        request = createRequest(context);
        request.put("pageNumber", pageNumber);
        request.put("pageSize", pageSize);
        request.put("startTime", start);
        request.put("endTime", end);
        request.put("userIds", userIds);
        if (isExpired != null)
            request.put("isExpired", isExpired);
        if (isFinished != null)
            request.put("isFinished", isFinished);
        request.put("isAtAll", isAtAll);
        return request;
    }

    /***
     * Description:构建统计信息参数
     ***/
    public static RequestParams buildTaskStatisticsParams(RequestContext context, String start, String end, String userIds, Integer selectType, Integer isAtAll) {
        // In this signature selectType comes after userIds. Both presenters take it first and
        // reorder it when calling.
        request = createRequest(context);
        request.put("startTime", start);
        request.put("endTime", end);
        request.put("userIds", userIds);
        request.put("selectType", selectType);
        request.put("isAtAll", isAtAll);
        return request;
    }

    //构建开始，结束时间的TaskVo请求参数
    public static RequestParams buildTimeRangeTaskParams(RequestContext context, String start, String end, Integer taskId) {
        // Puts the same three keys as buildTimeRangeTaskIdParams. TaskDetailPresenter uses this
        // one for getTaskDetail.
        request = createRequest(context);
        request.put("startTime", start);
        request.put("endTime", end);
        request.put("taskId", taskId);
        return request;
    }

    //构建时间区间的TaskVo请求参数
    public static RequestParams buildTimeRangeTaskIdParams(RequestContext context, String start, String end, Integer taskId) {
        request = createRequest(context);
        request.put("startTime", start);
        request.put("endTime", end);
        request.put("taskId", taskId);
        return request;
    }

    //构建任务评论参数
    public static RequestParams buildTaskCommentParams(RequestContext context, String json) {
        // Takes an already serialised JSON string and puts it unchanged under taskCommentVoJson.
        request = createRequest(context);
        request.put("taskCommentVoJson", json);
        return request;
    }

    //构建任务执行人状态参数
    public static RequestParams buildTaskUserCommentParams(RequestContext context, String json) {
        request = createRequest(context);
        request.put("taskUserCommentVoJson", json);
        return request;
    }

    //构建任务执行人id参数
    public static RequestParams buildTaskUserIdParams(RequestContext context, Integer id) {
        request = createRequest(context);
        request.put("taskUserId", id);
        return request;
    }

    /**
     * Used by both delete flows, and taskId is its only key.
     */
    public static RequestParams buildTaskIdParams(RequestContext context, Integer id) {
        request = createRequest(context);
        request.put("taskId", id);
        return request;
    }

    /**
     * 构建周期参数，periodType 加 1 后提交
     */
    public static RequestParams buildPeriodParams(RequestContext context, Integer periodType, String start,
                                                  String end, Integer userId, Integer isFinished) {
        request = createRequest(context);
        // periodType is shifted by one before sending, so a caller's 0 goes out as 1 and 2 goes
        // out as 3. Auto-unboxing throws NullPointerException if periodType is null.
        request.put("periodType", periodType + 1);
        request.put("startTime", start);
        request.put("endTime", end);
        // A single user id is sent under the plural userIds key, and only when it is non-null.
        // isFinished is optional in the same way.
        if (userId != null)
            request.put("userIds", userId);
        if (isFinished != null)
            request.put("isFinished", isFinished);
        return request;
    }

    /**
     * 构建周期类型参数(含任务类型和状态)
     */
    public static RequestParams buildPeriodTypeParams(RequestContext context, Integer periodType, String start,
                                                      String end, String userIds, int taskType, int status) {
        request = createRequest(context);
        // Same shift as buildPeriodParams: periodType 1 is sent as 2, and a null periodType throws
        // on unboxing.
        request.put("periodType", periodType + 1);
        request.put("startTime", start);
        request.put("endTime", end);
        if (null != userIds) {
            request.put("userIds", userIds);
        }
        // taskType and status are primitive ints, so they are always present, unlike the optional
        // userIds above.
        request.put("taskType", taskType);
        request.put("status", status);
        return request;
    }

}

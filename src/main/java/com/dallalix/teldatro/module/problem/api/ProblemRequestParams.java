/*
 * Static builders that turn a problem screen's inputs into RequestParams for ProblemApi. Each one
 * assigns createRequest(context) to the inherited static request field, adds only the values that
 * are present and returns it, so a blank argument leaves its key out of the request rather than
 * sending an empty value.
 */
package com.dallalix.teldatro.module.problem.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.module.problem.model.ProblemPicVideoBean;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.List;

public class ProblemRequestParams extends BaseParamsBuilder {

    /**
     * 构建门店id参数
     */
    public static RequestParams buildShopParams(RequestContext context, int shopId) {
        // shopId is put unconditionally, including zero or negative ids.
        request = createRequest(context);
        request.put("dbViewShopId", shopId);
        return request;
    }

    /**
     * 构建转发的参数
     *
     * @param problemId      问题id
     * @param messages       附言
     * @param forwardUserId  转发对象的id
     * @param copyUserIds    抄送对象的id
     */
    public static RequestParams buildForwardParams(RequestContext context, String problemId, String messages, String forwardUserId, String copyUserIds) {
        request = createRequest(context);
        if (!StringUtils.isEmpty(problemId)) {
            request.put("problemId", problemId);
        }

        if (!StringUtils.isEmpty(messages)) {
            request.put("messages", messages);
        }

        if (!StringUtils.isEmpty(forwardUserId)) {
            request.put("forwardUserId", forwardUserId);
        }

        // The literal "all" is a marker: "all" sends isAtAll=1 and no copyUserIds, while "12,15"
        // is sent as copyUserIds=12,15 unchanged.
        if (!StringUtils.isEmpty(copyUserIds)) {
            if (copyUserIds.equals("all")) {
                request.put("isAtAll", 1);
            } else {
                request.put("copyUserIds", copyUserIds);
            }
        }
        return request;
    }

    /**
     * 构建评论的参数
     */
    public static RequestParams buildCommentParams(RequestContext context, String problemId, String messages, List<ProblemPicVideoBean> attachments) {
        request = createRequest(context);
        if (!StringUtils.isEmpty(problemId)) {
            request.put("problemId", problemId);
        }

        // Attachments are serialized with fastjson into one JSON string; a null or empty list
        // leaves the key out.
        if (!CollectionUtils.isEmpty(attachments)) {
            request.put("videoAndImgAttachStr", JSON.toJSONString(attachments));
        }

        // Messages are checked with TextUtils here, while the other fields use StringUtils.
        if (!TextUtils.isEmpty(messages)) {
            request.put("messages", messages);
        }
        return request;
    }

    /**
     * 只需要ID的请求参数
     */
    public static RequestParams buildProblemIdParams(RequestContext context, String problemId) {
        // Used for getSingleProblem; with an empty id the request carries only what createRequest
        // adds.
        request = createRequest(context);
        if (!StringUtils.isEmpty(problemId)) {
            request.put("problemId", problemId);
        }
        return request;
    }

    /**
     * 状态变化的参数
     */
    public static RequestParams buildFeedbackParams(RequestContext context, String problemId, int status, String content, List<ProblemPicVideoBean> attachments) {
        request = createRequest(context);
        if (!StringUtils.isEmpty(problemId)) {
            request.put("problemId", problemId);
        }
        //大于或等于0时才传入
        if (status > -1) {
            request.put("status", status);
        }

        if (!CollectionUtils.isEmpty(attachments)) {
            request.put("videoAndImgAttachStr", JSON.toJSONString(attachments));
        }

        if (!StringUtils.isEmpty(content)) {
            request.put("content", content);
        }

        return request;
    }
}

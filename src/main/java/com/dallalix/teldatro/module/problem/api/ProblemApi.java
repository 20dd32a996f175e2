/*
 * Singleton gateway for the problem module's server calls: each method hands a prepared
 * RequestParams and a callback to the inherited client together with one action path, so the
 * callback is where results arrive. Params come from ProblemRequestParams, and ProblemPresenter
 * drives the calls.
 */
package com.dallalix.teldatro.module.problem.api;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.module.problem.model.ProblemOperateData;
import com.dallalix.teldatro.module.problem.model.PromOperateModel;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

public class ProblemApi extends BaseApi {

    private static volatile ProblemApi instance;

    private ProblemApi() {

    }

    /**
     * Creates the instance lazily on the first call; the null check runs inside the class lock on
     * every call, so two threads can never create two instances.
     */
    public static ProblemApi getInstance() {
        synchronized (ProblemApi.class) {
            if (instance == null) {
                instance = new ProblemApi();
            }
        }
        return instance;
    }

    /**
     * 获取详情
     */
    public void getPromOperateDetail(RequestParams request, LoadingCallback<PromOperateModel> callback) {
        // Only this call passes a result class to the client; the other requests give just the
        // path, params and callback.
        client.request("sysmanager/showDetailes.action", request, PromOperateModel.class, callback);
    }

    /**
     * 转发
     */
    public void forwardOrCopy(RequestParams request, CancelableDialogCallback callback) {
        client.request("service/forwardingOrCopy.action", request, callback);
    }

    /**
     * 评论
     */
    public void submitComment(RequestParams request, CancelableDialogCallback callback) {
        client.request("service/submitComment.action", request, callback);
    }

    /**
     * 获取单个问题
     */
    public void getSingleProblem(RequestParams request, LoadingCallback<ProblemOperateData> callback) {
        client.request("service/getSingleProblem.action", request, callback);
    }

    /**
     * 提交状态
     */
    public void submitFeedback(RequestParams request, CancelableDialogCallback callback) {
        client.request("service/submitFeedBackProblem.action", request, callback);
    }
}

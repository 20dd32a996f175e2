/*
 * Wraps the handover-book server calls behind one shared, lazily created instance. Each method
 * hands caller-built RequestParams and a LoadingCallback to the inherited client. The count and
 * report calls prefix their path with the server root from BaseApplication. The search and
 * module-type calls pass a bare service path and ask for a decoded list of beans.
 */
package com.dallalix.teldatro.networkApi.handover;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.handover.HandoverBookMoudleTypesBean;
import com.dallalix.teldatro.model.handover.HandoverBookReportModel;
import com.dallalix.teldatro.model.handover.HandoverBookSearch;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class HandoverApi extends BaseApi {
    public final static String SUPPORT_URL_PRIMARY = "http://203.0.113.10:8088/shopweb-support"; // 主
    public final static String SUPPORT_URL_BACKUP = "http://203.0.113.11:8089/shopweb-support"; // 备

    private static volatile HandoverApi instance = null;
    /**
     * Reads the server root from BaseApplication at call time, so a changed root applies to the
     * next request. Paths are appended with no separator, so the root must supply any trailing
     * slash.
     */
    public static String getBaseUrl(){
        return BaseApplication.getServerUrl();
    }

    private HandoverApi() {
        super();
    }


    /**
     * Takes the class lock on every call, not only the first, and creates the instance only while
     * it is still null, so concurrent first callers share one object.
     */
    public static HandoverApi getInstance() {
        synchronized (HandoverApi.class) {
            if (instance == null) {
                instance = new HandoverApi();
            }
        }
        return instance;
    }

    /**
     * 获取交接班事项数量发送单数量
     */
    public void getHandoverBookNum(RequestParams params, LoadingCallback<String> callback) {
        // No result class is passed, so the callback receives the response as a String.
        client.request(getBaseUrl() + "handoverBook/HandoverBookStatistical/getHandoverBookNumById", params, callback);
    }

    /**
     * 获取交接班事项搜索窗口
     */
    public void getHandoverBookSearches(RequestParams params, LoadingCallback<List<HandoverBookSearch>> callback) {
        // Requests a list decoded into HandoverBookSearch items; this path is handed to the client
        // without the getBaseUrl prefix.
        client.requestList("service/getHandoverBookSearchs.action", params, HandoverBookSearch.class, callback);
    }

    /**
     * 获取交接班汇总
     */
    public void getHandoverBookReport(RequestParams params, LoadingCallback<HandoverBookReportModel> callback) {
        // The response is decoded into a single HandoverBookReportModel rather than a list.
        client.request(getBaseUrl() + "handoverBook/HandoverBookStatistical/getReport", params, HandoverBookReportModel.class, callback);
    }

    /**
     * 获取交接班顶部模块类型
     */
    public void getHandoverBookModuleTypes(RequestParams params, LoadingCallback<List<HandoverBookMoudleTypesBean>> callback) {
        client.requestList("service/getHandoverBookMoudleTypes.action", params, HandoverBookMoudleTypesBean.class, callback);
    }


}

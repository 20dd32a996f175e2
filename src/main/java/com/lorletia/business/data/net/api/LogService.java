/*
 * Singleton API wrapper that posts operation logs through the request sender inherited from
 * BaseApi, with getInstance creating the single instance under a class lock.
 */
package com.lorletia.business.data.net.api;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.lorletia.business.data.net.LoadingErrorCallback;
import com.lorletia.business.data.net.base.BaseApi;

/**
 * 日志服务
 */

public class LogService extends BaseApi {

    private static volatile LogService instance;

    private LogService() {
        super();
    }

    public static LogService getInstance() {
        synchronized (LogService.class) {
            if (instance == null) {
                instance = new LogService();
            }
        }
        return instance;
    }

    /**
     * 上传操作日志
     */
    public void addOperateLog(RequestParams params,
                              LoadingErrorCallback<String> callback) {
        // Sends the params as a POST to this relative action path, and the callback receives the
        // outcome.
        config.post("service/addOperateLog.action", params, callback);
    }

}

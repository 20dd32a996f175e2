/*
 * Builds RequestParams for gold requests with static methods. Each call stores a fresh
 * createRequest result in the inherited static request field and returns it, so every call
 * overwrites the same shared reference. The base and login builders add no keys of their own.
 */
package com.dallalix.teldatro.module.gold.api;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

/**
 * @desc: 金币请求参数创建类,全部使用静态方法
 */

public class GoldRequestBuilder extends BaseParamsBuilder {

    /**
     * 创建基本请求参数
     *
     * @param context request context
     * @return request params
     */
    public static RequestParams buildBaseRequest(RequestContext context) {
        request = createRequest(context);
        return request;
    }

    public static RequestParams buildLoginRequest(RequestContext context) {
        request = createRequest(context);
        return request;
    }

    public static RequestParams buildGoldRequest(RequestContext context, String type, String userId) {
        request = createRequest(context);
        request.put("type", type);
        // userId is added only when it is non-empty. GoldCoinManager.rewardGoldCoin passes an
        // empty string, so those requests carry only type.
        if (!StringUtils.isEmpty(userId)) {
            request.put("userId", userId);
        }
        return request;
    }
}

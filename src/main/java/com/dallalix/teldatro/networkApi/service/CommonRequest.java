/*
 * Static builders for common request params. Most start from createRequest(requestContext), keep
 * the result in the inherited static request field and add zero or more keys; buildBaseParams and
 * buildEmptyParams add nothing. buildPushParams differs: it starts from a bare RequestParams, so
 * nothing derived from a request context is included.
 */
package com.dallalix.teldatro.networkApi.service;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.helper.DeviceInfoHelper;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.PackageConfig;

public class CommonRequest extends BaseParamsBuilder {

    public static RequestParams buildBaseParams(RequestContext requestContext) {
        request = createRequest(requestContext);
        return request;
    }

    public static RequestParams buildPlatformParams(RequestContext requestContext) {
        // Sends the fixed platform "android" and the app type from PackageConfig as an int.
        request = createRequest(requestContext);
        request.put("platform", "android");
        int type = PackageConfig.getAppType();
        request.put("type", type);
        return request;
    }

    public static RequestParams buildIdParams(RequestContext requestContext, int id) {
        request = createRequest(requestContext);
        request.put("id", id);
        return request;
    }

    public static RequestParams buildEmptyParams(RequestContext requestContext) {
        request = createRequest(requestContext);
        return request;
    }

    /**
     * pushTag and deviceType are fixed strings, and deviceVersion and deviceName both carry the
     * device model; the app version, time zone and language come from DeviceInfoHelper.
     */
    public static RequestParams buildPushParams(String token, String pushAlias, String apiKey, String pushType) {
        request = new RequestParams();
        request.put("token", token);
        request.put("pushAlias", pushAlias);
        request.put("pushTag", "com.dallalix.teldatro.taiji");
        request.put("deviceType", "3");
        request.put("apiKey", apiKey);
        request.put("pushType", pushType);
        request.put("appVersion", DeviceInfoHelper.getInstance().getAppVersion());
        request.put("timeZone", DeviceInfoHelper.getInstance().getTimeZone());
        request.put("lang", DeviceInfoHelper.getInstance().getLang());
        request.put("deviceVersion", DeviceInfoHelper.getInstance().getDeviceModel());
        request.put("deviceName", DeviceInfoHelper.getInstance().getDeviceModel());
        return request;
    }

    public static RequestParams buildModuleParams(RequestContext requestContext, String moduleIds) {
        request = createRequest(requestContext);
        request.put("moduleIds", moduleIds);
        return request;
    }


}

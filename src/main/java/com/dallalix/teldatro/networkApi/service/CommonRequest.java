package com.dallalix.teldatro.networkApi.service;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.helper.DeviceInfoHelper;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.PackageConfig;

/**
 * Each builder overwrites the shared static request, so a returned q must be used before another
 * builder runs.
 */
public class CommonRequest extends BaseParamsBuilder {

    public static q buildBaseParams(f_2 requestContext) {
        request = createRequest(requestContext);
        return request;
    }

    public static q buildPlatformParams(f_2 requestContext) {
        request = createRequest(requestContext);
        request.a("platform", "android");
        int type = PackageConfig.getAppType();
        request.a("type", type);
        return request;
    }

    public static q buildIdParams(f_2 requestContext, int id) {
        request = createRequest(requestContext);
        request.a("id", id);
        return request;
    }

    /**
     * Same as buildBaseParams: only the fields that createRequest adds.
     */
    public static q buildEmptyParams(f_2 requestContext) {
        request = createRequest(requestContext);
        return request;
    }

    /**
     * Built without a request context, so none of the fields createRequest would add are included.
     */
    public static q buildPushParams(String token, String pushAlias, String apiKey, String pushType) {
        request = new q();
        request.a("token", token);
        request.a("pushAlias", pushAlias);
        // Fixed values: the push tag is the package-style name and deviceType is always "3".
        request.a("pushTag", "com.dallalix.teldatro.taiji");
        request.a("deviceType", "3");
        request.a("apiKey", apiKey);
        request.a("pushType", pushType);
        request.a("appVersion", DeviceInfoHelper.getInstance().getAppVersion());
        request.a("timeZone", DeviceInfoHelper.getInstance().getTimeZone());
        request.a("lang", DeviceInfoHelper.getInstance().getLang());
        // Both deviceVersion and deviceName carry the device model.
        request.a("deviceVersion", DeviceInfoHelper.getInstance().getDeviceModel());
        request.a("deviceName", DeviceInfoHelper.getInstance().getDeviceModel());
        return request;
    }

    public static q buildModuleParams(f_2 requestContext, String moduleIds) {
        request = createRequest(requestContext);
        request.a("moduleIds", moduleIds);
        return request;
    }


}

/*
 * Static factories that produce the RequestParams for VideoApi calls. Each one starts from
 * createRequest(context) and then adds the id or deviceId plus the keys its call needs. Since each
 * returns the shared static field, callers pass the result straight into the request call.
 */
package com.dallalix.teldatro.module.video.api;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

/**
 * Every builder overwrites the shared static request from BaseParamsBuilder, so results must be
 * used before the next build call.
 */
public class VideoRequestBuilder extends BaseParamsBuilder {
    public static RequestParams buildRecordParams(RequestContext context, String id, String time) {
        request = createRequest(context);
        request.put("id", id);
        request.put("time", time);
        return request;
    }

    /**
     * A date written with hyphens is sent as the same digits without them, and replaceAll treats
     * "-" as a literal hyphen; a blank or null date leaves out the time key, so only id is sent.
     */
    public static RequestParams buildRecordParamsByDate(RequestContext context, String id, String date) {
        request = createRequest(context);
        request.put("id", id);
        if (!StringUtils.isBlank(date)) {
            if (date.contains("-")) {
                date = date.replaceAll("-", "");
            }
            request.put("time", date);
        }
        return request;
    }

    /**
     * Always asks for the first page of four pictures; ShakeCheckPresenter's cache merge drops the
     * fourth entry when the list holds exactly four, keeping the merged list at this size.
     */
    public static RequestParams buildPictureParams(RequestContext context, String id) {
        request = createRequest(context);
        request.put("id", id);
        request.put("index", "0");
        request.put("num", "4");
        return request;
    }

    public static RequestParams buildDownloadParams(RequestContext context, String id, String startTime, String endTime) {
        request = createRequest(context);
        request.put("id", id);
        request.put("startTime", startTime);
        request.put("endTime", endTime);
        return request;
    }

    public static RequestParams buildIdParams(RequestContext context, String id) {
        request = createRequest(context);
        request.put("id", id);
        return request;
    }

    /**
     * Uses the key deviceId rather than id; loadPresets passes a channel id into it.
     */
    public static RequestParams buildDeviceParams(RequestContext context, String deviceId) {
        request = createRequest(context);
        request.put("deviceId", deviceId);
        return request;
    }
}

/*
 * Wraps the inherited client as a single shared instance and maps each video query to a server
 * action path and a typed callback. Callers build RequestParams with VideoRequestBuilder and pass
 * them here, and results come back through the callback. requestPictureList and requestPresets
 * call requestList with an element class, so the reply is decoded into a list.
 * requestDayRecordList hands a raw HttpResponseCallback through, and requestUrl takes its path
 * from the caller.
 */
package com.dallalix.teldatro.module.video.api;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.model.PresettingInfo;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.module.video.model.DayInfo;
import com.dallalix.teldatro.module.video.model.VideoDownLoadResult;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class VideoApi extends BaseApi {
    private static volatile VideoApi instance;

    private VideoApi() {
        super();
    }

    /**
     * Takes the class lock on every call, not only the first, so at most one instance is created
     * even when threads race; the volatile field makes the stored instance visible to other
     * threads.
     */
    public static VideoApi getInstance() {
        synchronized (VideoApi.class) {
            if(null == instance) {
                instance = new VideoApi();
            }
        }
        return instance;
    }

    /**
     * Sends to the month-record action and decodes the reply as DayInfo; VideoPlaybackPresenter
     * feeds it params from buildRecordParams.
     */
    public void requestDayRecords(RequestParams params, LoadingCallback<DayInfo> callback) {
        client.request("service/getDeviceMonthRec.action", params, callback);
    }

    public void requestDayRecordList(RequestParams params, HttpResponseCallback callback) {
        client.request("service/getDeviceDayRec.action", params, callback);
    }

    public void requestPictureList(RequestParams params, LoadingCallback<List<ShakeCheckEntity>> callback) {
        client.requestList("service/getDevicePictureList.action", params, ShakeCheckEntity.class, callback);
    }

    public void requestBitrate(RequestParams params, CancelableDialogCallback<DayInfo> callback) {
        client.request("service/getBitrate.action", params, callback);
    }

    /**
     * Unlike the fixed-path methods, the caller supplies the whole action string;
     * VideoPlaybackPresenter passes the endpoint base URL joined with a relative action.
     */
    public void requestUrl(String method, RequestParams params, CancelableDialogCallback<VideoDownLoadResult> callback) {
        client.request(method, params, VideoDownLoadResult.class, callback);
    }

    public void requestPresets(RequestParams params, LoadingCallback<List<PresettingInfo>> callback) {
        client.requestList("service/getDevicePreset.action", params, PresettingInfo.class, callback);
    }
}

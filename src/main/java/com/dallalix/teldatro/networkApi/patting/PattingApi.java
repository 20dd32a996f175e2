/*
 * Sends a patting request through the inherited client, using one shared instance that getInstance
 * creates under the class lock on first use.
 */
package com.dallalix.teldatro.networkApi.patting;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;

public class PattingApi extends BaseApi {

    private static volatile PattingApi instance = null;

    /**
     * The constructor is protected rather than private, so PattingApiHolder in this package can
     * build its own instance.
     */
    protected PattingApi() {
        super();
    }


    public static PattingApi getInstance() {
        synchronized (PattingApi.class) {
            if (instance == null) {
                instance = new PattingApi();
            }
        }
        return instance;
    }

    public void sendPatting(RequestParams params, final CancelableDialogCallback callback) {
        client.request("service/patting.action", params, callback);
    }


}

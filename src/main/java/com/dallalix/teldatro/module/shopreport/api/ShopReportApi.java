/*
 * Singleton gateway to the shop-paper server endpoints. Each method joins
 * BaseApplication.getServerUrl() to a fixed path and posts the caller's RequestParams through the
 * inherited client, and the reply goes to the given callback. Presenters build the params with
 * ShopReportParams and reach the class through getInstance(). Apart from that instance the class
 * keeps no state, so a change to the server URL applies from the next call.
 */
package com.dallalix.teldatro.module.shopreport.api;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.module.shopreport.model.ShopPaperModel;
import com.dallalix.teldatro.module.shopreport.model.ShopReportListModel;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class ShopReportApi extends BaseApi {
    /**
     * Only getInstance can call the private constructor, so at most one instance exists, and
     * volatile lets every thread see the assigned object.
     */
    private static volatile ShopReportApi instance;

    public static ShopReportApi getInstance() {
        // The lock is taken on every call, not only the first, so two threads can't both pass the
        // null check and each create an instance.
        synchronized (ShopReportApi.class) {
            if (instance == null)
                instance = new ShopReportApi();
            return instance;
        }
    }

    private ShopReportApi(){}


    public void loadShopPaperList(RequestParams params, LoadingCallback<List<ShopReportListModel>> callback){
        // The reply is parsed into a list of ShopReportListModel using the class token passed
        // here.
        client.postForList(false, BaseApplication.getServerUrl() + "/mobile/shopPaper/selectShopPaperList", params, ShopReportListModel.class, callback);
    }

    public void deleteShopPaper(RequestParams params, CancelableDialogCallback callback){
        client.post(BaseApplication.getServerUrl() + "/mobile/shopPaper/deleteShopPaperById", params, callback);
    }

    public void collectShopPaper(RequestParams params, boolean collect, CancelableDialogCallback callback){
        // A collect value of true posts to collectShopPaper and false posts to
        // cancelCollectShopPaper. The params are the same either way.
        client.post(false, BaseApplication.getServerUrl() + (collect ? "/mobile/shopPaper/collectShopPaper" : "/mobile/shopPaper/cancelCollectShopPaper"), params, callback);
    }

    public void loadShopPaperDetail(RequestParams params, LoadingCallback<ShopReportListModel> callback){
        // The detail and share calls use the shareH5 path prefix instead of mobile.
        client.postForObject(BaseApplication.getServerUrl() + "/shareH5/shopPaper/selectShopPaperDetails", params, callback);
    }

    public void shareShopPaper(RequestParams params, CancelableDialogCallback callback){
        client.post(BaseApplication.getServerUrl() + "/shareH5/shopPaper/shareShopPaper", params, callback);
    }

    public void saveShopPaper(RequestParams params, LoadingCallback<ShopPaperModel> callback){
        client.postForObject(BaseApplication.getServerUrl() + "/mobile/shopPaper/saveOrShopPaper", params, callback);
    }

    public void fetchShareLink(RequestParams params, LoadingCallback<ShopPaperModel> callback){
        client.postForObject(BaseApplication.getServerUrl() + "/mobile/shopPaper/shareShopPaperApp", params, callback);
    }

}

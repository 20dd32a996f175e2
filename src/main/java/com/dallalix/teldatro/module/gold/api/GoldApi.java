/*
 * Sends gold-coin requests through a lazily created singleton. Each method appends a fixed path to
 * BaseApplication's server URL and hands the caller's params and callback to the inherited client.
 * Results therefore reach the caller only through that callback. updateGold takes a
 * CancelableDialogCallback, while the ranking and login calls take a LoadingCallback.
 */
package com.dallalix.teldatro.module.gold.api;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.GoldGetBean;
import com.dallalix.teldatro.model.GoldLoginBean;
import com.dallalix.teldatro.model.GoldRankingBean;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

/**
 * @desc: 金币相关接口
 */

public class GoldApi extends BaseApi {

    /**
     * 单例
     */
    private static volatile GoldApi instance = null;

    private GoldApi() {
        super();
    }

    /**
     * The class lock is taken on every call, not only the first. The first caller creates the
     * single instance, and every later caller gets that same object.
     */
    public static GoldApi getInstance() {
        synchronized (GoldApi.class) {
            if (instance == null) {
                instance = new GoldApi();
            }
        }
        return instance;
    }


    public void getGoldRanking(RequestParams params, LoadingCallback<GoldRankingBean> callback) { //金币排行榜
        client.request(BaseApplication.getServerUrl() + "gold/getGoldRanking", params, callback);
    }

    public void updateGold(RequestParams params, CancelableDialogCallback<GoldGetBean> callback) { //更新金币
        client.request(BaseApplication.getServerUrl() + "gold/updateGold", params, callback);
    }

    public void updateLoginGold(RequestParams params, LoadingCallback<GoldLoginBean> callback) { //登录金币
        client.request(BaseApplication.getServerUrl() + "gold/updateLoginGold", params, callback);
    }

}

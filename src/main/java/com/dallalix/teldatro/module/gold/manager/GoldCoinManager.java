/*
 * Reports gold-coin events to the server and shows the coins earned. updateGoldCoin and
 * rewardGoldCoin both build params with GoldRequestBuilder and send them with GoldApi.updateGold
 * under a CancelableDialogCallback. updateGoldCoin leaves every outcome to the base callback.
 * rewardGoldCoin also shows a GoldCoinToast when the returned amount is positive. showGoldToast
 * shows the same toast for a count the caller already holds, without any request.
 */
package com.dallalix.teldatro.module.gold.manager;

import android.content.Context;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.model.GoldGetBean;
import com.dallalix.teldatro.module.gold.api.GoldApi;
import com.dallalix.teldatro.module.gold.api.GoldRequestBuilder;
import com.dallalix.teldatro.module.gold.ui.GoldCoinToast;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;

/**
 * @desc:获取签到金币进行的管理类
 */
public class GoldCoinManager {

    private static volatile GoldCoinManager instance = null;

    private GoldCoinManager() {
    }

    /**
     * The class lock is held on every call, so concurrent first calls still create only one
     * instance.
     */
    public static GoldCoinManager getInstance() {
        synchronized (GoldCoinManager.class) {
            if (instance == null) {
                instance = new GoldCoinManager();
            }
        }
        return instance;
    }

    //金币事件类型
    public static final String CODE_0 = "0";
    /**
     * These codes are passed as the type argument and end up in the request's type parameter.
     */
    public static final String CODE_1 = "1";
    public static final String CODE_2 = "2";
    public static final String CODE_3 = "3";
    public static final String CODE_4 = "4";
    public static final String CODE_5 = "5";
    public static final String CODE_6 = "6";
    public static final String CODE_7 = "7";


    /**
     * @des 金币事件的上传
     */
    public void updateGoldCoin(RequestContext context, String type, String userId) {
        // A non-empty userId is sent along with type. Success, server errors and failures are all
        // handled only by the base callback's behaviour.
        GoldApi
                .getInstance()
                .updateGold(GoldRequestBuilder.buildGoldRequest(context, type, userId), new CancelableDialogCallback<GoldGetBean>() {
                    @Override
                    protected void onSuccess(GoldGetBean goldGetBean) {
                        super.onSuccess(goldGetBean);
                    }

                    @Override
                    protected void onSuccessError(String code, String message) {
                        super.onSuccessError(code, message);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
    }

    /**
     * The event is sent without a userId. The toast is built from context when the response
     * arrives, so context must still be valid at that point.
     */
    public void rewardGoldCoin(Context context, RequestContext requestContext, String type) {
        GoldApi
                .getInstance()
                .updateGold(GoldRequestBuilder.buildGoldRequest(requestContext, type, ""), new CancelableDialogCallback<GoldGetBean>() {
                    @Override
                    protected void onSuccess(GoldGetBean goldGetBean) {
                        super.onSuccess(goldGetBean);
                        // A null bean, or data of zero or less, shows nothing. For example, data 3
                        // shows a toast for 3 coins.
                        if (goldGetBean != null) {
                            if (goldGetBean.getData() > 0) {
                                new GoldCoinToast(context, goldGetBean.getData()).show();
                            }
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String message) {
                        super.onSuccessError(code, message);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });

    }

    /**
     * Counts of zero or less are ignored, which matches the check in rewardGoldCoin.
     */
    public void showGoldToast(Context context, int coinCount) {
        if (coinCount > 0) {
            new GoldCoinToast(context, coinCount).show();
        }
    }

}

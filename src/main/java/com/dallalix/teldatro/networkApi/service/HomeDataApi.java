/*
 * Singleton that fetches the figures, rankings, modules and messages shown on the home screen,
 * including home data at group, area and department level. Each method picks one of three sender
 * calls: sendWithDialog, send, or sendParsed with the model class used for parsing. Most endpoints
 * are relative service paths, while the three sales-count calls build a full URL from
 * BaseApplication.getServerUrl(). Every callback parameter is annotated @NonNull.
 */
package com.dallalix.teldatro.networkApi.service;

import android.support.annotation.NonNull;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.AccountInfo;
import com.dallalix.teldatro.model.CompanyProblem;
import com.dallalix.teldatro.model.DeviceStatistic;
import com.dallalix.teldatro.model.FlowModel;
import com.dallalix.teldatro.model.HomeDataCenterManager;
import com.dallalix.teldatro.model.HomeDataCenterShop;
import com.dallalix.teldatro.model.HomeDataCenterSupervisor;
import com.dallalix.teldatro.model.HomeMsgModel;
import com.dallalix.teldatro.model.ItemComFunModel;
import com.dallalix.teldatro.model.SevenAllData;
import com.dallalix.teldatro.model.TopRankModel;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class HomeDataApi extends BaseApi {

    private static volatile HomeDataApi instance;

    private HomeDataApi() {
    }

    public static HomeDataApi getInstance() {

        synchronized (HomeDataApi.class) {
            if (instance == null) {
                instance = new HomeDataApi();
            }
        }
        return instance;
    }


    /**
     * Calls that go through sendWithDialog take a CancelableDialogCallback; the plain loading
     * calls take a LoadingCallback.
     */
    public void getLastSevenDays(RequestParams params, @NonNull CancelableDialogCallback<SevenAllData> callback) {
        client.sendWithDialog("service/getDataOfLastSevenDays.action", params, callback);
    }

    public void getProblemNum(RequestParams params, @NonNull LoadingCallback<CompanyProblem> callback) {
        // send passes no model class, unlike sendParsed, so the CompanyProblem type is given only
        // by the callback.
        client.send("service/getProblemNumInHomePage.action", params, callback);
    }


    public void countLogs(RequestParams params, @NonNull LoadingCallback<AccountInfo> callback) {
        client.sendParsed("service/countLogs.action", params, AccountInfo.class, callback);
    }

    public void getDeviceStatistics(RequestParams params, @NonNull LoadingCallback<DeviceStatistic> callback) {
        client.send("service/getDeviceStatistics.action", params, callback);
    }

    public void getTopRankHourly(RequestParams params, @NonNull CancelableDialogCallback<TopRankModel> callback) {
        client.sendWithDialog("service/getTopRankHourly.action", params, callback);
    }

    public void getPassengerTraffic(RequestParams params, @NonNull CancelableDialogCallback<FlowModel> callback) {
        client.sendWithDialog("service/getPassengerTraffic.action", params, callback);
    }


    /**
     * For list results the element class is passed, here ItemComFunModel for a
     * List<ItemComFunModel>.
     */
    public void getRecentModules(RequestParams params, @NonNull LoadingCallback<List<ItemComFunModel>> callback) {
        client.sendParsed("service/getRecentModules.action", params, ItemComFunModel.class, callback);
    }


    public void getLastMessage(RequestParams params, @NonNull LoadingCallback<HomeMsgModel> callback) {
        client.sendParsed("service/getLastMessage.action", params, HomeMsgModel.class, callback);
    }


    /**
     * The server URL is read on each call, so a changed server address applies to the next
     * request.
     */
    public void getGroupHomeData(RequestParams params, @NonNull LoadingCallback<HomeDataCenterManager> callback) {
        client.sendParsed(BaseApplication.getServerUrl() + "salesCount/getHomePageForGroup", params, HomeDataCenterManager.class, callback);
    }

    public void getAreaHomeData(RequestParams params, @NonNull LoadingCallback<HomeDataCenterSupervisor> callback) {
        client.sendParsed(BaseApplication.getServerUrl() + "salesCount/getHomePageForArea", params, HomeDataCenterSupervisor.class, callback);
    }


    /**
     * Department data comes back as a list, unlike the single objects returned for group and area.
     */
    public void getDepHomeData(RequestParams params, @NonNull LoadingCallback<List<HomeDataCenterShop>> callback) {
        client.sendParsed(BaseApplication.getServerUrl() + "salesCount/getHomePageForDep", params, HomeDataCenterShop.class, callback);
    }

}

/*
 * Singleton for user and app-level calls such as login, profile, configuration, version check,
 * unfinished counts, the server map, push registration and saving a user's modules. Each call uses
 * sendParsed with a model class, plain send, sendWithDialog, or sendParsedWithDialog, which both
 * shows the dialog and parses the reply. getInstance locks on the class on each call and creates
 * the instance only once.
 */
package com.dallalix.teldatro.networkApi.service;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.gson.BaseVersionEntity;
import com.dallalix.teldatro.model.ServerUrlModel;
import com.dallalix.teldatro.model.UnFinishedData;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.CommonObj;
import com.dallalix.teldatro.result.EnterpriseConfigResult;
import com.dallalix.teldatro.result.SignDeviceSence;

public class UserApi extends BaseApi {

    private static volatile UserApi instance;

    private UserApi() {
    }

    public static UserApi getInstance() {

        synchronized (UserApi.class) {
            if (instance == null) {
                instance = new UserApi();
            }
        }
        return instance;
    }

    /**
     * Both login and getMyInfo parse the reply into User.
     */
    public void login(RequestParams params, LoadingCallback<User> callback) {
        client.sendParsed("service/mobileLogin.action", params, User.class, callback);
    }


    public void getMyInfo(RequestParams params, LoadingCallback<User> callback) {
        client.sendParsed("service/getMyInfo.action", params, User.class, callback);
    }

    /**
     * send carries no model class, so the EnterpriseConfigResult type comes only from the
     * callback.
     */
    public void getEnterpriseConfig(RequestParams params, LoadingCallback<EnterpriseConfigResult> callback) {
        client.send("service/getEnterpriseConfigg.action", params, callback);
    }

    public void getLastVersion(RequestParams params, CancelableDialogCallback<BaseVersionEntity> callback) {
        // The only call here that both shows a dialog and parses into a class, in this case
        // BaseVersionEntity.
        client.sendParsedWithDialog("service/getLastVersion.action", params, BaseVersionEntity.class, callback);
    }


    public void getUnfinishedNum(RequestParams params, LoadingCallback<UnFinishedData> callback) {
        client.send("service/getUnfinishNum.action", params, callback);
    }

    public void getCheckinConfig(RequestParams params, CancelableDialogCallback<SignDeviceSence> callback) {
        client.sendWithDialog("service/getCheckinConfig.action", params, callback);
    }

    public void getServerMap(RequestParams params, LoadingCallback<ServerUrlModel> callback) {
        client.sendParsed("service/getServerMap.action", params, ServerUrlModel.class, callback);
    }


    /**
     * Takes the library's raw HttpResponseCallback instead of the app's callback wrappers.
     */
    public void registerPushInfo(RequestParams params, HttpResponseCallback callback) {
        client.send("service/registerPushInfo.action", params, callback);
    }

    /**
     * saveUserModules expects a CommonObj reply, while saveRecentModules expects a String.
     */
    public void saveUserModules(RequestParams params, CancelableDialogCallback<CommonObj> callback) {
        client.sendWithDialog("service/saveUserModules.action", params, callback);
    }

    public void saveRecentModules(RequestParams params, CancelableDialogCallback<String> callback) {
        client.sendWithDialog("service/saveRecentModules.action", params, callback);
    }


}

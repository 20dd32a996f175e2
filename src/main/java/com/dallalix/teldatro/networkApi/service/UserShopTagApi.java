/*
 * Provides one lazily created instance for the tag endpoints, forwarding caller-built params and a
 * callback to the inherited client. Both read methods pass UserShopTagModel as the element class
 * for their list results. The save call receives an Object result.
 */
package com.dallalix.teldatro.networkApi.service;

import android.support.annotation.NonNull;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class UserShopTagApi extends BaseApi{
    /**
     * volatile lets the double-checked getInstance see a fully built object without taking the
     * lock on every call.
     */
    private static volatile UserShopTagApi instance;

    private UserShopTagApi() {
    }
    public static UserShopTagApi getInstance() {
        if (instance == null) {
            synchronized (UserShopTagApi.class) {
                // Rechecked inside the lock, so two threads that both saw null on the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new UserShopTagApi();
                }
            }
        }
        return instance;
    }

    public void getNewEnterpriseTags(RequestParams params, @NonNull LoadingCallback<List<UserShopTagModel>> callback){
        // The only call in this class that passes the leading false flag.
        client.request(false, "service/getNewEnterpriseTags.action", params, UserShopTagModel.class, callback);
    }
    public void getUserShopTags(RequestParams params, @NonNull LoadingCallback<List<UserShopTagModel>> callback){
        client.request("service/getUserShopTags.action", params, UserShopTagModel.class, callback);
    }
    public void saveUserShopTags(RequestParams params, @NonNull LoadingCallback<Object> callback){
        client.request("service/saveUserShopTags.action", params, callback);
    }
}

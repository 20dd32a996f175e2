/*
 * Singleton that sends the shop module's server calls. Callers build RequestParams, for example
 * with ShopParams, and pass them with a callback, and each method posts them to its own fixed
 * action path. Department lists go through an HttpRequest builder that reads the "rows" key of the
 * response as Department objects. The other calls go through the inherited client.
 */
package com.dallalix.teldatro.module.shop.api;

import android.support.annotation.NonNull;

import com.oblaria.okhttplib.okhttp.HttpRequest;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.Department;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class ShopApi extends BaseApi {
    private static volatile ShopApi instance = null;

    /**
     * The lock is taken on every call, not just the first, so at most one instance is ever created
     * when threads race. The volatile field makes the assigned instance visible to them.
     */
    public static ShopApi getInstance() {
        synchronized (ShopApi.class) {
            if (instance == null) {
                instance = new ShopApi();
            }
        }
        return instance;
    }

    private ShopApi() {

    }

    public void getDepartments(RequestParams requestParams, @NonNull LoadingCallback<List<Department>> callback) {
        new HttpRequest.Builder()
                .setCallback(callback)
                .setParams(requestParams)
                .setDataKey("rows")
                .setClazz(Department.class)
                .setUrl("service/getDepartments.action")
                .build().execute();
    }

    public void saveDepartment(RequestParams params, CancelableDialogCallback<Object> callback) {
        client.request("service/saveDepartmentInfo.action", params, callback);
    }

    public void searchShops(RequestParams params, com.dallalix.teldatro.networkApi.network.LoadingCallback<List<FavorShop>> callback) {
        client.requestList("service/searchShopList.action", params, FavorShop.class, callback);
    }

    public void deleteShop(RequestParams params, CancelableDialogCallback<Object> callback) {
        client.request("service/deleteShop.action", params, callback);
    }

}

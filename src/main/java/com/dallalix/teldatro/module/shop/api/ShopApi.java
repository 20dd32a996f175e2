package com.dallalix.teldatro.module.shop.api;

import android.support.annotation.NonNull;

import com.oblaria.okhttplib.okhttp.h_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.model.Department;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class ShopApi extends BaseApi {
    private static volatile ShopApi instance = null;

    /**
     * Locks on every call, not only the first, so at most one ShopApi is ever created.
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

    /**
     * Reads the list from the "rows" field of the response and maps each entry to Department.
     */
    public void getDepartments(q requestParams, @NonNull LoadingCallback<List<Department>> callback) {
        new h_2.a_2()
                .a(callback)
                .a(requestParams)
                .b("rows")
                .a(Department.class)
                .c("service/getDepartments.action")
                .c().k();
    }

    public void saveDepartment(q params, CancelableDialogCallback<Object> callback) {
        client.request("service/saveDepartmentInfo.action", params, callback);
    }

    public void searchShops(q params, com.dallalix.teldatro.networkApi.network.LoadingCallback<List<FavorShop>> callback) {
        client.requestList("service/searchShopList.action", params, FavorShop.class, callback);
    }

    public void deleteShop(q params, CancelableDialogCallback<Object> callback) {
        client.request("service/deleteShop.action", params, callback);
    }

}

/*
 * Singleton for shop and organisation calls: shop lists, adding or removing favourite shops, the
 * organisation tree, the departments of an organisation, and the users of an organisation, either
 * paged or whole. Calls that return lists go through sendParsed with FavorShop or User as the
 * element class and show no dialog. The favourite add and delete calls use sendWithDialog with an
 * Object callback. getInstance locks on the class on each call and builds the instance once.
 */
package com.dallalix.teldatro.networkApi.service;

import android.support.annotation.NonNull;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class ShopApi extends BaseApi {

    private static volatile ShopApi instance;

    private ShopApi() {
    }

    public static ShopApi getInstance() {

        synchronized (ShopApi.class) {
            if (instance == null) {
                instance = new ShopApi();
            }
        }
        return instance;
    }


    public void getUserShopList(RequestParams params, @NonNull LoadingCallback<List<FavorShop>> callback) {
        client.sendParsed("service/getUserShopList.action", params, FavorShop.class, callback);
    }


    /**
     * The tree is typed as a String and sent through send without a model class.
     */
    public void getOrganizesTree(RequestParams params, @NonNull LoadingCallback<String> callback) {
        client.send("service/getOrganizesTree.action", params, callback);
    }


    public void getShopList(RequestParams params, @NonNull LoadingCallback<List<FavorShop>> callback) {
        client.sendParsed("service/getShopList.action", params, FavorShop.class, callback);
    }


    public void getFavorShopList(RequestParams params, @NonNull LoadingCallback<List<FavorShop>> callback) {
        client.sendParsed("service/getFavorShopList.action", params, FavorShop.class, callback);
    }

    public void addFavorShop(RequestParams params, @NonNull CancelableDialogCallback<Object> callback) {
        client.sendWithDialog("service/addFavorShop.action", params, callback);
    }



    public void deleteFavorShop(RequestParams params, @NonNull CancelableDialogCallback<Object> callback) {
        client.sendWithDialog("service/deleteFavorShop.action", params, callback);
    }

    public void getDepartmentsByOrganize(RequestParams params, @NonNull LoadingCallback<List<FavorShop>> callback) {
        client.sendParsed("service/getDepartmentsByOrganize.action", params, FavorShop.class, callback);
    }


    /**
     * Paging values have to be in params already, because this method adds none.
     */
    public void getUsersInPage(RequestParams params, @NonNull LoadingCallback<List<User>> callback) {
        client.sendParsed("service/getUserDosByOrganizeInPage.action", params, User.class, callback);
    }

    public void getUsersInOrganize(RequestParams params, @NonNull LoadingCallback<List<User>> callback) {
        client.sendParsed("service/getUsersInOrganize.action", params, User.class, callback);
    }



}

/*
 * Lazily creates one shared instance and forwards two quick-login requests to the inherited client
 * under relative service paths; quickLogin passes a User-typed callback, while sendQuickLoginCode
 * passes an Object-typed cancelable dialog callback.
 */
package com.dallalix.teldatro.networkApi.login;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

public class LoginApi extends BaseApi {

    private static volatile LoginApi instance;

    private LoginApi() {
    }

    /**
     * Takes the class lock on every call, not only the first, so concurrent first calls can't
     * build two instances; the volatile field lets later readers see the assigned object.
     */
    public static LoginApi getInstance() {
        synchronized (LoginApi.class) {
            if (instance == null) {
                instance = new LoginApi();
            }
        }
        return instance;
    }

    public void sendQuickLoginCode(RequestParams request, CancelableDialogCallback<Object> callback) {
        client.execute("service/sendQuickLoginCode.action", request, callback);
    }

    public void quickLogin(RequestParams request, LoadingCallback<User> callback) {
        client.execute("service/quickLogin.action", request, callback);
    }

}

/*
 * Singleton that sends message and profile-save requests through the dialog-showing sender.
 * getInstance locks on the class on every call and creates the instance only on the first, so all
 * callers share one object.
 */
package com.dallalix.teldatro.networkApi.account;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;

public class MessageApi extends BaseApi {

    private static volatile MessageApi instance;

    private MessageApi() {
    }

    public static MessageApi getInstance() {

        synchronized (MessageApi.class) {
            if (instance == null) {
                instance = new MessageApi();
            }
        }
        return instance;
    }


    /**
     * Both endpoints go through sendWithDialog with an Object-typed callback.
     */
    public void sendMessage(RequestParams params, CancelableDialogCallback<Object> callback) {
        client.sendWithDialog("service/sendMessage.action", params, callback);
    }

    public void saveMyInfo(RequestParams params, CancelableDialogCallback<Object> callback) {
        client.sendWithDialog("service/saveMyInfo.action", params, callback);
    }


}

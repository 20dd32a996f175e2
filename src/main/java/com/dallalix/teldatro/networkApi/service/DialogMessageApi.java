/*
 * Singleton for dialog message calls that push a message, fetch the message list and delete
 * messages. getInstance creates the object lazily under a class lock, and resetInstance drops it
 * so the next getInstance builds a new one.
 */
package com.dallalix.teldatro.networkApi.service;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.AtMeMsgInMessagesEntity;

import java.util.List;

public class DialogMessageApi extends BaseApi {

    private static volatile DialogMessageApi instance;

    private DialogMessageApi() {
    }

    public static DialogMessageApi getInstance() {

        synchronized (DialogMessageApi.class) {
            if (instance == null) {
                instance = new DialogMessageApi();
            }
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }


    public void pushMessage(RequestParams params, CancelableDialogCallback<Object> callback) {
        client.sendWithDialog("service/pushMessage.action", params, callback);
    }


    /**
     * The list is parsed with AtMeMsgInMessagesEntity as the element class and fetched without a
     * loading dialog, while the push and delete calls use sendWithDialog.
     */
    public void getDialogMessages(RequestParams params, LoadingCallback<List<AtMeMsgInMessagesEntity>> callback) {
        client.sendParsed("service/getDialogMessages.action", params, AtMeMsgInMessagesEntity.class, callback);
    }

    public void deleteDialogMessages(RequestParams params, CancelableDialogCallback<Object> callback) {
        client.sendWithDialog("service/deleteDialogMessages.action", params, callback);
    }


}

/*
 * Pages through unread messages, marks a set of them read and deletes a set of them, each as one
 * request built with HttpRequest.Builder. Every callback first runs its base class handler
 * (LoadingCallback or CancelableDialogCallback) and then reports to the UnreadMessageView,
 * catching and printing any exception the view throws. Error codes reach the view as strings:
 * server errors pass their code through, and transport failures pass the int code converted with
 * String.valueOf.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import android.app.Activity;

import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.UnReadMessageModel;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.activity.contactorg.view.UnreadMessageView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequest;
import com.oblaria.okhttplib.okhttp.RequestParams;

import java.util.List;

public class MessagePresenter extends BasePresenter<UnreadMessageView> {

    @Override
    public void initialize() {

    }

    /**
     * index and num are sent as given, so the caller keeps the paging position. A type filter
     * listing two notify types is added only when msgType is 29; any other msgType sends no type.
     * init is passed through to showMessages unchanged.
     */
    public void loadMessages(RequestContext context, int msgType, int index, int num, final boolean init){
        RequestParams params = new RequestParams(context);
        params.put("index", index);
        params.put("num", num);
        if(msgType == 29){
            params.put("type", "CONSOLE_NOTIFY,CONSOLE_OVERTIME_NOTIFY");
        }
        // setClazz names UnReadMessageModel, and the success data is cast to a list of it.
        new HttpRequest.Builder().setParams(params).setUrl("service/getUnReadMessage.action").setClazz(UnReadMessageModel.class)
                .setCallback(new LoadingCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleMessages((List<UnReadMessageModel>) data);
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String msg) {
                        super.onSuccessError(errorCode, msg);
                        try {
                            getView().onMessageAction(errorCode, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // LoadingCallback's onSuccess runs before the view sees the list.
                    protected void handleMessages(List<UnReadMessageModel> models) {
                        super.onSuccess(models);
                        try {
                            getView().showMessages(models, init);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        try {
                            getView().onMessageAction(String.valueOf(errorCode), msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().execute();
    }

    /**
     * An empty msgIds returns before any request, with no view callback. msgIds is sent whole as
     * msgId, so several ids travel in one string in whatever form the caller joined them.
     */
    public void markMessageRead(RequestContext requestContext, String msgIds, final int unreadCount) {
        if(StringUtils.isEmpty(msgIds)){
            return;
        }
        RequestParams params = new RequestParams(requestContext);
        params.put("msgId", msgIds);
        new HttpRequest.Builder()
                .setParams(params).setUrl("service/updateMessage.action")
                .setCallback(new CancelableDialogCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        super.onSuccess(data);
                        try {
                            // The count shown is the one the caller passed in, not a value read
                            // from the response, so the caller must compute it for after the
                            // change.
                            getView().showUnreadCount(unreadCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String msg) {
                        super.onSuccessError(errorCode, msg);
                        try {
                            getView().onMessageSent(errorCode, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        try {
                            getView().onMessageSent(String.valueOf(errorCode), msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().execute();
    }

    /**
     * Uses the same guard and count rule as markMessageRead, but the ids go under the ids key, the
     * dialog callback is bound to the given Activity, and results go to showBadge and
     * onMessageFailed instead.
     */
    public void deleteMessages(Activity context, RequestContext requestContext, String msgIds, final int unreadCount){
        if(StringUtils.isEmpty(msgIds)){
            return;
        }
        RequestParams params = new RequestParams(requestContext);
        params.put("ids", msgIds);
        new HttpRequest.Builder()
                .setParams(params).setUrl("service/deleteMessages.action")
                .setCallback(new CancelableDialogCallback(context) {
                    @Override
                    protected void onSuccess(Object data) {
                        super.onSuccess(data);
                        try {
                            getView().showBadge(unreadCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String msg) {
                        super.onSuccessError(errorCode, msg);
                        try {
                            getView().onMessageFailed(errorCode, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        try {
                            getView().onMessageFailed(String.valueOf(errorCode), msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().execute();
    }

}

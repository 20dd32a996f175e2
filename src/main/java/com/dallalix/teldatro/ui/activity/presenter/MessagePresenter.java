package com.dallalix.teldatro.ui.activity.presenter;

import android.app.Activity;

import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.UnReadMessageModel;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.activity.contactorg.view.UnreadMessageView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.h_2;
import com.oblaria.okhttplib.okhttp.q;

import java.util.List;

/**
 * Presenter for the unread-message list and for marking and deleting messages.
 */
public class MessagePresenter extends BasePresenter<UnreadMessageView> {

    @Override
    public void initialize() {

    }

    public void loadMessages(f_2 context, int msgType, int index, int num, final boolean init){
        q params = new q(context);
        params.a("index", index);
        params.a("num", num);
        // Only type 29 narrows the request to the two console notice types; every other type is
        // sent with no filter.
        if(msgType == 29){
            params.a("type", "CONSOLE_NOTIFY,CONSOLE_OVERTIME_NOTIFY");
        }
        new h_2.a_2().a(params).c("service/getUnReadMessage.action").a(UnReadMessageModel.class)
                .a(new LoadingCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleMessages((List<UnReadMessageModel>) data);
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String msg) {
                        super.onSuccessError(errorCode, msg);
                        try {
                            // A server error code and a network failure both reach
                            // onMessageAction; the integer code is turned into a string so both
                            // share one signature.
                            getView().onMessageAction(errorCode, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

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
                }).c().k();
    }

    /**
     * An empty id string returns at once, with no request and no view call.
     */
    public void markMessageRead(f_2 requestContext, String msgIds, final int unreadCount) {
        if(StringUtils.isEmpty(msgIds)){
            return;
        }
        q params = new q(requestContext);
        params.a("msgId", msgIds);
        new h_2.a_2()
                .a(params).c("service/updateMessage.action")
                .a(new CancelableDialogCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        super.onSuccess(data);
                        try {
                            // The unread count the caller passed is shown as-is on success;
                            // nothing here recomputes it from the server reply.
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
                }).c().k();
    }

    /**
     * Unlike markMessageRead, the callback here is built with the activity, so the dialog can be
     * tied to that screen.
     */
    public void deleteMessages(Activity context, f_2 requestContext, String msgIds, final int unreadCount){
        if(StringUtils.isEmpty(msgIds)){
            return;
        }
        q params = new q(requestContext);
        params.a("ids", msgIds);
        new h_2.a_2()
                .a(params).c("service/deleteMessages.action")
                .a(new CancelableDialogCallback(context) {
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
                }).c().k();
    }

}

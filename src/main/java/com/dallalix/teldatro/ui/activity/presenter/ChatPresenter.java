/*
 * Drives one instant-messaging conversation for a ChatMessageView. It loads message pages, sends
 * messages with offline push settings, keeps drafts, marks the conversation read and relays
 * updates from three shared notifiers. The conversation handle is resolved once in the constructor
 * and used by every method. startChat registers with the new-message, conversation-refresh and
 * group-event notifiers, loads the newest page and shows any stored draft. Outgoing messages are
 * announced through the same new-message notifier, so they reach the view via update just like
 * incoming ones.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import android.support.annotation.Nullable;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ConversationReadEvent;
import com.dallalix.teldatro.im.listener.ConversationRefreshNotifier;
import com.dallalix.teldatro.im.listener.GroupEventNotifier;
import com.dallalix.teldatro.im.listener.NewMessageNotifier;
import com.dallalix.teldatro.model.AtPeopleCustomMsgEntity;
import com.dallalix.teldatro.model.conversation.GroupInfo;
import com.dallalix.teldatro.model.conversation.MessageFactory;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.service.DialogMessageApi;
import com.dallalix.teldatro.networkApi.service.MessageRequest;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.ChatMessageView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.FileDirectory;
import com.dallalix.teldatro.util.FileUtils;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMValueCallBack;
import com.tencent.TIMVideoElem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Presenter for one IM conversation. It only receives notifier updates between startChat and
 * stopChat.
 */
public class ChatPresenter extends BasePresenter<ChatMessageView> implements
        Observer {
    /**
     * Resolved from the type and identifier given to the constructor; its peer and type decide, in
     * update, which notified messages belong to this chat.
     */
    private TIMConversation conversation;
    /**
     * Guards loadMessages so that only one page request is in flight: it is set before the request
     * and cleared in both the error and success callbacks. Example: a refresh event arriving while
     * the first page loads is dropped rather than queued.
     */
    private boolean loading = false;

    private final int pageSize = 50;

    public ChatPresenter(String identify,
                         TIMConversationType type) {
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    public void startChat() {
        // Observers are added before the first load, so messages announced while that load is in
        // flight still reach this presenter.
        NewMessageNotifier.getInstance().addObserver(this);
        ConversationRefreshNotifier.getInstance().addObserver(this);
        GroupEventNotifier.getInstance().addObserver(this);
        Logger.d(toString() + "ace----startChat(开始)");
        // A null anchor asks for the newest page; unlike older-page loads, the result reaches the
        // view even when it is empty.
        loadMessages(null);
        // The draft is shown right after the load is requested, not after it completes, since
        // loadMessages returns at once.
        if (conversation.hasDraft()) {
            try {
                getView().showDraft(conversation.getDraft());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopChat() {
        Logger.d(toString() + "ace----stopChat");
        NewMessageNotifier.getInstance().deleteObserver(this);
        ConversationRefreshNotifier.getInstance().deleteObserver(this);
        GroupEventNotifier.getInstance().deleteObserver(this);
    }

    public TIMConversation getConversation2() {
        return conversation;
    }

    public void sendMessage(TIMMessage message) {
        // A plain send never runs the video-copy step that follows a successful send.
        sendMessageOptions(message, false);
    }

    public void sendMessageOptions(final TIMMessage message, final boolean isVideo) {

        // Computed before sending because the success callback runs later and needs this value:
        // a message that mentions people (the at-people payload, userAction 259) is pushed to them.
        final AtPeopleCustomMsgEntity atPeople = message.getElement(0).getType() == com.tencent.TIMElemType.Custom ? MessageFactory.getAtMeMsgEntity(message) : null;
        final boolean atMe = atPeople != null && atPeople.userAction == 259;
        // Offline push is enabled and described by the receive-new-message string; on Android it
        // is titled with the current user's show name and uses Custom notify mode.
        TIMMessageOfflinePushSettings message_setting = new TIMMessageOfflinePushSettings();
        message_setting.setEnabled(true);
        message_setting.setDescr(BaseApplication.getAppContext().getResources().getString(R.string.receive_new_msg));
        TIMMessageOfflinePushSettings.AndroidSettings android_settings = new TIMMessageOfflinePushSettings.AndroidSettings();
        android_settings.setTitle(SessionHelper.getCurrentUser().getShowName());
        android_settings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
        message_setting.setAndroidSettings(android_settings);
        TIMMessageOfflinePushSettings.IOSSettings ios_settings =  new TIMMessageOfflinePushSettings.IOSSettings();
        ios_settings.setBadgeEnabled(true);
        message.setOfflinePushSettings(message_setting);
        // The send is asynchronous, so the notifyMessage call after it runs before either
        // callback.
        conversation.sendMessage(message, new TIMValueCallBack() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                try {
                    // Failures reach the view through onMessageReceived with the SDK code, the
                    // description and the original message; an exception here is dropped without
                    // even a stack trace.
                    getView().onMessageReceived(code, desc, message);
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(Object arg0) {//发送消息成功
                handleSentMessage((TIMMessage) arg0);
            }

            public void handleSentMessage(TIMMessage arg0) {

                // A null message passes the peer filter in update, so every registered chat
                // presenter calls onMessageSent(null) on its view and marks its conversation read
                // once a send completes.
                NewMessageNotifier.getInstance().notifyMessage((TIMMessage) null);

                // atMe was fixed before sending; the entity is parsed again from the sent message
                // to get the list of mentioned people.
                if (atMe) {
                    AtPeopleCustomMsgEntity atPeopleCustomMsgEntity =
                            MessageFactory.getAtMeMsgEntity(message);

                    if (atPeopleCustomMsgEntity != null) {
                        // Mentioned user ids are joined with commas and the trailing comma is
                        // removed: ids 12 and 40 give "12,40", and an empty list gives an empty
                        // string.
                        StringBuilder userIds = new StringBuilder();
                        for (AtPeopleCustomMsgEntity.PeopleBean people : atPeopleCustomMsgEntity.atPeople) {
                            userIds.append(people.userID)
                                    .append(",");
                        }
                        if (userIds.length() > 0) {
                            userIds.deleteCharAt(userIds.length() - 1);
                        }
                        // The push text is the sender's show name followed by the
                        // mentioned-in-group string, addressed by conversation peer and message
                        // id; no callback is passed, so the outcome is not reported.
                        DialogMessageApi.getInstance().pushMessage(MessageRequest.buildSendParams(null, atPeopleCustomMsgEntity.sender.showName + BaseApplication.getString2(R.string.at_u_in_im_group),
                                message.getConversation().getPeer(), message.getMsgId(), userIds.toString().trim()), (CancelableDialogCallback) null);
                    }
                }

                if (isVideo) {
                    // Both values are read from the first element, which must be a TIMVideoElem
                    // whenever isVideo is true, or the cast throws.
                    final String videoPath = ((TIMVideoElem) message.getElement(0)).getVideoPath();
                    final String uuid = ((TIMVideoElem) message.getElement(0)).getVideoInfo().getUuid();

                    // The copy is made only when nothing is stored under this uuid yet. It runs on
                    // the RxJava io scheduler, so the send callback does not wait for it. The
                    // observable emits nothing and only performs the copy when subscribed.
                    if (!FileDirectory.exists(uuid)) {
                        // copy the sent video in the background
                        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                                FileUtils.copyFile(videoPath, FileDirectory.getPath(uuid));
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
                    }
                }
            }
        });
        // Announcing the outgoing message at once lets the view show it before the server confirms
        // it, through the matching-peer check in update.
        NewMessageNotifier.getInstance().notifyMessage(message);
    }

    public void sendOnlineMessage(final TIMMessage message) {
        // Online-only send: failures are reported as in sendMessageOptions, but a success neither
        // notifies observers nor pushes anything.
        conversation.sendOnlineMessage(message, new TIMValueCallBack() {
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                try {
                    getView().onMessageReceived(code, desc, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object arg0) {//发送消息成功
                handleSentMessage((TIMMessage) arg0);
            }

            public void handleSentMessage(TIMMessage arg0) {

            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifiers are told apart by their class; the data argument is read only for the
        // new-message notifier.
        if (observable instanceof NewMessageNotifier) {
            final TIMMessage message = (TIMMessage) data;
            if (message != null) {
                Logger.d(toString() + "ace----当前的peer：" + conversation.getPeer()
                        + "---------消息接受的peer:" + message.getConversation().getPeer());
            } else {
                Logger.d(toString() + "ace----当前的msg为空");
            }
            // A message is accepted when it is null or has the same peer and conversation type as
            // this chat; messages for other chats are ignored. Each accepted message also marks
            // the conversation read.
            if ((message == null) ||
                    (message.getConversation().getPeer().equals(conversation.getPeer())
                            && message.getConversation().getType() == conversation.getType())) {
                try {
                    getView().onMessageSent(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                markAsRead();
            }
        } else if (observable instanceof ConversationRefreshNotifier) {
            Logger.d(toString() + "ace----RefreshEvent");
            try {
                // Refresh scrolls the view first and then reloads the newest page; the reload is
                // skipped if a load is already running.
                getView().scrollToBottom();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadMessages(null);
        } else if (observable instanceof GroupEventNotifier) {
            Logger.d(toString() + "ace----GroupEvent");
            try {
                // Group events only switch the view's loading state on; this presenter never calls
                // setLoading(false).
                getView().setLoading(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载消息
     *
     * @param message 最后一条消息
     */
    public void loadMessages(@Nullable final TIMMessage message) {
        // A call made while a load is running returns at once, and the caller is not told.
        if (loading) return;
        loading = true;
        // pageSize messages are requested relative to the anchor message; a null anchor requests
        // the first page.
        conversation.getMessage(pageSize, message, new TIMValueCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Errors only clear the flag and log; the view is not notified.
                loading = false;
                Logger.e("get message error" + desc);
            }

            @Override
            public void onSuccess(Object arg2) {
                handleMessages((List<TIMMessage>) arg2);
            }

            public void handleMessages(List<TIMMessage> messages) {
                Logger.d("聊天界面getMessage(" + messages.size() + ")");
                loading = false;
                // An empty page for an older anchor leaves the view as it is, while an empty first
                // page is still passed to the view.
                if (message != null && messages.size() == 0) {
                    return;
                }
                try {
                    getView().showChatMessages(messages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 标记消息已读
     */
    public void markAsRead() {
        // The SDK read state is updated first, then a ConversationReadEvent carrying the peer is
        // posted on the default EventBus for other subscribers.
        conversation.setReadMessage();
        EventBus.getDefault().post(new ConversationReadEvent(conversation.getPeer()));
    }

    /**
     * 保存草稿
     *
     * @param message 草稿的消息
     */
    public void saveDraft(TIMMessage message) {
        // 删除草稿
        conversation.setDraft(null);
        // 添加草稿
        if (message != null
                && message.getElementCount() > 0) {
            // Elements are copied in order into a fresh draft; a null or element-less message
            // leaves the draft cleared by the step above.
            TIMMessageDraft draft = new TIMMessageDraft();
            for (int index = 0; index < message.getElementCount(); ++index) {
                draft.addElem(message.getElement(index));
            }
            conversation.setDraft(draft);
        }
    }

    /**
     * 是否是群主
     *
     * @param groupId 群id
     * @return boolean
     */
    public boolean isGroupOwner(String groupId, String userId) {
        return GroupInfo.getInstance().getRoleIsOwner(groupId, userId);
    }

    public void dismissGroup(String groupId) {
        // The group delete request is sent with no callback, so its result never reaches the view.
        DialogMessageApi.getInstance().deleteDialogMessages(MessageRequest.buildGroupParams(null, groupId), null);
    }

    @Override
    public void initialize() {

    }

}

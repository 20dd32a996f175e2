/*
 * Acts as a single Observable that wraps friendship-proxy callbacks, plus one read notification
 * raised by app code, into MessageStatusEvent objects. SDK events start arriving only after init
 * registers the proxy listener. The data is a List of TIMUserProfile for ADD and PROFILE_UPDATE, a
 * List of String identifiers for DEL, a List of TIMSNSChangeInfo for ADD_REQ, and null for
 * READ_MSG.
 */
package com.dallalix.teldatro.im.listener;

import com.tencent.TIMFriendshipProxyListener;
import com.tencent.TIMManager;
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMUserProfile;

import java.util.List;
import java.util.Observable;

/**
 * Friendship and read-state changes from the IM SDK: friends added or removed, friend requests,
 * profile updates, and READ_MSG when the app marks messages read.
 */
public class MessageStatusObservable extends Observable implements TIMFriendshipProxyListener {

    public enum NotifyType {
        ADD, DEL, ADD_REQ, READ_MSG, PROFILE_UPDATE
    }

    public static class MessageStatusEvent {
        public NotifyType type;
        public Object data;

        public MessageStatusEvent(NotifyType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    private static volatile MessageStatusObservable instance;

    private MessageStatusObservable() {
    }

    public static MessageStatusObservable getInstance() {
        if (instance == null) {
            synchronized (MessageStatusObservable.class) {
                if (instance == null) {
                    instance = new MessageStatusObservable();
                }
            }
        }
        return instance;
    }

    public void init() {
        TIMManager.getInstance().setFriendshipProxyListener(this);
    }

    /**
     * setChanged has to come before notifyObservers or Observable sends nothing; observers run
     * synchronously on the caller's thread.
     */
    private void post(NotifyType type, Object data) {
        setChanged();
        notifyObservers(new MessageStatusEvent(type, data));
    }

    /**
     * This is the only event not raised by the SDK; because it posts directly, it reaches
     * observers even if init was never called.
     */
    public void onMessageRead() {
        post(NotifyType.READ_MSG, null);
    }

    @Override
    public void OnAddFriends(List<TIMUserProfile> users) {
        post(NotifyType.ADD, users);
    }

    @Override
    public void OnDelFriends(List<String> identifiers) {
        post(NotifyType.DEL, identifiers);
    }

    @Override
    public void OnFriendProfileUpdate(List<TIMUserProfile> profiles) {
        post(NotifyType.PROFILE_UPDATE, profiles);
    }

    @Override
    public void OnAddFriendReqs(List<TIMSNSChangeInfo> requests) {
        post(NotifyType.ADD_REQ, requests);
    }
}

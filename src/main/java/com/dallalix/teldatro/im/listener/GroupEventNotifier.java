/*
 * Acts as a single Observable that turns IM SDK group-assistant callbacks into GroupEvent objects,
 * one notification per callback. The constructor registers nothing, so init must be called before
 * any group event can reach observers. Each event's payload type depends on its NotifyType, so
 * observers have to check the type before casting.
 */
package com.dallalix.teldatro.im.listener;

import com.tencent.TIMGroupAssistantListener;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMManager;

import java.util.List;
import java.util.Observable;

/**
 * Group changes from the IM SDK for the group list, chats and conversations: ADD and UPDATE
 * carry the TIMGroupCacheInfo, DEL the group id, member changes the group id with REFRESH.
 */
public class GroupEventNotifier extends Observable implements TIMGroupAssistantListener {

    public enum NotifyType {
        REFRESH, ADD, DEL, UPDATE
    }

    /**
     * Both fields are public and mutable. The payload is a String group id for REFRESH and DEL,
     * and a TIMGroupCacheInfo for ADD and UPDATE.
     */
    public static class GroupEvent {
        public NotifyType type;
        public Object payload;

        public GroupEvent(NotifyType type, Object payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    private static volatile GroupEventNotifier instance;

    private GroupEventNotifier() {
    }

    public static GroupEventNotifier getInstance() {
        if (instance == null) {
            synchronized (GroupEventNotifier.class) {
                if (instance == null) {
                    instance = new GroupEventNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Registers this instance as the SDK's group assistant listener; until this call, none of the
     * callbacks below are invoked.
     */
    public void init() {
        TIMManager.getInstance().setGroupAssistantListener(this);
    }

    /**
     * java.util.Observable calls each observer's update synchronously on the thread that delivered
     * the SDK callback, and setChanged is required for that delivery to happen at all.
     */
    private void post(NotifyType type, Object payload) {
        setChanged();
        notifyObservers(new GroupEvent(type, payload));
    }

    @Override
    public void onMemberJoin(String groupId, List<TIMGroupMemberInfo> members) {
        // The member list is dropped and only the group id is passed on, so an observer that needs
        // the members must fetch them itself; quits and updates below are handled the same way.
        post(NotifyType.REFRESH, groupId);
    }

    @Override
    public void onMemberQuit(String groupId, List<String> members) {
        post(NotifyType.REFRESH, groupId);
    }

    @Override
    public void onMemberUpdate(String groupId, List<TIMGroupMemberInfo> members) {
        post(NotifyType.REFRESH, groupId);
    }

    @Override
    public void onGroupAdd(TIMGroupCacheInfo groupCacheInfo) {
        post(NotifyType.ADD, groupCacheInfo);
    }

    @Override
    public void onGroupDelete(String groupId) {
        post(NotifyType.DEL, groupId);
    }

    @Override
    public void onGroupUpdate(TIMGroupCacheInfo groupCacheInfo) {
        post(NotifyType.UPDATE, groupCacheInfo);
    }
}

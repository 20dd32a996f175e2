/*
 * Acts as a single Observable fed by the IM SDK's refresh callbacks. Both callbacks mark it
 * changed and notify with no argument, so observers only learn that a reload is due, not which
 * conversations changed. The constructor registers the refresh listener, so the first getInstance
 * call is what hooks it to TIMManager.
 */
package com.dallalix.teldatro.im.listener;

import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.tencent.TIMRefreshListener;

import java.util.List;
import java.util.Observable;

/**
 * Tells its observers when the IM SDK has refreshed its conversations (after login or a resync),
 * so chats and lists reload.
 */
public class ConversationRefreshNotifier extends Observable implements TIMRefreshListener {

    /**
     * Volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ConversationRefreshNotifier instance;

    private ConversationRefreshNotifier() {
        TIMManager.getInstance().setRefreshListener(this);
    }

    public static ConversationRefreshNotifier getInstance() {
        if (instance == null) {
            synchronized (ConversationRefreshNotifier.class) {
                if (instance == null) {
                    instance = new ConversationRefreshNotifier();
                }
            }
        }
        return instance;
    }

    @Override
    public void onRefresh() {
        // setChanged must come first, because java.util.Observable drops notifyObservers calls
        // while its changed flag is clear.
        setChanged();
        notifyObservers();
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        // The conversation list is not forwarded; observers get the same bare notification as for
        // onRefresh.
        setChanged();
        notifyObservers();
    }
}

// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): the SDK entry point. It keeps the
// logged-in user and the conversations in memory (no server); callbacks are posted to the main thread;
// receiveFrom delivers what another user sends, as the service would.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static TIMManager INSTANCE = new TIMManager();

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private Context context;
    private String loginUser = "";
    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;
    private boolean logPrintEnabled = true;
    private boolean autoReport = true;
    private boolean beaconReport = true;
    private TIMUserStatusListener userStatusListener;
    private TIMOfflinePushListener offlinePushListener;
    private TIMOfflinePushSettings offlinePushSettings = new TIMOfflinePushSettings();
    private final List<TIMMessageListener> messageListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private TIMRefreshListener refreshListener;
    private TIMFriendshipProxyListener friendshipProxyListener;
    private TIMGroupAssistantListener groupAssistantListener;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    boolean isInitialized() {
        return context != null;
    }

    Context getContext() {
        return context;
    }

    /**
     * The level is only stored and nothing here reads it, whereas the real SDK filters its own log
     * output by it.
     */
    public void setLogLevel(TIMLogLevel level) {
        logLevel = level;
    }

    public void setLogPrintEnable(boolean enable) {
        logPrintEnabled = enable;
    }

    /**
     * This and disableBeaconReport only clear flags that nothing here reads, whereas the real SDK
     * stops its reporting to the service.
     */
    public void disableAutoReport() {
        autoReport = false;
    }

    public void disableBeaconReport() {
        beaconReport = false;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
    }

    public void setFriendshipProxyListener(TIMFriendshipProxyListener listener) {
        friendshipProxyListener = listener;
    }

    public void setGroupAssistantListener(TIMGroupAssistantListener listener) {
        groupAssistantListener = listener;
    }

    TIMFriendshipProxyListener friendshipProxyListener() {
        return friendshipProxyListener;
    }

    TIMGroupAssistantListener groupAssistantListener() {
        return groupAssistantListener;
    }

    /** Hands messages the service delivered to the message listeners, on the main thread. */
    void deliver(final List<TIMMessage> msgs) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : messageListeners) {
                    if (listener.onNewMessages(msgs)) {
                        break;
                    }
                }
            }
        });
    }

    /**
     * What the remote service does when another user, sender, sends msg to this user: it arrives in
     * the conversation (type, peer) (the sender's one-to-one conversation, or a group), unread, and
     * goes to the message listeners on the main thread.
     */
    public void receiveFrom(String sender, TIMConversationType type, String peer, TIMMessage msg) {
        getConversation(type, peer).addIncoming(msg, sender);
    }

    /**
     * Only stored: this stub sends no pushes, whereas the real SDK hands these settings to the
     * service.
     */
    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    /** Logs the user in; the SDK must have been initialised and an identifier given. */
    public void login(int sdkAppId, final TIMUser user, String userSig, final TIMCallBack callBack) {
        final boolean ok;
        synchronized (this) {
            // sdkAppId and userSig are ignored, so any signature logs in here, whereas the real
            // SDK has the service check the signature and fails on a bad one.
            ok = context != null && user != null && user.getIdentifier() != null && !user.getIdentifier().isEmpty();
            if (ok) {
                loginUser = user.getIdentifier();
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    if (ok && refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    return;
                }
                if (ok) {
                    callBack.onSuccess();
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    callBack.onError(6013, "sdk not initialized or no identifier");
                }
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        synchronized (this) {
            loginUser = "";
            conversations.clear();
        }
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    public void logout() {
        logout(null);
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    private static String key(TIMConversationType type, String peer) {
        return type + "/" + peer;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        TIMConversation conversation;
        synchronized (this) {
            String conversationKey = key(type, peer);
            conversation = conversations.get(conversationKey);
            if (conversation == null) {
                conversation = new TIMConversation(type, peer);
                conversations.put(conversationKey, conversation);
            }
        }
        if (type == TIMConversationType.Group && !getLoginUser().isEmpty()) {
            TIMGroupManager.getInstance().ensureGroup(peer);
        }
        return conversation;
    }

    /** The local conversations that hold messages, the latest activity first. */
    public synchronized List<TIMConversation> getConversionList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        java.util.Collections.sort(list, new java.util.Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(b.getLastMessage().timestamp(), a.getLastMessage().timestamp());
            }
        });
        return list;
    }

    public synchronized boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return conversations.remove(key(type, peer)) != null;
    }
}

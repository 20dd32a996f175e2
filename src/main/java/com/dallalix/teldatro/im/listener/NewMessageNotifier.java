/*
 * Acts as a single Observable that the constructor registers as an IM SDK message listener. Each
 * message in an incoming batch becomes its own notification carrying that TIMMessage.
 * notifyMessage is public, so app code can inject a message or null through the same channel. The
 * static isUserAction helper lets observers spot custom typing signals.
 */
package com.dallalix.teldatro.im.listener;

import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import org.json.JSONObject;

import java.util.List;
import java.util.Observable;

/**
 * Hands every new IM message to its observers (chat, conversation list, notification), one
 * notification per message; a null argument means "reload", as sent after a local change.
 */
public class NewMessageNotifier extends Observable implements TIMMessageListener {

    /** userAction of the custom "is typing" message, which is never listed as a message. */
    private static final int ACTION_TYPING = 14;

    private static volatile NewMessageNotifier instance;

    private NewMessageNotifier() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static NewMessageNotifier getInstance() {
        if (instance == null) {
            synchronized (NewMessageNotifier.class) {
                if (instance == null) {
                    instance = new NewMessageNotifier();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Observers receive the messages one by one in list order, not as one batch.
        for (TIMMessage message : list) {
            notifyMessage(message);
        }
        return false;
    }

    public void notifyMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }

    /**
     * After a logout: listens to the SDK afresh, for the next session.
     */
    public void reset() {
        // Removing before adding leaves this instance registered after the call, whether or not
        // the earlier registration still existed.
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * True for a custom element whose JSON payload is a user action such as "is typing".
     */
    public static boolean isUserAction(TIMCustomElem elem) {
        byte[] data = elem.getData();
        // A custom element with no data is not a user action.
        if (data == null) {
            return false;
        }
        try {
            // Decodes the data as UTF-8 JSON. A missing userAction key yields -1 and so false,
            // while {"userAction":14} yields true. Malformed JSON or a non-object payload throws,
            // and the catch turns that into false.
            JSONObject object = new JSONObject(new String(data, "UTF-8"));
            return object.optInt("userAction", -1) == ACTION_TYPING;
        } catch (Exception e) {
            return false;
        }
    }
}

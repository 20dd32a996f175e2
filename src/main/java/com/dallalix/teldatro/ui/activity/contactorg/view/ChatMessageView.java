/*
 * ChatPresenter and ChatInput both call into one screen through this interface. The presenter
 * pushes message list changes, read, sending, draft and typing state, while the input bar reports
 * recorded voice and video.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Chat screen as ChatPresenter and ChatInput drive it: messages shown, sent, received, revoked, the draft, typing and the voice/video input results.
 */
public interface ChatMessageView extends BaseView {

    void showChatMessages(List<TIMMessage> msgs);

    void onMessageSent(TIMMessage message);

    /**
     * Besides the message, errorCode and desc are passed along with the delivery.
     */
    void onMessageReceived(int errorCode, String desc, TIMMessage message);

    void onMessageRevoked(TIMMessage message);

    void onMessageRead();

    void onMessageSending();

    void scrollToBottom();

    void clearMessages();

    void showTyping();

    void showDraft(TIMMessageDraft draft);

    void setLoading(boolean isForce);

    /** A voice message recorded by the input bar: file path and length. */
    void onTimeUpdate(String voiceAddress, long duration);

    /**
     * Receives a video file path from the input bar, whatever the method name suggests.
     */
    void showText(String videopath);

    void refreshList();
}

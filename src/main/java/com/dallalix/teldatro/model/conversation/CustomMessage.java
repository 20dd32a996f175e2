/*
 * Base for Tencent IM custom messages. One constructor wraps a received TIMMessage and feeds the
 * bytes of its first element to the subclass's parse. The other starts an empty TIMMessage that
 * subclasses fill with the element from buildSendData.
 */
package com.dallalix.teldatro.model.conversation;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

/**
 * 自定义消息
 */
public abstract class CustomMessage extends Message {

    public String desc;          // 自定义消息描述
    public String data;          // 自定义消息内容
    private String TAG = getClass().getSimpleName();
    /**
     * 从TIMMessage中解析出TIMCustomElem
     * @param message 腾讯TIMMessage
     */
    public CustomMessage(TIMMessage message){
        // Element 0 must be a TIMCustomElem. parse runs before the subclass's field initializers
        // and constructor body.
        this.message = message;
        TIMElem elem = message.getElement(0);
        parse(((TIMCustomElem)elem).getData());
    }

    public CustomMessage(){
        this.message = new TIMMessage();
    }

    /**
     * 得到自定义的用于发送的消息
     * @return 返回自定义的TIMCustomElem
     */
    public abstract TIMCustomElem buildSendData();

    /**
     * 根据消息类型解析消息
     * @param data 自定义消息体中取出的数据
     */
    public abstract void parse(byte[] data);
}

package com.dallalix.teldatro.tencentlive.model.live;

/*
*
*
* 自定义消息内部json
*
* cmd 消息内部指令(type)
* data 消息内容
* */
public class CommonJson<T> {
    /**
     * cmd picks the message type; data is left generic so each cmd can carry its own payload
     * shape.
     */
    public String cmd;
    public T data;
    public String userAvatar;
    public String userName;
}

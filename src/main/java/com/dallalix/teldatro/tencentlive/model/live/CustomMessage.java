package com.dallalix.teldatro.tencentlive.model.live;

/*
*
*
* 自定义消息内部json
*
* cmd 消息内部指令(type)
* msg 消息内容
* */
public class CustomMessage {
    /**
     * Same envelope as CommonJson, but the content is a plain string in msg rather than a typed
     * object.
     */
    public String cmd;
    public String msg;
    public String userAvatar;
    public String userName;
}

package com.dallalix.teldatro.tencentlive.model.live.im;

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
     * Same envelope as the other CommonJson, without the sender name and avatar fields.
     */
    public String cmd;

    public T data;

}

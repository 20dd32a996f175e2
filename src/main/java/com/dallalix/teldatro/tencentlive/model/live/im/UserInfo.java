package com.dallalix.teldatro.tencentlive.model.live.im;

/*
* 发送者信息
*
* nickName 昵称
* headPic 头像url
* */
public class UserInfo {
    /**
     * Sender identity as shown in chat: display name and avatar URL.
     */
    public String nickName;

    public String headPic;
}

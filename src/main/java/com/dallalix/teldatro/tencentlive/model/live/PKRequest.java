package com.dallalix.teldatro.tencentlive.model.live;

/*
 * PK请求
 * type:            livevideo/PKRequest            固定值
 * userID:          用户ID
 * userName:        用户昵称
 * userAvatar:      头像
 * accelerateURL:   加速地址
 * action:          on/off 开启或者关闭PK
 * */
public class PKRequest {
    /**
     * action is on or off, so the same request type both opens and closes a PK.
     */
    public String type;
    public String userID;
    public String userName;
    public String userAvatar;
    public String roomID;
    public String accelerateURL;
    public String action;
}

package com.dallalix.teldatro.tencentlive.model.live;

/*
*
* type: livevideo/JoinPusherRequest
* roomID: 房间号ID
* userID: 用户ID
* userName: 用户昵称
* userAvatar: 用户头像地址
* */
public class JoinPusherRequest {
    /**
     * Fields are public and untyped strings so the JSON body maps onto them directly by name.
     */
    public String roomID;
    public String type;
    public String userAvatar;
    public String userID;
    public String userName;
}

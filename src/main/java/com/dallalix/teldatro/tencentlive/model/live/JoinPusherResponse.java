package com.dallalix.teldatro.tencentlive.model.live;

/*
* 连麦响应
* type: livevideo/JoinPusherResponse
* roomID: 房间号ID
* result: true/false  允许或者拒绝
* message: reason
* */
public class JoinPusherResponse {
    public String roomID;
    /**
     * result is a string, not a boolean, so the text "true" or "false" is compared as sent.
     */
    public String result;
    public String type;
    public String message;
}

package com.dallalix.teldatro.tencentlive.model.live;

/*
 * PK 响应
 * type:            livevideo/PKResponse            固定值
 * result: true/false  允许或者拒绝
 * message: reason
 * accelerateURL:   加速地址
 * */
public class PKResponse {
    public String type;
    /**
     * result is the text "true" or "false"; on refusal, message holds the reason.
     */
    public String result;
    public String roomID;
    public String accelerateURL;
    public String message;
}

package com.dallalix.teldatro.tencentlive.model.live;

/*
* 踢出连麦响应
* type: livevideo/Kickout
* roomID: 房间号ID
* */
public class KickoutResponse {
    /**
     * Carries only the room and type; the kicked-out user is implied by who receives it.
     */
    public String roomID;
    public String type;
}

package com.dallalix.teldatro.event;

import com.dallalix.teldatro.result.WSMessageResult;

public class WsMessageEvent {
    private WSMessageResult message;

    public WSMessageResult getMessage() {
        return message;
    }

    public void setMessage(WSMessageResult message) {
        this.message = message;
    }
}

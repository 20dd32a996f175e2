/*
 * Immutable event wrapping a single WSMessageResult passed to the constructor.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.result.WSMessageResult;

public class WsMessageHolder {
    private final WSMessageResult message;

    public WsMessageHolder(WSMessageResult message) {
        this.message = message;
    }

    public WSMessageResult getMessage() {
        return message;
    }
}

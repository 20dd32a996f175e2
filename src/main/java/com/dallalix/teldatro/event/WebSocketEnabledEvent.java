/*
 * Immutable event telling subscribers whether the web socket is enabled.
 */
package com.dallalix.teldatro.event;

public class WebSocketEnabledEvent {
    private final boolean enabled;

    public WebSocketEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

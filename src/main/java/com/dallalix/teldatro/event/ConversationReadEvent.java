/*
 * Immutable event carrying one peer string, stored as given and not checked.
 */
package com.dallalix.teldatro.event;

public class ConversationReadEvent {
    private final String peer;

    public ConversationReadEvent(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }
}

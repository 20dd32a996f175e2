/*
 * Immutable event carrying a single int type, set in the constructor.
 */
package com.dallalix.teldatro.event;

public class NoticeEvent {
    private final int type;

    public NoticeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

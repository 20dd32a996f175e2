/*
 * Immutable event carrying one int value that is fixed at construction.
 */
package com.dallalix.teldatro.event;

public class CommentCountEvent {
    private final int value;

    public CommentCountEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

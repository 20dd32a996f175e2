/*
 * Immutable event carrying a single int value.
 */
package com.dallalix.teldatro.event;

public class ValueEvent {
    private final int value;

    public ValueEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

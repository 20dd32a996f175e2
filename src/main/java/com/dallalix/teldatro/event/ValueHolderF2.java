package com.dallalix.teldatro.event;

public class ValueHolderF2 {
    private final int value;

    public ValueHolderF2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

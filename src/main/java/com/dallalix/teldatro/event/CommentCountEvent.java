package com.dallalix.teldatro.event;

public class CommentCountEvent {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

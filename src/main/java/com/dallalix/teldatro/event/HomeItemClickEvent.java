/*
 * The item field is public and can be reassigned, while position is private with a getter only;
 * receivers cast item themselves.
 */
package com.dallalix.teldatro.event;

/**
 * A click on a home card: position is the card's tag type, item its payload (of the type that card shows).
 */
public class HomeItemClickEvent {
    public Object item;
    private int position;

    public HomeItemClickEvent(int position, Object item) {
        this.position = position;
        this.item = item;
    }

    public int getPosition() {
        return position;
    }
}

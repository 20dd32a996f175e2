/*
 * Immutable text event; text is public final and also has a getter.
 */
package com.dallalix.teldatro.event;

public class TextHolderEvent {
    public final String text;

    public TextHolderEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

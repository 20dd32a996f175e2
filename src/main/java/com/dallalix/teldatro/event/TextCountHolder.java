/*
 * Immutable event wrapping a single text string.
 */
package com.dallalix.teldatro.event;

public class TextCountHolder {
    private final String text;

    public TextCountHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

/*
 * Immutable event with a text string and a refresh flag, exposed both as public final fields and
 * through getters.
 */
package com.dallalix.teldatro.event;

public class GroupNameChangedEvent {
    public final String text;
    public final boolean refresh;

    public GroupNameChangedEvent(String text, boolean refresh) {
        this.text = text;
        this.refresh = refresh;
    }

    public String getText() {
        return text;
    }

    public boolean isRefresh() {
        return refresh;
    }
}

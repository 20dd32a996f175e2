/*
 * Immutable event with four values: tag type, position, id and a LinearLayout. It holds a
 * reference to that view, so a receiver can work on the layout directly, and the view stays
 * reachable as long as the event does.
 */
package com.dallalix.teldatro.event;

import android.widget.LinearLayout;

public class HomeItemRemoveEvent {
    private final int tagType;
    private final LinearLayout layout;
    private final int position;
    private final int id;

    public HomeItemRemoveEvent(int tagType, LinearLayout layout, int position, int id) {
        this.tagType = tagType;
        this.layout = layout;
        this.position = position;
        this.id = id;
    }

    public int getTagType() {
        return tagType;
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public int getPosition() {
        return position;
    }

    public int getId() {
        return id;
    }
}

/*
 * expand and shrink only flip a flag here, unlike haibin's CalendarLayout, which animates the
 * month view open and shut.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for haibin CalendarView's CalendarLayout (not served): the vertical container of a
 * CalendarView and the content below it; the month grid is shown whole (expanded) unless shrunk.
 */
public class CalendarLayout extends LinearLayout {

    private boolean expand = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand() {
        expand = true;
    }

    public void shrink() {
        expand = false;
    }
}

/*
 * Adds nothing to FrameLayout beyond its two constructors. It can be built in code or inflated
 * from XML with attributes, and it lays out its children like any FrameLayout.
 */
package com.dallalix.teldatro.tencentlive.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place in the live room where a member's video shows while the member is in a video chat
 * with the host; the member list holds it for the rows' chat buttons.
 */
public class VideoChatView extends FrameLayout {

    public VideoChatView(Context context) {
        super(context);
    }

    public VideoChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Overrides only touch interception. On each move it compares the horizontal and vertical
 * distances from the down point. When the horizontal distance is larger, it declines to intercept
 * so a child keeps the drag; otherwise ScrollView decides as usual.
 */
package com.teldatro.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that leaves mainly horizontal drags to its children (horizontal lists, pagers).
 */
public class AllowXScrollView extends ScrollView {

    private float downX;
    private float downY;

    public AllowXScrollView(Context context) {
        super(context);
    }

    public AllowXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Moves are measured from this down point, not from the previous move.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100, 100), move to (130, 110): 30 > 10, so the drag stays with
                // the child.
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}

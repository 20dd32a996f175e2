/*
 * A vertical scroll view that stops intercepting a gesture once it turns mostly sideways, so
 * horizontal swipes reach its children. The down event records the start point and clears the
 * flag. Up or cancel also clears it.
 */
package com.dallalix.teldatro.membership.widgets.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private float touchSlop;
    private float downX;
    private float downY;
    private boolean horizontalDrag;

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float moveX = ev.getX();
        float moveY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = moveX;
                downY = moveY;
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float offsetX = Math.abs(downX - moveX);
                float offsetY = Math.abs(downY - moveY);
                // Example with a touch slop of 8: a move 20 across and 5 down is horizontal, so
                // the flag is set. After that, every later move in the same gesture returns false
                // at once.
                if (offsetX > offsetY && offsetX > touchSlop) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

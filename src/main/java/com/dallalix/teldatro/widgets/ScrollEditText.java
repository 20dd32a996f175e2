/*
 * Lets a text field whose content can scroll keep a drag that a scrolling parent would otherwise
 * intercept.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Multi-line input that scrolls its own text inside a scrolling page: while the text can still
 * scroll, the page does not take the drag away.
 */
public class ScrollEditText extends AppCompatEditText {

    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the text fits and cannot scroll in either direction, the parent is left to intercept
        // as usual.
        boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
        if (canScroll) {
            // Passing true on down and move stops the parent from intercepting this gesture. Up or
            // cancel passes false, which hands interception back for the next gesture.
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}

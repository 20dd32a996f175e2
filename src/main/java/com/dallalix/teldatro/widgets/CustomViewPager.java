/*
 * A ViewPager that can stop paging while still letting touches reach its pages, and that calls a
 * listener when a touch lifts close to where it went down. Both touch entry points feed trackTap,
 * which keeps the down point in downX and downY and compares the up point against it. Paging is
 * gated by pagingEnabled in each entry point.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager whose swiping can be switched off, and which reports a tap (a touch that ends
 * without moving) to its single-touch listener.
 */
public class CustomViewPager extends ViewPager {

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }

    private boolean pagingEnabled = true;
    private OnSingleTouchListener onSingleTouchListener;
    private float downX;
    private float downY;
    /**
     * The device's scaled distance a finger may move and still count as a tap. With a slop of 24
     * px, lifting 10 px from the down point counts and 30 px does not.
     */
    private final int touchSlop;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        this.onSingleTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackTap(ev);
        // When paging is off this never intercepts, so the pages keep receiving the whole gesture.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackTap(ev);
        // When paging is off the event is consumed here without scrolling, so nothing else acts on
        // it.
        return !pagingEnabled || super.onTouchEvent(ev);
    }

    private void trackTap(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Both axes must stay strictly under the slop, and getX and getY are relative to
                // this view.
                if (onSingleTouchListener != null && Math.abs(ev.getX() - downX) < touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop) {
                    onSingleTouchListener.onSingleTouch();
                }
                break;
            default:
                break;
        }
    }
}

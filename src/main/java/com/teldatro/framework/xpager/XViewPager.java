/*
 * Puts all of ViewPager's own touch handling behind one flag; page changes made in code are not
 * affected.
 */
package com.teldatro.framework.xpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off (pages then change only through setCurrentItem).
 */
public class XViewPager extends ViewPager {

    private boolean enableScroll = true;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled the pager never intercepts, so touches reach the page's children, and the
        // short-circuit keeps ViewPager from seeing the event at all.
        return enableScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super means the pager starts no drag or fling of its own
        // while disabled.
        return enableScroll && super.onTouchEvent(event);
    }
}

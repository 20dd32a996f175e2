/*
 * Gates both of ViewPager's touch entry points on one flag. When the flag is false the pager
 * neither intercepts nor handles touches, so they go to its children or parents, while
 * setCurrentItem still changes pages.
 */
package com.teldatro.framework.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; pages are then changed only by setCurrentItem.
 */
public class NoneScrollPager extends ViewPager {

    private boolean pagingEnabled = true;

    public NoneScrollPager(Context context) {
        super(context);
    }

    public NoneScrollPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuits: with paging off the superclass never sees the event, so it starts no
        // drag.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}

/*
 * Replaces the scroll duration a ViewPager would compute with one fixed value, by routing both
 * startScroll overloads to the five-argument version with the stored duration.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller for a ViewPager whose page changes always take the set duration (ms), however far
 * the pager has to move.
 */
public class FixedSpeedScroller extends Scroller {

    private int duration = 250;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        // The duration the caller computed is discarded, so a jump the pager would animate over
        // 600 ms still takes 250 ms by default.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}

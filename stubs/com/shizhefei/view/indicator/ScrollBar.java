package com.shizhefei.view.indicator;

import android.graphics.Canvas;

/** Stand-in for shizhefei ViewPagerIndicator's ScrollBar (not served): the mark under the selected tab. */
public interface ScrollBar {
    void draw(Canvas canvas, int left, int right, int bottom);
}

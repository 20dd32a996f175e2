package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart 3.0 DataRenderer (not served): a chart set with setRenderer draws
 * each value label through it (drawValue), so an app renderer can place or style the labels.
 */
public abstract class DataRenderer {

    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    /** Draws one value label centred on (x, y). */
    public void drawValue(Canvas c, String valueText, float x, float y, Paint paint) {
        c.drawText(valueText, x, y, paint);
    }
}

package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Stand-in for MPAndroidChart 3.0 HorizontalBarChart (not served): a BarChart drawn turned a
 * quarter (bars grow to the right, x runs top to bottom).
 */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        int save = canvas.save();
        float w = getWidth();
        float h = getHeight();
        canvas.rotate(90f, w / 2f, h / 2f);
        canvas.translate((w - h) / 2f, (h - w) / 2f);
        canvas.scale(h / Math.max(w, 1f), w / Math.max(h, 1f), w / 2f, h / 2f);
        super.drawData(canvas);
        canvas.restoreToCount(save);
    }
}

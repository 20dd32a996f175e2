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
        // The data is drawn on a turned canvas, whereas MPAndroidChart lays out horizontal bars
        // with its own renderer and transformer. The scale stretches the turned drawing back over
        // the view: a 400x200 view scales by 0.5 and 2.
        int save = canvas.save();
        float width = getWidth();
        float height = getHeight();
        canvas.rotate(90f, width / 2f, height / 2f);
        canvas.translate((width - height) / 2f, (height - width) / 2f);
        canvas.scale(height / Math.max(width, 1f), width / Math.max(height, 1f), width / 2f, height / 2f);
        super.drawData(canvas);
        canvas.restoreToCount(save);
    }
}

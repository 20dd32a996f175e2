/*
 * Changes only how a horizontal bar chart draws its values: every value label is drawn
 * left-aligned from the left edge of the content area, at the y the base renderer worked out for
 * its bar.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Renderer of the home ranking chart: each bar's label (the rank and the store name the value
 * formatter gives) starts at the bar's start inside the chart, not centred on the bar.
 */
public class RankBarChartRenderer extends HorizontalBarChartRenderer {

    public RankBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawValue(Canvas c, String valueText, float x, float y, Paint paint) {
        // The paint is passed in and not owned here, so its alignment is saved before the change
        // and restored after drawing.
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        // The x the base renderer gives is ignored; contentLeft puts every label at the same left
        // edge whatever the bar's length.
        c.drawText(valueText, mViewPortHandler.contentLeft(), y, paint);
        paint.setTextAlign(align);
    }
}

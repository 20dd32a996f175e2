package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Stand-in for MPAndroidChart 3.0 HorizontalBarChartRenderer (not served): the renderer of a bar chart. */
public class HorizontalBarChartRenderer extends DataRenderer {

    protected final BarChart mChart;

    /**
     * Draws no bars, while MPAndroidChart's class extends BarChartRenderer.
     */
    public HorizontalBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }
}

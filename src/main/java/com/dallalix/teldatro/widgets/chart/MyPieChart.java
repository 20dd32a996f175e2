/*
 * Pie chart that applies a stored slice highlight again each time data is set, so a selection
 * survives a data refresh.
 */
package com.dallalix.teldatro.widgets.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Pie chart that keeps one slice highlighted: the slice index set with setHighLightSetIndex is
 * highlighted again whenever new data is set (a negative index highlights none).
 */
public class MyPieChart extends PieChart {

    /**
     * -1 means no slice is highlighted, because setData skips the highlight for any negative
     * index.
     */
    private int highLightIndex = -1;

    public MyPieChart(Context context) {
        super(context);
    }

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHighLightSetIndex(int index) {
        this.highLightIndex = index;
    }

    @Override
    public void setData(PieData data) {
        super.setData(data);
        if (highLightIndex >= 0 && data != null) {
            // Runs after super.setData so the highlight lands on the new data; data set index 0 is
            // used, the only one a pie chart holds.
            highlightValue(new Highlight(highLightIndex, 0));
        }
    }
}

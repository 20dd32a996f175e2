package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Stand-in for MPAndroidChart 3.0 CombinedData (not served): bar and line data in one chart. */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) {
        barData = data;
        rebuild();
    }

    public void setData(LineData data) {
        lineData = data;
        rebuild();
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    /**
     * Unlike MPAndroidChart, line sets come second and min and max are not recomputed.
     */
    private void rebuild() {
        mDataSets.clear();
        if (barData != null) {
            mDataSets.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            mDataSets.addAll(lineData.getDataSets());
        }
    }
}

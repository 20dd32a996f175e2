package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart 3.0 BarEntry (not served): a bar, optionally stacked (y = sum). */
public class BarEntry extends Entry {

    private float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float[] vals) {
        // Only the total is kept; MPAndroidChart also keeps positive and negative sums.
        super(x, sum(vals));
        yVals = vals;
    }

    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }

    private static float sum(float[] vals) {
        float total = 0;
        if (vals != null) {
            for (float value : vals) {
                total += value;
            }
        }
        return total;
    }
}

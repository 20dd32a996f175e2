package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/** Stand-in for MPAndroidChart 3.0 LargeValueFormatter (not served): 1.2k, 3.4m, 5b, 6t. */
public class LargeValueFormatter implements IValueFormatter, IAxisValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final DecimalFormat format = new DecimalFormat("###.##");
    private String text = "";

    public LargeValueFormatter() {
    }

    public LargeValueFormatter(String appendix) {
        text = appendix == null ? "" : appendix;
    }

    public void setAppendix(String appendix) {
        text = appendix == null ? "" : appendix;
    }

    private String make(double number) {
        int i = 0;
        double scaled = number;
        while (Math.abs(scaled) >= 1000 && i < SUFFIX.length - 1) {
            scaled /= 1000;
            i++;
        }
        return format.format(scaled) + SUFFIX[i];
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return make(value) + text;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return make(value) + text;
    }
}

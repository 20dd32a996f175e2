/*
 * Produces evenly spaced numeric items from a range, a step and an optional format, working out
 * the count and each text arithmetically without storing a list.
 */
package com.teldatro.framework.widgets.wheelview;

/**
 * Wheel items min, min + step, ... up to max, each shown with the format (e.g. "%02d").
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private final int step;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this(minValue, maxValue, format, 1);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format, int step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        // A zero or negative step falls back to 1.
        this.step = step > 0 ? step : 1;
    }

    @Override
    public int getItemsCount() {
        // Integer division drops a partial last step: 0 to 59 with step 5 gives 59 / 5 + 1 = 12
        // items, 0 to 55.
        return maxValue < minValue ? 0 : (maxValue - minValue) / step + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index * step;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        // Uses the formatted text of the last item; for an empty range getItem returns null and
        // only the unformatted minValue length counts.
        String max = getItem(getItemsCount() - 1);
        return Math.max(max == null ? 0 : max.length(), String.valueOf(minValue).length());
    }
}

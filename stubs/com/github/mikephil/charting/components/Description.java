package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.MPPointF;

/** Stand-in for MPAndroidChart 3.0 Description (not served): a text in the chart's corner. */
public class Description extends ComponentBase {

    private String text = "Description Label";
    private MPPointF position;
    private Paint.Align textAlign = Paint.Align.RIGHT;

    public Description() {
        // Set to 8 raw units here, while MPAndroidChart converts 8 dp to pixels.
        mTextSize = 8f;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setPosition(float x, float y) {
        position = MPPointF.getInstance(x, y);
    }

    public MPPointF getPosition() {
        return position;
    }

    public void setTextAlign(Paint.Align align) {
        textAlign = align;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }
}

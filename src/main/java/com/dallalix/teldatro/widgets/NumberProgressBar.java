/*
 * Draws a thin progress line in two colours, with the whole-number percentage written in a gap
 * that moves with the end of the reached part. setMax and setProgress keep max positive and
 * progress within 0..max, which onDraw relies on when it divides by max. Each setter invalidates
 * the view so that the next draw shows the change.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written after the reached part.
 */
public class NumberProgressBar extends View {

    /**
     * setMax accepts only values above zero, so onDraw never divides by zero.
     */
    private int max = 100;
    private int progress = 0;
    private int reachedBarColor = 0xFF3498DB;
    private int unreachedBarColor = 0xFFCCCCCC;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barPaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(10 * density);
        // The text starts out in the reached colour, but setReachedBarColor does not change it;
        // only setProgressTextColor does.
        textPaint.setColor(reachedBarColor);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Progress is clamped against the current max, so set max first: with max 100,
        // setProgress(150) stores 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setReachedBarColor(int color) {
        this.reachedBarColor = color;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one and a half times the text size plus vertical padding: at density 2 the
        // text is 20px, which gives 30px plus padding before resolveSize applies the parent's
        // spec.
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division truncates: a progress of 37 with a max of 200 gives 3700 / 200 = 18%.
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float gap = textPaint.getTextSize() / 3;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Room is reserved for the text and one gap on each side of it, so the two lines and the
        // label always fill the padded width together.
        float usable = right - left - textWidth - 2 * gap;
        float reachedEnd = left + usable * progress / max;
        barPaint.setColor(reachedBarColor);
        canvas.drawLine(left, centerY, reachedEnd, centerY, barPaint);
        float textStart = reachedEnd + gap;
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        barPaint.setColor(unreachedBarColor);
        canvas.drawLine(textStart + textWidth + gap, centerY, right, centerY, barPaint);
    }
}

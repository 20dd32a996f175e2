/*
 * Custom view that, on each draw, paints a grey full ring, then the finished arc over it, then the
 * percentage text. Every setter changes a paint or a field and calls invalidate, so the next draw
 * shows the change. Stroke widths start at 4 dp and the text at 14 sp.
 */
package com.teldatro.framework.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress (0-100): the finished arc from the starting degree clockwise over the unfinished
 * ring, with the percentage in the middle unless text is turned off.
 */
public class DonutProgress extends View {

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * Always within 0..100 because setProgress clamps it.
     */
    private int progress;
    /**
     * Degrees where the finished arc starts, measured clockwise from the 3 o'clock position, as
     * Canvas.drawArc does.
     */
    private int startingDegree;
    private boolean showText = true;
    private float innerBottomTextSize;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setColor(Color.parseColor("#FF9900"));
        finishedPaint.setStrokeWidth(4 * density);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setColor(Color.parseColor("#DDDDDD"));
        unfinishedPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // E.g. 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        finishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        unfinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    public void setStartingDegree(int degree) {
        startingDegree = degree;
        invalidate();
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    /** Size in pixels of the percentage text. */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setInnerBottomTextSize(float size) {
        innerBottomTextSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the wider stroke so neither arc is cut at the view's edge. It
        // fills the view, so it is an oval when the view is not square.
        float stroke = Math.max(finishedPaint.getStrokeWidth(), unfinishedPaint.getStrokeWidth());
        ring.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawArc(ring, 0, 360, false, unfinishedPaint);
        // The sweep is progress as a share of 360 degrees; e.g. 25 gives 90 degrees.
        canvas.drawArc(ring, startingDegree, progress * 360f / 100f, false, finishedPaint);
        if (showText) {
            // Centres the text vertically. Ascent is negative, so subtracting half of ascent plus
            // descent moves the baseline down. E.g. with ascent -20, descent 5 and height 100, y
            // is 50 + 7.5 = 57.5.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
        }
    }
}

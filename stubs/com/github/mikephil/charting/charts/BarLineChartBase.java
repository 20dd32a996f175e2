/*
 * Shows the bars and lines of the chart data on an x axis and left and right y axes, redrawing
 * everything each frame from ranges recomputed in drawData. Touch only selects; zoom and drag
 * settings are kept but nothing reads them, while MPAndroidChart zooms and drags.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0 BarLineChartBase (not served): an x axis and left/right y axes
 * whose ranges come from the data (unless set), with grid, labels and limit lines, and the bars
 * and lines of the data drawn plainly in the content area. Zoom and drag settings are kept.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private float borderWidth = 1f;
    private int borderColor = Color.BLACK;
    private boolean autoScaleMinMax;
    private boolean highlightPerDrag = true;
    private int maxVisibleCount = 100;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    protected boolean drawValueAboveBar = true;
    protected boolean drawBarShadow;
    protected final List<float[]> drawnPoints = new ArrayList<>();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * Both drag setters change one shared flag here, so turning Y off also turns X off;
     * MPAndroidChart keeps the two apart.
     */
    public void setDragXEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDragYEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    /**
     * Only stored: the whole x range is always drawn, whereas MPAndroidChart limits the visible
     * span and lets the user drag through the rest.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    /**
     * Only redraws; MPAndroidChart also resets zoom and drag, which never change here.
     */
    public void fitScreen() {
        invalidate();
    }

    /** The bars to draw (null when none). */
    protected BarData barData() {
        return null;
    }

    /** The lines to draw (null when none). */
    protected LineData lineData() {
        return null;
    }

    @Override
    protected void calcMinMax() {
        if (mData == null) {
            return;
        }
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        BarData bars = barData();
        if (bars != null) {
            xMin -= bars.getBarWidth() / 2f;
            xMax += bars.getBarWidth() / 2f;
        }
        mXAxis.calculate(xMin, xMax);
        float[] left = yRange(YAxis.AxisDependency.LEFT);
        float[] right = yRange(YAxis.AxisDependency.RIGHT);
        mAxisLeft.calculate(left[0], left[1]);
        mAxisRight.calculate(right[0], right[1]);
    }

    private float[] yRange(YAxis.AxisDependency dependency) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() == dependency && set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        if (min == Float.MAX_VALUE) {
            min = mData.getYMin();
            max = mData.getYMax();
        }
        if (barData() != null) {
            min = Math.min(0, min);
            max = Math.max(0, max);
        }
        return new float[]{min, max};
    }

    @Override
    protected float leftAxisSpace() {
        return mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? Utils.convertDpToPixel(28) : 0;
    }

    @Override
    protected float bottomAxisSpace() {
        return mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? Utils.convertDpToPixel(16) : 0;
    }

    /** Pixel x of value x. */
    protected float px(float x) {
        return mViewPortHandler.contentLeft() + (x - mXAxis.mAxisMinimum) / Math.max(mXAxis.mAxisRange, 1e-6f) * mViewPortHandler.contentWidth();
    }

    /** Pixel y of value y on the axis. */
    protected float py(float y, YAxis axis) {
        return mViewPortHandler.contentBottom() - (y - axis.mAxisMinimum) / Math.max(axis.mAxisRange, 1e-6f) * mViewPortHandler.contentHeight()
                * mAnimator.getPhaseY();
    }

    @Override
    protected void drawData(Canvas canvas) {
        calcMinMax();
        drawnPoints.clear();
        if (drawGridBackground) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(gridBackgroundColor);
            canvas.drawRect(mViewPortHandler.getContentRect(), mRenderPaint);
        }
        drawAxes(canvas);
        BarData bars = barData();
        if (bars != null) {
            drawBars(canvas, bars);
        }
        LineData lines = lineData();
        if (lines != null) {
            drawLines(canvas, lines);
        }
        if (drawBorders) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(borderColor);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(borderWidth));
            canvas.drawRect(mViewPortHandler.getContentRect(), mRenderPaint);
            mRenderPaint.setStyle(Paint.Style.FILL);
        }
    }

    private void drawAxes(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        // Grid lines and labels come from one y axis only, the left one unless it is disabled,
        // spread evenly from minimum to maximum; MPAndroidChart labels both enabled axes at
        // rounded steps.
        YAxis yAxis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        int labelCount = yAxis.getLabelCount();
        for (int i = 0; i < labelCount; i++) {
            float value = yAxis.mAxisMinimum + yAxis.mAxisRange * i / (labelCount - 1);
            float pixelY = bottom - (bottom - top) * i / (labelCount - 1);
            if (yAxis.isDrawGridLinesEnabled()) {
                paint.setColor(yAxis.getGridColor());
                paint.setPathEffect(yAxis.getGridDash() == null ? null : new DashPathEffect(yAxis.getGridDash(), 0));
                canvas.drawLine(left, pixelY, right, pixelY, paint);
            }
            if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
                paint.setPathEffect(null);
                paint.setColor(yAxis.getTextColor());
                paint.setTextSize(Utils.convertDpToPixel(yAxis.getTextSize()));
                paint.setTextAlign(yAxis == mAxisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(yAxis.getFormattedLabel(value), yAxis == mAxisLeft ? left - 4 : right + 4, pixelY, paint);
            }
        }
        // Limit lines are drawn without their labels, unlike MPAndroidChart.
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            for (LimitLine line : axis.getLimitLines()) {
                paint.setColor(line.getLineColor());
                paint.setStrokeWidth(Utils.convertDpToPixel(line.getLineWidth()));
                paint.setPathEffect(line.getDash() == null ? null : new DashPathEffect(line.getDash(), 0));
                float pixelY = py(line.getLimit(), axis);
                canvas.drawLine(left, pixelY, right, pixelY, paint);
            }
        }
        paint.setPathEffect(null);
        paint.setStrokeWidth(1f);
        if (mXAxis.isEnabled()) {
            if (mXAxis.isDrawAxisLineEnabled()) {
                paint.setColor(mXAxis.getAxisLineColor());
                canvas.drawLine(left, bottom, right, bottom, paint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                paint.setColor(mXAxis.getTextColor());
                paint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                float step = Math.max(mXAxis.getGranularity(), 1e-3f);
                int count = (int) Math.min(mXAxis.getLabelCount() * 4, Math.floor(mXAxis.mAxisRange / step) + 1);
                float first = (float) Math.ceil(mXAxis.mAxisMinimum / step) * step;
                int every = Math.max(1, count / Math.max(1, mXAxis.getLabelCount()));
                for (int i = 0; i < count; i += every) {
                    float value = first + i * step;
                    float x = px(value + (mXAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0));
                    if (x >= left - 1 && x <= right + 1) {
                        canvas.drawText(mXAxis.getFormattedLabel(value), x, bottom + paint.getTextSize() + 4, paint);
                    }
                }
            }
        }
    }

    /**
     * drawBarShadow is never read, so no shadow is drawn behind the bars as MPAndroidChart does.
     */
    private void drawBars(Canvas canvas, BarData bars) {
        float half = bars.getBarWidth() / 2f;
        for (int s = 0; s < bars.getDataSetCount(); s++) {
            IBarDataSet set = bars.getDataSetByIndex(s);
            YAxis axis = getAxis(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor(i));
                float barLeft = px(entry.getX() - half);
                float barRight = px(entry.getX() + half);
                float zero = py(0, axis);
                float top = py(entry.getY(), axis);
                canvas.drawRect(barLeft, Math.min(zero, top), barRight, Math.max(zero, top), mRenderPaint);
                drawnPoints.add(new float[]{s, i, (barLeft + barRight) / 2f, top});
                drawValue(canvas, set, entry, s, (barLeft + barRight) / 2f, drawValueAboveBar ? top - 4 : top + 14);
            }
        }
    }

    private void drawLines(Canvas canvas, LineData lines) {
        int barSets = barData() == null ? 0 : barData().getDataSetCount();
        for (int s = 0; s < lines.getDataSetCount(); s++) {
            ILineDataSet set = lines.getDataSetByIndex(s);
            YAxis axis = getAxis(set.getAxisDependency());
            Path path = new Path();
            int drawn = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int i = 0; i < drawn; i++) {
                Entry entry = set.getEntryForIndex(i);
                float x = px(entry.getX());
                float y = py(entry.getY(), axis);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                drawnPoints.add(new float[]{barSets + s, i, x, y});
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            mRenderPaint.setColor(set.getColor(0));
            if (set instanceof LineDataSet && ((LineDataSet) set).isDashedLineEnabled()) {
                mRenderPaint.setPathEffect(new DashPathEffect(((LineDataSet) set).getDash(), 0));
            }
            canvas.drawPath(path, mRenderPaint);
            mRenderPaint.setPathEffect(null);
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < drawn; i++) {
                Entry entry = set.getEntryForIndex(i);
                float x = px(entry.getX());
                float y = py(entry.getY(), axis);
                if (set.isDrawCirclesEnabled()) {
                    mRenderPaint.setColor(set instanceof LineDataSet ? ((LineDataSet) set).getCircleColor() : set.getColor(0));
                    canvas.drawCircle(x, y, Utils.convertDpToPixel(set.getCircleRadius()), mRenderPaint);
                }
                drawValue(canvas, set, entry, barSets + s, x, y - 6);
            }
        }
    }

    private void drawValue(Canvas canvas, IDataSet<? extends Entry> set, Entry entry, int setIndex, float x, float y) {
        // The limit counts all entries with no zoom factor and still draws at exactly the limit;
        // MPAndroidChart draws values only while the count is below the limit times the x scale.
        if (!set.isDrawValuesEnabled() || mData.getEntryCount() > maxVisibleCount) {
            return;
        }
        String text = set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(entry.getY(), entry, setIndex, mViewPortHandler)
                : String.valueOf(entry.getY());
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (mRenderer != null) {
            mRenderer.drawValue(canvas, text, x, y, mTextPaint);
        } else {
            canvas.drawText(text, x, y, mTextPaint);
        }
    }

    @Override
    protected float[] findEntry(float x, float y) {
        float[] best = null;
        float bestDist = Utils.convertDpToPixel(24);
        for (float[] point : drawnPoints) {
            float distance = Math.abs(point[2] - x);
            if (distance < bestDist) {
                bestDist = distance;
                best = point;
            }
        }
        return best;
    }
}

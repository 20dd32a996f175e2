/*
 * A view that draws its data once laid out, showing the no-data text while empty; a finger lift
 * selects the nearest drawn entry, reports it to the listener and places the marker there. Other
 * gestures do nothing here, unlike MPAndroidChart.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart 3.0 Chart (not served; the library is too big to rebuild): a view
 * that holds the data the app gives it and draws it plainly (subclasses draw bars, lines or
 * slices), with the description, the legend, the no-data text, animation phases, a tap
 * selection reported to the listener, and the marker at the selected value.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private OnChartValueSelectedListener selectionListener;
    private IMarker marker;
    private Highlight[] highlighted;
    private float[] highlightPos;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        mTextPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        highlighted = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Recalculates from the data; the view redraws on the next invalidate. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        calcMinMax();
    }

    protected void calcMinMax() {
    }

    public Description getDescription() {
        return mDescription;
    }

    /**
     * Copies the given fields into the chart's own description, so later edits to the argument are
     * not shown and null only disables it; MPAndroidChart keeps the object passed.
     */
    public void setDescription(Description description) {
        if (description == null) {
            mDescription.setEnabled(false);
            return;
        }
        mDescription.setText(description.getText());
        mDescription.setEnabled(description.isEnabled());
        mDescription.setTextSize(description.getTextSize());
        mDescription.setTextColor(description.getTextColor());
        if (description.getPosition() != null) {
            mDescription.setPosition(description.getPosition().x, description.getPosition().y);
        }
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /**
     * Only stored, and not clamped; MPAndroidChart limits it to 0 up to below 1 and uses it for
     * fling.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = Utils.convertDpToPixel(left);
        extraTop = Utils.convertDpToPixel(top);
        extraRight = Utils.convertDpToPixel(right);
        extraBottom = Utils.convertDpToPixel(bottom);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis, Easing.EasingOption.Linear);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis, Easing.EasingOption.Linear);
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        mAnimator.animateX(durationMillis, easing);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mAnimator.animateY(durationMillis, easing);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animateX(durationMillisX);
        animateY(durationMillisY);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        animateX(durationMillisX, easingX);
        animateY(durationMillisY, easingY);
    }

    /**
     * The marker position is set only by taps, so a value highlighted here gets no marker of its
     * own, unlike MPAndroidChart.
     */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValues(high == null ? null : new Highlight[]{high});
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        if (isEmpty()) {
            mTextPaint.setColor(noDataTextColor);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float legendHeight = mLegend.isEnabled() ? Utils.convertDpToPixel(mLegend.getTextSize() + 8) : 0;
        float pad = Utils.convertDpToPixel(8);
        mViewPortHandler.restrainViewPort(pad + extraLeft + leftAxisSpace(), pad + extraTop,
                pad + extraRight, pad + extraBottom + legendHeight + bottomAxisSpace());
        drawData(canvas);
        drawLegend(canvas);
        if (mDescription.isEnabled() && mDescription.getText() != null && mDescription.getText().length() > 0) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(Utils.convertDpToPixel(mDescription.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            float x = mDescription.getPosition() != null ? mDescription.getPosition().x : getWidth() - pad;
            float y = mDescription.getPosition() != null ? mDescription.getPosition().y : getHeight() - pad;
            canvas.drawText(mDescription.getText(), x, y, mTextPaint);
        }
        if (marker != null && highlighted != null && highlightPos != null) {
            marker.draw(canvas, highlightPos[0], highlightPos[1]);
        }
    }

    protected float leftAxisSpace() {
        return 0;
    }

    protected float bottomAxisSpace() {
        return 0;
    }

    /** Draws the data into the view port's content rect. */
    protected abstract void drawData(Canvas canvas);

    /** The entry drawn nearest to (x, y) as {dataSetIndex, entryIndex, posX, posY}, or null. */
    protected abstract float[] findEntry(float x, float y);

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || mData == null) {
            return;
        }
        float size = Utils.convertDpToPixel(mLegend.getFormSize());
        mTextPaint.setTextSize(Utils.convertDpToPixel(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float x = Utils.convertDpToPixel(8);
        float y = getHeight() - Utils.convertDpToPixel(6);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            mRenderPaint.setColor(set.getColor(0));
            canvas.drawRect(x, y - size, x + size, y, mRenderPaint);
            x += size + Utils.convertDpToPixel(4);
            canvas.drawText(set.getLabel(), x, y, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + Utils.convertDpToPixel(mLegend.getXEntrySpace());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && highlightPerTap) {
            // Tapping the selected entry again selects it again; in MPAndroidChart it clears the
            // selection.
            float[] hit = findEntry(event.getX(), event.getY());
            if (hit == null) {
                highlighted = null;
                highlightPos = null;
                if (selectionListener != null) {
                    selectionListener.onNothingSelected();
                }
            } else {
                Entry entry = mData.getDataSetByIndex((int) hit[0]).getEntryForIndex((int) hit[1]);
                Highlight highlight = new Highlight(entry.getX(), entry.getY(), (int) hit[0]);
                highlighted = new Highlight[]{highlight};
                highlightPos = new float[]{hit[2], hit[3]};
                if (marker != null) {
                    marker.refreshContent(entry, highlight);
                }
                if (selectionListener != null) {
                    selectionListener.onValueSelected(entry, highlight);
                }
            }
            invalidate();
        }
        return true;
    }

    protected com.github.mikephil.charting.renderer.DataRenderer mRenderer;

    public void setRenderer(com.github.mikephil.charting.renderer.DataRenderer renderer) {
        mRenderer = renderer;
    }

    public com.github.mikephil.charting.renderer.DataRenderer getRenderer() {
        return mRenderer;
    }
}

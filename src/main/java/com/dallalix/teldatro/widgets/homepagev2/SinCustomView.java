/*
 * Draws a white filled sine wave whose phase can be animated so it appears to scroll. onMeasure
 * gives the view a 60dp height unless an exact height is given, and onSizeChanged records the
 * width and centre line and limits the amplitude. onDraw fills one-pixel strips from the curve
 * down to the bottom edge. waveAnim drives the phase from 0 to 360 degrees every 800 ms, redrawing
 * on each frame. Attach and detach restart and cancel that animator.
 */
package com.dallalix.teldatro.widgets.homepagev2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class SinCustomView extends View {
    private final String TAG = "SinCustomView";

    public SinCustomView(Context context) {
        this(context, null);
    }

    public SinCustomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Converted to pixels in onMeasure, so the result depends on screen density.
     */
    private static final int DEF_HEIGHT = 60;//默认高度，单位dp

    private Paint mWaveFirstPaint;
    private float waveFirstPhase; // 初相
    private float waveFirstAmplifier; // 振幅
    private float waveFirstFrequency; // 频率
    private int waveFirstColor; // 波浪线颜色
    private int waveLineFirstWidth; // 波浪线宽度
    private int waveSecondColor;
    private int viewWidth; // view宽度
    private float viewCenterY; // view高度中心线
    private void init() {
        waveFirstColor = Color.WHITE;
        waveLineFirstWidth = 14;
        waveFirstAmplifier = 60;
        // Stored in degrees and converted to radians in onDraw. waveAnim overwrites it on every
        // frame.
        waveFirstPhase = 45;
        // Number of full periods across the view width.
        waveFirstFrequency = 1;


        mWaveFirstPaint = new Paint();
        mWaveFirstPaint.setColor(waveFirstColor);
        mWaveFirstPaint.setAntiAlias(true);
        mWaveFirstPaint.setStyle(Paint.Style.FILL);
        mWaveFirstPaint.setStrokeJoin(Paint.Join.ROUND);
        mWaveFirstPaint.setStrokeCap(Paint.Cap.ROUND);
        mWaveFirstPaint.setStrokeWidth(waveLineFirstWidth);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.v(TAG, "onDraw");
        // Runs for i from 0 to viewWidth-2, producing one 1px-wide strip each. With phase 90 and
        // i=0 the angle is π/2 and sin gives 1, so endY equals viewCenterY minus the amplitude,
        // which is the crest. Before the first layout viewWidth is 0 and nothing is drawn.
        for (int i = 0; i < viewWidth - 1; i++) {
            float startX1 = i;
            float endY1 = viewCenterY - waveFirstAmplifier * (float) Math.sin(waveFirstPhase * 2 * (float) Math.PI / 360 + (2 * Math.PI * waveFirstFrequency * i) / (viewWidth));

            float startX2 = i + 1;
            float endY2 = viewCenterY - waveFirstAmplifier * (float) Math.sin(waveFirstPhase * 2 * (float) Math.PI / 360 + (2 * Math.PI * waveFirstFrequency * (i + 1)) / (viewWidth));
            // Each strip is closed from the two curve points down to the bottom edge. Because the
            // paint uses FILL, the area under the wave is painted.
            Path path = new Path();
            path.moveTo(startX1, endY1);
            path.lineTo(startX2, endY2);
            path.lineTo(startX2, getHeight());
            path.lineTo(startX1, getHeight());
            path.lineTo(startX1, endY1);
            canvas.drawPath(path, mWaveFirstPaint);
        }

    }




    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // Integer division: h=165 gives 82.
        viewCenterY = h / 2;
        // Keeps the crest and trough inside the view. With h=100 and amplitude 60, 120>100, so the
        // amplitude becomes 50. The clamped value stays in the field for later size changes.
        waveFirstAmplifier = waveFirstAmplifier * 2 > h ? viewCenterY : waveFirstAmplifier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // An EXACTLY height is kept. Otherwise the height becomes 60dp, which is 120px at density
        // 2.
        if (specModeHeight == MeasureSpec.UNSPECIFIED || specModeHeight == MeasureSpec.AT_MOST) {
            int defHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_HEIGHT, getResources().getDisplayMetrics());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(defHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private ValueAnimator mWaveAnimator;

    /**
     * Each call replaces any previous infinite animator; it is cancelled when the view is
     * detached and started again when the view is attached.
     */
    public void waveAnim() {
        if (mWaveAnimator != null) {
            mWaveAnimator.cancel();
        }
        // Runs linearly from 0 to 1 over 800 ms. The listener maps this to 0–360 degrees, so the
        // wave shifts one full period per cycle.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        mWaveAnimator = animator;
        animator.setDuration(800);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String percent = animation.getAnimatedValue().toString();
                Float currentFraction = Float.valueOf(percent);
                waveFirstPhase = 360 * currentFraction;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only an animator created by an earlier waveAnim call and not already running.
        if (mWaveAnimator != null && !mWaveAnimator.isStarted()) {
            mWaveAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the listener from invalidating a view that is no longer attached.
        if (mWaveAnimator != null) {
            mWaveAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}

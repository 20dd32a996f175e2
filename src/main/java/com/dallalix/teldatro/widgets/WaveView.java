/*
 * Fills two sine-shaped areas from a wave line down to the bottom edge, with one full period
 * across the width. A repeating linear animator sweeps a phase from 0 to 2π every 2 seconds, and
 * each update redraws, so the waves shift by one width per cycle. The animator exists only between
 * startWave and stopWave, and detaching from the window also stops it.
 */
package com.dallalix.teldatro.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Two translucent sine waves along the bottom that flow sideways between startWave() and
 * stopWave().
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    private float phase = 0f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void startWave() {
        // Calling again while the animation runs keeps it going instead of stacking a second
        // animator.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopWave() {
        if (animator != null) {
            animator.cancel();
            // The animator is dropped so that the next startWave builds a new one.
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWave();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWave(canvas, phase, 0x55FFFFFF);
        // The second wave lags by a quarter period and is drawn fainter.
        drawWave(canvas, phase + (float) Math.PI / 2, 0x33FFFFFF);
    }

    private void drawWave(Canvas canvas, float offset, int color) {
        int width = getWidth();
        int height = getHeight();
        // The line centres at 60% of the height and swings by one eighth of it: for a 400px view
        // it runs between 190 and 290.
        float amplitude = height / 8f;
        float base = height * 0.6f;
        path.reset();
        path.moveTo(0, height);
        // Points are sampled every 4px. When the width is not a multiple of 4, the last sample
        // falls short of the edge and the path drops straight to the bottom-right corner.
        for (int x = 0; x <= width; x += 4) {
            // max(width, 1) avoids dividing by zero before the view has a width.
            float y = (float) (base + amplitude * Math.sin(2 * Math.PI * x / Math.max(width, 1) + offset));
            path.lineTo(x, y);
        }
        path.lineTo(width, height);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}

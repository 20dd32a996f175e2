/*
 * Draws a 90° white arc whose start angle a ValueAnimator turns from 0 to 360 once a second,
 * linearly and without end. The animator exists only while the view is attached: it is built and
 * started on attach, then cancelled and dropped on detach, so a detached view stops requesting
 * redraws.
 */
package com.dallalix.teldatro.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Indeterminate loading spinner: a quarter arc turning while the view is shown.
 */
public class EasyArcLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private float angle;

    public EasyArcLoading(Context context) {
        this(context, null);
    }

    public EasyArcLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the angle and invalidates, so onDraw picks up the new start
                // angle.
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling stops the repeating updates and their invalidate calls once the view
            // leaves the window.
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Insets the arc by half the stroke so the stroke is not clipped at the edges. A 3-unit
        // stroke at density 2 is 6 px, inset by 3 px.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, angle, 90, false, paint);
    }
}

/*
 * Draws a thin outer circle and, inside it, a thicker arc whose sweep is the progress share of 360
 * degrees. Progress is kept as a float from 0 to 100. setProgressInTime either sets it at once or
 * runs a ValueAnimator that writes it and redraws on every frame, cancelling any animation already
 * running. The colour, stroke and padding setters only redraw, while setRadius also re-measures
 * because a fixed radius decides the view's size.
 */
package com.dallalix.teldatro.widgets.newCicleProgressView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress 0..100: an outer ring in the outer colour and, inside it, the reached arc from
 * the top clockwise. setProgressInTime animates from one value to another over a duration
 * (0 ms jumps straight there).
 */
public class CircleProgressView extends View {

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint reachPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int radius;
    private int innerPadding;
    private float progress;
    /**
     * Only the latest animator is kept, so that the next call can cancel it.
     */
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(2 * density);
        outerPaint.setColor(0xFFE0E0E0);
        reachPaint.setStyle(Paint.Style.STROKE);
        reachPaint.setStrokeWidth(4 * density);
        reachPaint.setStrokeCap(Paint.Cap.ROUND);
        reachPaint.setColor(0xFF3498DB);
        // 4dp converted to pixels: the distance from the outer ring's centre line to the outer
        // edge of the arc.
        innerPadding = (int) (4 * density);
    }

    public void setReachBarColor(int color) {
        reachPaint.setColor(color);
        invalidate();
    }

    public void setOuterColor(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    public void setOuterSize(int size) {
        outerPaint.setStrokeWidth(size);
        invalidate();
    }

    public void setInnerPadding(int padding) {
        this.innerPadding = padding;
        invalidate();
    }

    /**
     * Radius of the ring in pixels; 0 fits the ring to the view.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setProgressInTime(int start, int end, long duration) {
        if (animator != null) {
            // Stops the previous animation so that two animators never write progress at the same
            // time.
            animator.cancel();
        }
        if (duration <= 0) {
            progress = clamp(end);
            invalidate();
            return;
        }
        // Both ends are clamped, so a start of -10 and an end of 150 animate from 0 to 100.
        animator = ValueAnimator.ofFloat(clamp(start), clamp(end));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private static float clamp(int value) {
        return Math.max(0, Math.min(100, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (radius > 0) {
            // The whole ring plus its stroke: radius 50 with a 6px stroke asks for 106px, which
            // resolveSize may shrink to the parent's limit.
            int size = (int) (2 * radius + outerPaint.getStrokeWidth());
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is taken off so the ring's outer edge touches the radius, or the nearer
        // view edge, instead of being clipped.
        float outer = (radius > 0 ? radius : Math.min(cx, cy)) - outerPaint.getStrokeWidth() / 2;
        canvas.drawCircle(cx, cy, outer, outerPaint);
        float inner = outer - innerPadding - reachPaint.getStrokeWidth() / 2;
        arcBounds.set(cx - inner, cy - inner, cx + inner, cy + inner);
        // -90 degrees is 12 o'clock; for example, progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(arcBounds, -90, 360 * progress / 100f, false, reachPaint);
    }
}

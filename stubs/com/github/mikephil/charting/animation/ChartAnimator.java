/*
 * Holds X and Y draw phases, starting at 1; animateX and animateY run each from 0 to 1 through the
 * easing and call the chart's listener every frame.
 */
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/**
 * Stand-in for MPAndroidChart 3.0 ChartAnimator (not served): animates the drawn share (phase
 * 0..1) along X and Y and asks the chart to redraw on each step.
 */
public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener listener;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseX(float phase) {
        phaseX = phase;
    }

    public void setPhaseY(float phase) {
        phaseY = phase;
    }

    public void animateX(int duration, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = Easing.apply(easing, (Float) animation.getAnimatedValue());
                listener.onAnimationUpdate(animation);
            }
        });
        animator.start();
    }

    public void animateY(int duration, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = Easing.apply(easing, (Float) animation.getAnimatedValue());
                listener.onAnimationUpdate(animation);
            }
        });
        animator.start();
    }
}

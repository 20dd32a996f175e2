/*
 * Each start builds a new ValueAnimator from 0 to the number set by withNumber and writes every
 * animated value as the text. withNumber and setDuration return this, so they can be chained
 * before start.
 */
package com.teldatro.framework.rise;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose number counts up from 0 to the given number when started.
 */
public class RiseNumberTextView extends TextView {

    private int number;
    private long duration = 1000;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        return this;
    }

    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        // A negative number counts down from 0 instead; with 0 the text just stays 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        // Shows 0 at once so the old text is not seen before the first update.
        setText(String.valueOf(0));
        animator.start();
    }
}

/*
 * Each addHeart call builds a text view with a heart glyph in one of four fixed colors and places
 * it at the bottom centre. It then runs one animator set that moves the heart up and sideways
 * while fading it over 2.5 seconds. Every running set is tracked in a list. When a set ends, its
 * listener drops it from the list and removes its view, so finished hearts never pile up.
 * stopAnimation and release use that list to end the hearts early.
 */
package com.dallalix.teldatro.tencentlive.views.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The likes of a live room: each like sends a heart up from the bottom of the layout, drifting
 * sideways and fading out.
 */
public class HeartLayout extends RelativeLayout {

    private static final int[] COLORS = {
            Color.parseColor("#FF4081"), Color.parseColor("#FFC107"), Color.parseColor("#7C4DFF"), Color.parseColor("#00E676")
    };
    private static final long DURATION_MS = 2500L;

    private final Random random = new Random();
    /**
     * Holds the sets still animating, so stopAnimation can cancel them.
     */
    private final List<Animator> running = new ArrayList<>();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        heart.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // The value is negative so the heart moves up by 80% of the layout height; with a height
        // of 1000 px it rises 800 px. Math.max keeps a non-zero distance when the layout reports a
        // height of 0.
        float rise = -Math.max(getHeight(), 1) * 0.8f;
        // nextFloat() - 0.5 lies in [-0.5, 0.5), so the drift spans half the width centred on
        // zero. A width of 600 px gives a drift from -150 up to just under 150 px.
        float drift = (random.nextFloat() - 0.5f) * Math.max(getWidth(), 1) * 0.5f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0f, rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0f, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(DURATION_MS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This also runs on cancel, because a cancelled animator still reports its end, so
                // stopped hearts are removed here too.
                running.remove(animation);
                removeView(heart);
            }
        });
        running.add(set);
        set.start();
    }

    /** Ends the hearts still rising. */
    public void stopAnimation() {
        // The loop runs over a copy because each cancel triggers the end listener, which removes
        // that set from running while the loop is still going.
        for (Animator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
    }

    /** Removes every heart. */
    public void release() {
        stopAnimation();
        // This removes any view left over, including hearts whose sets were cleared from the list
        // without their end listener removing them.
        removeAllViews();
    }
}

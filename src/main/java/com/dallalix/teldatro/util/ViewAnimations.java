/*
 * Small view animation helpers: a slide toggle, an oval clip outline for images, and a circular
 * reveal from the top-right corner that reports start and end through RevealListener, with an
 * instant fallback before Android 5.0.
 */
package com.dallalix.teldatro.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class ViewAnimations {

    public static void toggleWithSlide(View view) {
        // A GONE view expands by sliding back to translationY 0; any other state collapses by
        // sliding up by its own height, and visibility switches at once rather than when the
        // animation ends.
        boolean expand = view.getVisibility() == View.GONE;
        view.animate()
                .translationY(expand ? 0 : -view.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .start();
        view.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    @RequiresApi(api = 21)
    public static void setCircleOutline(ImageView view) {
        view.setOutlineProvider(new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {
                // Sets an oval that fills the view's current bounds, so a square view gets a
                // circle; clipping to it also needs setClipToOutline(true).
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
    }

    public static void circularReveal(View view, final boolean show, final RevealListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The radius is the larger side; example: a 300x120 view reveals from its top-right
            // corner out to radius 300 over 300 ms.
            int circle = Math.max(view.getWidth(), view.getHeight());
            Animator cv;
            if (show) {
                cv = ViewAnimationUtils.createCircularReveal(view,
                        view.getWidth(), 0, 0, circle);
            } else {
                cv = ViewAnimationUtils.createCircularReveal(view,
                        view.getWidth(), 0, circle, 0);
            }
            cv.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (listener != null) {
                        listener.onRevealEnd(show);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (listener != null) {
                        listener.onRevealStart(show);
                    }
                }
            });
            cv.setDuration(300);
            cv.start();
        } else {
            if (listener != null) {
                // 5.0 以下动画瞬间显示，所以 start 的时候和 end 是一样的
                listener.onRevealEnd(show);
            }
        }
    }

    /**
     * Both callbacks receive the same show flag that was passed to circularReveal.
     */
    public interface RevealListener {
        void onRevealStart(boolean show);
        void onRevealEnd(boolean show);
    }

}

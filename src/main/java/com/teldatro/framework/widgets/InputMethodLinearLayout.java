/*
 * Watches its own size changes. When the width is unchanged and the height drops or rises by more
 * than a quarter of the display height, it tells the listener the keyboard was shown or hidden,
 * passing the new and old heights.
 */
package com.teldatro.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that tells when the soft keyboard opens or closes, seen as its own height
 * shrinking or growing by more than a quarter of the screen (window resized for the keyboard).
 */
public class InputMethodLinearLayout extends LinearLayout {

    public interface OnSizeChangedListener {
        void onKeyboardStateChanged(boolean isShow, int height, int oldHeight);
    }

    private OnSizeChangedListener listener;

    public InputMethodLinearLayout(Context context) {
        super(context);
    }

    public InputMethodLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListenner(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh 0 is the first layout, and a changed width means a resize that is not the
        // keyboard's; both are ignored.
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        // Example: a 2000 px display gives a threshold of 500, so a change from 1800 to 1100 (700
        // less) reports shown.
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold) {
            listener.onKeyboardStateChanged(true, h, oldh);
        } else if (h - oldh > threshold) {
            listener.onKeyboardStateChanged(false, h, oldh);
        }
    }
}

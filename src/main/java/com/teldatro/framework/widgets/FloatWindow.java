/*
 * Places a FrameLayout directly in the WindowManager as an overlay window that takes no key focus.
 * It is anchored at the top-left, so params.x and params.y are its screen offset. The container
 * intercepts every move, so a drag that starts on a child still moves the window, while taps
 * without movement reach the children. show and dismiss flip the showing flag so the view is added
 * or removed only once; a drag updates the window only while it is shown.
 */
package com.teldatro.framework.widgets;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Small window floating over other apps (needs the overlay permission) that can be dragged
 * around; holds the views added to it.
 */
public class FloatWindow {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final FrameLayout container;
    private boolean showing;

    public FloatWindow(Context context, int width, int height) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is used from Android O on and TYPE_PHONE before it.
        // FLAG_NOT_FOCUSABLE lets key input go to the window behind.
        params = new WindowManager.LayoutParams(width, height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        container = new FrameLayout(context) {
            private float lastX;
            private float lastY;

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Raw coordinates are screen-based, so they stay steady while the window
                    // itself moves under the finger.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                // Taking over on a move sends the rest of the gesture to onTouchEvent below.
                return event.getActionMasked() == MotionEvent.ACTION_MOVE;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // Each move shifts the window by the change since the last event: raw x going
                    // from 200 to 215 adds 15 to params.x.
                    params.x += (int) (event.getRawX() - lastX);
                    params.y += (int) (event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    // Before show() the container is not in the window manager, so only params
                    // change.
                    if (showing) {
                        windowManager.updateViewLayout(this, params);
                    }
                }
                return true;
            }
        };
    }

    public void addView(View view) {
        container.addView(view);
    }

    public void show() {
        if (!showing) {
            windowManager.addView(container, params);
            showing = true;
        }
    }

    public void dismiss() {
        if (showing) {
            windowManager.removeView(container);
            showing = false;
        }
    }
}

/*
 * Puts a logo, 48 density units square, in a system overlay window at the right edge of the screen
 * at mid-height, and removes it again. show() and hide() pair through logoView: it is non-null
 * only while the logo is in the window manager, so repeated show() calls add nothing and hide()
 * without show() does nothing. A tap on the logo sends the task of the top activity in
 * ActivityStack to the background. linkType is only carried through for callers.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dallalix.teldatro.ActivityStack;

/**
 * Floating logo of the app that opened this one (linkType tells which); tapping it sends this
 * app to the background, back to that app.
 */
public class FloatMenu {

    private final Context context;
    private final int logo;
    private final int linkType;
    /**
     * Non-null exactly while the logo is attached to the window manager.
     */
    private ImageView logoView;

    private FloatMenu(Builder builder) {
        this.context = builder.context;
        this.logo = builder.logo;
        this.linkType = builder.linkType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void show() {
        if (logoView != null) {
            return;
        }
        logoView = new ImageView(context);
        logoView.setImageResource(logo);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity top = ActivityStack.getInstance().getTopActivity();
                if (top != null) {
                    // Passing true moves the task back even when the top activity is not the
                    // task's root.
                    top.moveTaskToBack(true);
                }
            }
        });
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        // From Android O on, overlay windows need TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_PHONE. The window is not focusable, so key input stays with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            // On failure logoView is cleared, which lets a later show() try again.
            windowManager.addView(logoView, params);
        } catch (RuntimeException e) {
            // No overlay permission: the logo is not shown.
            logoView = null;
        }
    }

    public void hide() {
        if (logoView != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(logoView);
            // Cleared so the next show() builds and adds a fresh logo.
            logoView = null;
        }
    }

    /**
     * Removes the logo for good (the menu is dropped after this).
     */
    public void destroy() {
        hide();
    }

    public static class Builder {
        private final Context context;
        private int logo;
        private int linkType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder floatLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public Builder setLinkType(int linkType) {
            this.linkType = linkType;
            return this;
        }

        public FloatMenu build() {
            return new FloatMenu(this);
        }
    }
}

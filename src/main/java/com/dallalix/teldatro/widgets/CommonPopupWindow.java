/*
 * Wraps PopupWindow with a Builder that collects the content, size, animation and touch settings
 * and applies them all in the private constructor. Content comes from a ready view or from a
 * layout id, and the two setView overloads clear each other, so the last call wins. With a layout
 * id, the layout is inflated and handed to the ViewInterface before the window is configured. That
 * is where callers find child views and attach listeners. Every popup gets a transparent
 * background and is focusable.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout id or a ready view; with a layout id, the ViewInterface gets
 * the inflated view to wire its children.
 */
public class CommonPopupWindow extends PopupWindow {

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(Builder builder) {
        super(builder.context);
        View view = builder.view;
        // If neither a view nor a layout id was set, the content view is null.
        if (view == null && builder.layoutResId != 0) {
            // Inflating with a null root means the layout's root LayoutParams are not used, and
            // the window size comes from setWidthAndHeight.
            view = LayoutInflater.from(builder.context).inflate(builder.layoutResId, null);
            if (builder.viewInterface != null) {
                builder.viewInterface.getChildView(view, builder.layoutResId);
            }
        }
        setContentView(view);
        setWidth(builder.width);
        setHeight(builder.height);
        // A value of 0 keeps the platform's default animation.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        // A background drawable is what lets outside touches dismiss the popup on older platform
        // versions, and the transparent colour keeps it invisible.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(builder.outsideTouchable);
        // Being focusable lets the popup take key events, so the back key dismisses it.
        setFocusable(true);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int layoutResId;
        /**
         * The width and height default to WRAP_CONTENT.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int animationStyle;
        private boolean outsideTouchable = true;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            this.view = null;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            this.layoutResId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}

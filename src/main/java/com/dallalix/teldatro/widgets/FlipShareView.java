/*
 * Builds a popup menu in code from the Builder's items and shows it as soon as create() runs, so
 * the listener can only be set once the popup is visible; it is read at tap time, which makes that
 * work. Each item becomes a row with an optional icon and a title, separated by one-pixel lines,
 * and each row is turned edge-on and animated flat with a staggered delay. A row tap reports its
 * index and dismisses, a tap elsewhere only dismisses, and every dismissal reaches the listener's
 * dismiss().
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu under an anchor (e.g. the toolbar's add button) over a dimmed screen: its items
 * flip in one after the other; a tap on an item reports its position, a tap outside closes it.
 */
public class FlipShareView {

    public interface OnFlipClickListener {
        /**
         * Called with the zero-based index of the tapped item, before the popup closes.
         */
        void onItemClick(int position);

        /**
         * Called on every dismissal, including the one that follows an item tap.
         */
        void dismiss();
    }

    private final PopupWindow popupWindow;
    private OnFlipClickListener onFlipClickListener;

    private FlipShareView(final Builder builder) {
        final Activity activity = builder.activity;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < builder.items.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            ShareItem item = builder.items.get(i);
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(item.bgColor);
            // An item without an icon gets a title-only row.
            if (item.icon != null) {
                ImageView icon = new ImageView(activity);
                icon.setImageBitmap(item.icon);
                row.addView(icon);
            }
            TextView title = new TextView(activity);
            title.setText(item.title);
            title.setTextColor(item.titleColor);
            title.setPadding(padding, 0, 0, 0);
            row.addView(title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFlipClickListener != null) {
                        onFlipClickListener.onItemClick(position);
                    }
                    // Dismissal follows the report, so the listener's dismiss() runs after
                    // onItemClick.
                    popupWindow.dismiss();
                }
            });
            // A separator goes before every row but the first, so n items get n − 1 lines.
            if (i > 0) {
                View line = new View(activity);
                line.setBackgroundColor(builder.separateLineColor);
                menu.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            menu.addView(row);
            // Rows start turned 90 degrees about the X axis, edge-on. Type 2 tilts them the other
            // way, so the flip comes from the opposite direction.
            row.setRotationX(builder.animType == 2 ? -90f : 90f);
            // Each row starts half an item duration after the previous one: with 300 ms, the row
            // at index 2 starts at 300 ms and finishes at 600 ms.
            row.animate().rotationX(0f).setStartDelay((long) i * builder.itemDuration / 2)
                    .setDuration(builder.itemDuration).start();
        }
        LinearLayout root = new LinearLayout(activity);
        root.setBackgroundColor(builder.backgroundColor);
        // Aligns the menu to the end edge of the full-width root.
        root.setGravity(Gravity.END);
        root.addView(menu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Full-size and focusable, so the root covers the window below the anchor and the popup
        // takes the touches.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Transparent window background; the dimming comes from the root's own colour.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // Rows handle their own clicks, so this fires only for taps on the dimmed area around the
        // menu.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onFlipClickListener != null) {
                    onFlipClickListener.dismiss();
                }
            }
        });
        popupWindow.showAsDropDown(builder.anchor);
    }

    public void setOnFlipClickListener(OnFlipClickListener listener) {
        this.onFlipClickListener = listener;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private final View anchor;
        private final List<ShareItem> items = new ArrayList<>();
        /**
         * Defaults: a translucent black backdrop, 300 ms per item flip, faint separator lines, and
         * the flip used for every type other than 2.
         */
        private int backgroundColor = 0x60000000;
        private int itemDuration = 300;
        private int separateLineColor = 0x30000000;
        private int animType = 0;

        public Builder(Activity activity, View anchor) {
            this.activity = activity;
            this.anchor = anchor;
        }

        public Builder addItem(ShareItem item) {
            items.add(item);
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setItemDuration(int duration) {
            this.itemDuration = duration;
            return this;
        }

        public Builder setSeparateLineColor(int color) {
            this.separateLineColor = color;
            return this;
        }

        /**
         * 2 flips the items down from above, anything else up from below.
         */
        public Builder setAnimType(int type) {
            this.animType = type;
            return this;
        }

        /**
         * Builds the menu and shows it under the anchor.
         */
        public FlipShareView create() {
            return new FlipShareView(this);
        }
    }
}

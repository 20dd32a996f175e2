/*
 * Shows a horizontally scrolling row of text crumbs inside one LinearLayout, each crumb carrying
 * its id as the view tag. addDirectory appends a crumb and scrolls to the end after layout.
 * Tapping a crumb removes every crumb after it and reports the tapped id. popDirectory removes the
 * last crumb and returns the tag of the crumb that is now last. The container's child count is the
 * depth of the breadcrumb.
 */
package com.teldatro.framework.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Breadcrumb of the folders opened, e.g. "All > Shop A > Camera 1". Tapping a folder closes the
 * folders after it and reports its id.
 */
public class DirectoryLayout extends HorizontalScrollView {

    public interface OnDirClickListener {
        void onClick(String dir);
    }

    private final LinearLayout container;
    private OnDirClickListener listener;

    public DirectoryLayout(Context context) {
        this(context, null);
    }

    public DirectoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnDirClickListener(OnDirClickListener listener) {
        this.listener = listener;
    }

    /** Adds a folder at the end of the breadcrumb; id is what a tap on it reports. */
    public void addDirectory(String name, final String id) {
        TextView crumb = new TextView(getContext());
        // Only the first crumb has no separator, so the row reads name > name > name.
        crumb.setText(container.getChildCount() == 0 ? name : " > " + name);
        crumb.setTextColor(Color.parseColor("#3399FF"));
        crumb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        crumb.setTag(id);
        crumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at tap time rather than captured, since crumbs may
                // have been added or removed since this one was made.
                int index = container.indexOfChild(v);
                // Example: with four crumbs, tapping the second (index 1) removes from the end
                // until two remain.
                while (container.getChildCount() > index + 1) {
                    container.removeViewAt(container.getChildCount() - 1);
                }
                if (listener != null) {
                    listener.onClick(id);
                }
            }
        });
        container.addView(crumb);
        // Posted so the scroll runs after the new crumb has been measured; scrolling at once could
        // stop short of it.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }

    /** Removes the last folder; returns the id of the folder now last, or null when none is left. */
    public String popDirectory() {
        int count = container.getChildCount();
        if (count > 0) {
            container.removeViewAt(count - 1);
        }
        // count was read before the removal, so count - 2 is the crumb now last: with three
        // crumbs, the one at index 1. With one crumb or none the result is null.
        return count > 1 ? (String) container.getChildAt(count - 2).getTag() : null;
    }

    public int getContainterChildCount() {
        return container.getChildCount();
    }
}

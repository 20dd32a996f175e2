/*
 * Lets the owner of the layout decide whether the pull-to-refresh gesture may start, by answering
 * canChildScrollUp through a callback. Returning true means the content can still scroll up, so
 * pulling scrolls it instead of refreshing.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout whose "can the content still scroll up" question can be answered by the
 * page, for layouts whose scrolling child is not the direct child.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface CanChildScrollUpCallback {
        boolean canSwipeRefreshChildScrollUp();
    }

    private CanChildScrollUpCallback canChildScrollUpCallback;

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback callback) {
        this.canChildScrollUpCallback = callback;
    }

    @Override
    public boolean canChildScrollUp() {
        if (canChildScrollUpCallback != null) {
            return canChildScrollUpCallback.canSwipeRefreshChildScrollUp();
        }
        // With no callback set, the standard check on the layout's child applies.
        return super.canChildScrollUp();
    }
}

/*
 * Pull-to-refresh container around a ScrollView; children declared inside it in a layout are
 * passed on to that scroll view.
 */
package com.teldatro.framework.p2r;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // Receives the declared children through the base addView; as a ScrollView it holds a
        // single direct child.
        return new ScrollView(context);
    }
}

/*
 * Gives the pull-to-refresh base an inner ScrollView subclass whose scroll callback is forwarded
 * to the listener. The listener receives this outer view rather than the inner one.
 */
package com.teldatro.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.teldatro.framework.p2r.PullToRefreshScrollView;

/**
 * Pull-to-refresh scroll view that reports the scroll position of its content.
 */
public class ObservableScrollView extends PullToRefreshScrollView {

    public interface OnScrollViewListener {
        void onScrollChanged(ObservableScrollView sv, int x, int y, int oldx, int oldy);
    }

    private OnScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // The listener field is read on each scroll, so it can be set or cleared after the
                // view is built.
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(ObservableScrollView.this, l, t, oldl, oldt);
                }
            }
        };
    }
}

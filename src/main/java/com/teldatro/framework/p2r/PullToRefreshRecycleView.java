/*
 * Pull-to-refresh container around a RecyclerView that can stop pull-ups once all data is loaded.
 * The flag is checked before the base end test and is cleared by the onRefreshStarted hook when a
 * pull-down refresh begins.
 */
package com.teldatro.framework.p2r;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a RecyclerView. After {@link #setHasNoMoreData(boolean)} with true the
 * end can no longer be pulled, until the next pull-down refresh.
 */
public class PullToRefreshRecycleView extends PullToRefreshBase<RecyclerView> {

    /**
     * True blocks pull-up until a pull-down refresh starts.
     */
    private boolean hasNoMoreData;

    public PullToRefreshRecycleView(Context context) {
        super(context);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // No layout manager is set here; the caller must provide one.
        return new RecyclerView(context);
    }

    public void setHasNoMoreData(boolean hasNoMoreData) {
        this.hasNoMoreData = hasNoMoreData;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // The flag is checked first, so the end is not even tested when nothing more is to be
        // loaded.
        return !hasNoMoreData && super.isReadyForPullEnd();
    }

    @Override
    protected void onRefreshStarted(boolean fromStart) {
        // A refresh from the top reloads from the start, so more data may follow again.
        if (fromStart) {
            hasNoMoreData = false;
        }
    }
}

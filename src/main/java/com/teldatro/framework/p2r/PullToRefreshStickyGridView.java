/*
 * Pull-to-refresh container whose refreshable view is a StickyGridHeadersGridView.
 */
package com.teldatro.framework.p2r;

import android.content.Context;
import android.util.AttributeSet;

import com.teldatro.framework.stickyheaders.grid.StickyGridHeadersGridView;

/**
 * Pull-to-refresh around a grid with section headers.
 */
public class PullToRefreshStickyGridView extends PullToRefreshBase<StickyGridHeadersGridView> {

    public PullToRefreshStickyGridView(Context context) {
        super(context);
    }

    public PullToRefreshStickyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyGridHeadersGridView createRefreshableView(Context context, AttributeSet attrs) {
        // That grid is an AdapterView, so the base class keeps declared children out of it; its
        // content comes from an adapter.
        return new StickyGridHeadersGridView(context);
    }
}

/*
 * Pull-to-refresh container whose refreshable view is a ListView with an extra first row, and a
 * shortcut for item clicks on that list.
 */
package com.teldatro.framework.p2r;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built in code, so the layout attributes are not applied to the list.
        ListView list = new ListView(context);
        // the pull header's frame is the list's first row, so a tapped item's position counts it
        list.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return list;
    }

    /**
     * Goes straight to the inner list, so positions include the added first row.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}

/*
 * Shows a ListAdapter's items in one horizontal LinearLayout inside the scroll view and rebuilds
 * it completely on every adapter change. The observer that setAdapter registers triggers each
 * rebuild; no views are recycled.
 */
package cn.oblaria.gallery.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling strip (the live room's member row): one row of the adapter's item
 * views, rebuilt whenever the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout row;
    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Detaches from the old adapter first so that its later changes no longer rebuild this
            // row.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRow();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private void fillRow() {
        // The row is created on first use and then stays the scroll view's single child.
        if (row == null) {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            addView(row);
        }
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null for convertView makes the adapter build a fresh view each time, so a
            // rebuild costs more as the item count grows.
            row.addView(adapter.getView(i, null, row));
        }
    }
}

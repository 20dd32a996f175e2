/*
 * Caches child views per row view in the row's tag, so a reused row finds its children without
 * another findViewById.
 */
package com.dallalix.teldatro.ui.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder cache for ListView/GridView rows: the child views looked up once per row view are
 * kept in a SparseArray on the row's tag, so reused rows skip findViewById.
 */
public class ViewHolderHelper {

    private ViewHolderHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T getChildView(View rowView, int id) {
        // The cast expects the tag to be unset or a SparseArray of views; any other tag object on
        // the row throws ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) rowView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            rowView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = rowView.findViewById(id);
            // When the id is missing from the row, null is cached, and the next call finds null
            // and looks it up again.
            holder.put(id, child);
        }
        return (T) child;
    }
}

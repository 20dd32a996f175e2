/*
 * Computes per-item insets for a RecyclerView grid so that the gaps between neighbouring cells are
 * equal and every column gives up the same total width. On each call it reads the span count from
 * the layout manager and derives the item's column from its adapter position. It then splits the
 * single spacing value between the right inset of one cell and the left inset of the next.
 */
package com.dallalix.teldatro.helper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps (8dp) between the cells of a grid, keeping all columns equally wide; with
 * includeEdge the same gap also runs along the grid's outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(Context context, boolean includeEdge) {
        // Converts 8dp to pixels with the display density; for example, density 2.0 gives 16 px,
        // and the cast truncates any fraction.
        this.spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns -1 for a view with no adapter position, and outRect is
        // then left as it was passed in.
        if (position < 0) {
            return;
        }
        int spanCount = spanCount(parent);
        // The column is taken as position modulo span count, which assumes every item fills one
        // span; for example, position 7 with span 3 lands in column 1.
        int column = position % spanCount;
        if (includeEdge) {
            // e.g. span 3: left insets s, 2s/3, s/3 and right insets s/3, 2s/3, s.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // With edges, only the first row gets a top inset; every lower row's gap comes from
            // the bottom inset of the row above it.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // e.g. span 3: left insets 0, s/3, 2s/3 and right insets 2s/3, s/3, 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges, every row after the first gets its gap on top, so there is no space
            // above the first row or below the last.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        // Any other layout manager counts as one column, so column is always 0: with edges this
        // gives left and right both equal to spacing, and without edges both are 0.
        return 1;
    }
}

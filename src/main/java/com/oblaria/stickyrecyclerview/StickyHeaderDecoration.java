/*
 * Measures and lays out one cached header view per header id, then uses it twice: getItemOffsets
 * makes room above the first row of each group, and onDrawOver paints headers into that room. The
 * top visible group's header is held at the list's top padding. Group boundaries are found by
 * walking header ids backwards, so each lookup costs time in proportion to the item's distance
 * from its group's start. Headers are drawn on the canvas, not attached as children, so they
 * receive no touches.
 */
package com.oblaria.stickyrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Item decoration that puts a header above the first row of each group of a StickyHeaderAdapter
 * and keeps the current group's header stuck to the top while the list scrolls, pushed up by the
 * next group's header. spanCount gives the number of columns for grid lists (the first row of a
 * group is its first spanCount items).
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    private final int spanCount;
    /**
     * One holder per header id, rebound at every lookup; the map grows with each new id until
     * invalidateHeaders.
     */
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this(adapter, 1);
    }

    public StickyHeaderDecoration(StickyHeaderAdapter adapter, int spanCount) {
        this.adapter = adapter;
        // Zero or negative counts act as one column.
        this.spanCount = Math.max(1, spanCount);
    }

    /** Forgets the built headers, so changed group data is drawn again. */
    public void invalidateHeaders() {
        headerCache.clear();
    }

    private int groupStart(int position) {
        long id = adapter.getHeaderId(position);
        int start = position;
        // Example: ids [5, 5, 5, 7, 7] and position 4 give start 3.
        while (start > 0 && adapter.getHeaderId(start - 1) == id) {
            start--;
        }
        return start;
    }

    private boolean hasHeaderAbove(int position) {
        if (position < 0 || position >= adapter.getItemCount() || adapter.getHeaderId(position) < 0) {
            return false;
        }
        // First row only: with spanCount 3 and a group starting at 3, positions 3, 4 and 5 get a
        // header and 6 does not.
        return position - groupStart(position) < spanCount;
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long key = adapter.getHeaderId(position);
        // Groups that share an id share one view, so it is bound again to position before each
        // use.
        RecyclerView.ViewHolder holder = headerCache.get(key);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headerCache.put(key, holder);
        }
        adapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        // Width is fixed to the list's width less its padding and height is left open, so with
        // default layout params the header fills the width and wraps its content.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        header.measure(childWidth, childHeight);
        // Laid out at the origin; onDrawOver places it with a canvas translation instead.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasHeaderAbove(position)) {
            // Opens room the height of the header above each first-row item, and onDrawOver draws
            // into it.
            outRect.top = getHeader(parent, position).getHeight();
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // Long.MIN_VALUE stands for no stuck header yet; ids reaching this point are never
        // negative, so it cannot clash with a real id.
        long stuckId = Long.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            // The first child with a header gives the stuck header even when it sits mid-group, so
            // its group's header stays visible while the rows scroll.
            boolean first = i == 0 || stuckId == Long.MIN_VALUE;
            // Later children draw only at the start of a group other than the stuck one, which
            // keeps the stuck group from being drawn twice.
            if (!first && !hasHeaderAbove(position)) {
                continue;
            }
            if (!first && id == stuckId) {
                continue;
            }
            View header = getHeader(parent, position);
            // Drawn into the gap that getItemOffsets left above the child.
            int top = child.getTop() - header.getHeight();
            if (first) {
                stuckId = id;
                // Never placed above the top padding before the push-up below.
                top = Math.max(parent.getPaddingTop(), top);
                // the next group's header pushes the stuck one up
                for (int j = i + 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPos = parent.getChildAdapterPosition(next);
                    if (nextPos != RecyclerView.NO_POSITION && adapter.getHeaderId(nextPos) != id
                            && hasHeaderAbove(nextPos)) {
                        int nextHeaderTop = next.getTop() - getHeader(parent, nextPos).getHeight();
                        // Example: header height 40, top padding 0 and the next group's header top
                        // at 20 put the stuck header at min(0, 20 - 40) = -20, half pushed off.
                        top = Math.min(top, nextHeaderTop - header.getHeight());
                        // The next group's id differs, so its lookup used another holder; this
                        // binds the stuck one to position again before drawing.
                        header = getHeader(parent, position);
                        break;
                    }
                }
            }
            canvas.save();
            // The header sits at the origin, so the translation alone places it; save and restore
            // keep the shift from reaching later drawing.
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}

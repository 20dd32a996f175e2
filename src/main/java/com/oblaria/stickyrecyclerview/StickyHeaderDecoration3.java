/*
 * Works out where a sticky header is drawn over a RecyclerView and where each group starts.
 * getItemOffsets places the header against the first visible child, clamped so it never leaves the
 * top or left padding. If the next group's header comes close enough, the rectangle is shifted
 * back so the new header appears to push the old one away. Layout direction and reversal come from
 * OrientationProvider, header views from HeaderViewProvider, and decoration margins from
 * DecorationProvider. Header ids below zero mean an item has no header.
 */
package com.oblaria.stickyrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.oblaria.stickyrecyclerview.header.HeaderViewProvider;
import com.oblaria.stickyrecyclerview.calculation.DecorationProvider;
import com.oblaria.stickyrecyclerview.orientation.OrientationProvider;

public class StickyHeaderDecoration3 {

    /**
     * Scratch rectangles reused by every method and refilled by decorProvider.initMargins before
     * each read, so calls must not run concurrently and no value survives from one call to the
     * next.
     */
    private final Rect itemDecorRect = new Rect();
    private final Rect headerDecorRect = new Rect();

    private final StickyHeaderAdapter adapter;
    private final HeaderViewProvider headerProvider;
    private final OrientationProvider orientationHelper;
    private final DecorationProvider decorProvider;

    public StickyHeaderDecoration3(
            StickyHeaderAdapter stickyHeaderAdapter,
            HeaderViewProvider headerViewProvider,
            OrientationProvider orientationProvider,
            DecorationProvider decorationProvider) {
        adapter = stickyHeaderAdapter;
        headerProvider = headerViewProvider;
        orientationHelper = orientationProvider;
        decorProvider = decorationProvider;
    }

    /**
     * Treats groupId as an adapter position for getHeaderId. Example in a vertical layout: a view
     * whose top is 0, with a decoration top margin of 4, counts as stuck if that position has a
     * header id of 0 or more.
     */
    public boolean isStuck(View view, int orientation, int groupId) {
        decorProvider.initMargins(itemDecorRect, view);
        return (orientation == LinearLayoutManager.VERTICAL ?
                view.getTop() : view.getLeft()) <= (orientation == LinearLayoutManager.VERTICAL ?
                itemDecorRect.top : itemDecorRect.left)
                && adapter.getHeaderId(groupId) >= 0;
    }

    /**
     * True when position starts a group: it has a header, and its neighbour before it in layout
     * order (position - 1, or + 1 when reversed) has a different id. Example with ids [0, 0, 1,
     * 1]: position 2 is a boundary, position 3 is not, and position 0 always is.
     */
    public boolean isGroupBoundary(int position, boolean reverseLayout) {
        if (isInvalidPosition(position)) {
            return false;
        }

        long groupId = adapter.getHeaderId(position);
        if (groupId < 0) return false;

        long nextGroupId;
        int nextItemPosition = position + (reverseLayout ? 1 : -1);
        if (isInvalidPosition(nextItemPosition)) {
            // Past either end the neighbour counts as id -1, which differs from any valid id.
            nextGroupId = -1;
        } else {
            nextGroupId = adapter.getHeaderId(nextItemPosition);
        }
        int boundaryCheckItemPosition = reverseLayout ? adapter.getItemCount() - 1 : 0;

        return position == boundaryCheckItemPosition || groupId != nextGroupId;
    }

    private boolean isInvalidPosition(int pos) {
        return pos < 0 || pos >= adapter.getItemCount();
    }

    /**
     * The push check runs only when hasNewHeader is true; otherwise the header simply follows
     * firstView.
     */
    public void getItemOffsets(Rect outRect, RecyclerView parent, View header, View firstView, boolean hasNewHeader) {
        int layoutOrientation = orientationHelper.getOrientation(parent);
        computeHeaderOffset(outRect, parent, header, firstView, layoutOrientation);
        if (hasNewHeader && isOverlappingNextHeader(parent, header)) {
            View nextHeader = findNextHeaderView(parent, header);
            int nextIndex = parent.getChildAdapterPosition(nextHeader);
            View nextView = headerProvider.getHeader(parent, nextIndex);
            pushHeaderUp(parent, orientationHelper.getOrientation(parent), outRect, header, nextHeader, nextView);
        }
    }

    private void computeHeaderOffset(Rect outRect, RecyclerView parent, View header, View target, int layoutOrientation) {
        decorProvider.initMargins(itemDecorRect, header);

        int left = 0;
        int top = 0;
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)layoutParams;
            left = p.leftMargin;
            top = p.topMargin;
        }
        if (layoutOrientation == LinearLayoutManager.VERTICAL) {
            left = (target.getLeft() - left) + itemDecorRect.left;
            // Places the header just before the target's top margin but never above the padding.
            // Example: target top 30, margin 0, header height 50, with decor margins and padding
            // all 0, gives max(-20, 0) = 0, so the header sticks at the top; with a target top of
            // 120 it sits at 70.
            top = Math.max(target.getTop() - top - header.getHeight() - itemDecorRect.bottom, getTopPadding(parent) + itemDecorRect.top);
        } else {
            top = (target.getTop() - top) + itemDecorRect.top;
            left = Math.max(target.getLeft() - left - header.getWidth() - itemDecorRect.right, getLeftPadding(parent) + itemDecorRect.left);
        }
        outRect.set(left, top, left + header.getWidth(), top + header.getHeight());
    }

    private boolean isOverlappingNextHeader(RecyclerView parent, View currentHeader) {
        View nextHeader = findNextHeaderView(parent, currentHeader);
        int nextHeaderPosition = parent.getChildAdapterPosition(nextHeader);
        if (nextHeaderPosition == RecyclerView.NO_POSITION) {
            return false;
        }

        boolean reverse = orientationHelper.isReverseLayout(parent);
        // Position 0 never pushes a header, and only an item that starts a new group has a header
        // to push with.
        if (nextHeaderPosition <= 0 || !isGroupBoundary(nextHeaderPosition, reverse)) {
            return false;
        }

        View nextHeaderData = headerProvider.getHeader(parent, nextHeaderPosition);
        decorProvider.initMargins(itemDecorRect, nextHeaderData);
        decorProvider.initMargins(headerDecorRect, currentHeader);
        int layoutOrientation = orientationHelper.getOrientation(parent);
        if (layoutOrientation == LinearLayoutManager.VERTICAL) {
            // Reports overlap when the space left above the next header, after its own height and
            // margins, is less than the space the current header occupies.
            return nextHeader.getTop() - (itemDecorRect.bottom) -
                    (nextHeaderData.getHeight() + itemDecorRect.top) <
                    parent.getPaddingTop() + currentHeader.getBottom() + headerDecorRect.top + headerDecorRect.bottom;
        } else {
            return nextHeader.getLeft() - (itemDecorRect.right) -
                    (nextHeaderData.getWidth() + itemDecorRect.left) <
                    parent.getPaddingLeft() + currentHeader.getRight() + headerDecorRect.left + headerDecorRect.right;
        }
    }

    private void pushHeaderUp(RecyclerView parent, int layoutOrientation, Rect outRect, View adapterHeader, View nextHeader, View nextHeaderData) {
        decorProvider.initMargins(itemDecorRect, nextHeaderData);
        decorProvider.initMargins(headerDecorRect, adapterHeader);
        if (layoutOrientation == LinearLayoutManager.VERTICAL) {
            int totalHeight = getTopPadding(parent) + headerDecorRect.top + headerDecorRect.bottom;
            // Becomes negative once the next header has reached the current one. Example: padding
            // and margins 0, next header top 80, and both headers 50 high gives 80 - 50 - 50 =
            // -20, so outRect.top moves up by 20.
            int offset = nextHeader.getTop() - nextHeaderData.getHeight() - itemDecorRect.bottom - itemDecorRect.top - adapterHeader.getHeight() - totalHeight;
            if (offset < totalHeight) {
                outRect.top += offset;
            }
        } else {
            int totalWidth = getLeftPadding(parent) + headerDecorRect.left + headerDecorRect.right;
            int offset = nextHeader.getLeft() - nextHeaderData.getWidth() - itemDecorRect.right - itemDecorRect.left - adapterHeader.getWidth() - totalWidth;
            if (offset < totalWidth) {
                outRect.left += offset;
            }
        }
    }

    // Finds the first child that is not covered by the current header
    private View findNextHeaderView(RecyclerView parent, View currentHeader) {
        boolean reverse = orientationHelper.isReverseLayout(parent);
        int start = reverse ? parent.getChildCount() - 1 : 0;
        int increment = reverse ? -1 : 1;
        for (int i = start; i >= 0 && i <= (parent.getChildCount() - 1); i += increment) {
            View child = parent.getChildAt(i);

            boolean isSame = isHeaderAdjacent(parent, child, currentHeader, orientationHelper.getOrientation(parent));
            if (!isSame) return child;
        }
        return null;
    }

    /**
     * True only when child belongs to currentHeader's group and its leading edge, less its margin,
     * still lies inside the area the header and its margins cover. Group membership is compared by
     * reference to the view getHeader returns.
     */
    private boolean isHeaderAdjacent(RecyclerView parent, View child, View currentHeader, int layoutOrientation) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        decorProvider.initMargins(itemDecorRect, currentHeader);
        int adapterPos = parent.getChildAdapterPosition(child);
        if (adapterPos != RecyclerView.NO_POSITION && headerProvider.getHeader(parent, adapterPos) == currentHeader) {
            if (layoutOrientation == LinearLayoutManager.VERTICAL) {
                if (child.getTop() - layoutParams.topMargin >= getTopPadding(parent) + currentHeader.getBottom() + itemDecorRect.bottom + itemDecorRect.top) {
                    return false;
                }
            } else {
                if (child.getLeft() - layoutParams.leftMargin >= getLeftPadding(parent) + currentHeader.getRight() + itemDecorRect.right + itemDecorRect.left) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private int getTopPadding(RecyclerView parent) {
        // With clipToPadding the header stops at the padding edge; without it, the header may
        // reach the parent's edge at 0.
        return parent.getLayoutManager().getClipToPadding() ? parent.getPaddingTop() : 0;
    }

    private int getLeftPadding(RecyclerView parent) {
        return parent.getLayoutManager().getClipToPadding() ? parent.getPaddingLeft() : 0;
    }
}

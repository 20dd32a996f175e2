/*
 * Draws grouped section headers for a RecyclerView whose groups map holds list positions where a
 * group starts, each mapped to a group whose toString() gives the title. getItemOffsets reserves
 * headerHeight above each group-start item and bottomOffset below items not followed by a group
 * start. onDraw paints a header band and title into each reserved gap, and onDrawOver, when sticky
 * is on, paints a floating header for the first visible item's group at the top padding. The
 * drawing paths read the same groups map, paints and textBaseline, which setHeaderHeight and
 * setTextSize both recompute, so either call order leaves the baseline current.
 */
package com.dallalix.teldatro.module.calendar.group;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dallalix.teldatro.module.calendar.adapter.TaskListAdapter;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration<Group, Child> extends RecyclerView.ItemDecoration {
    protected Paint backgroundPaint;
    protected Paint textPaint;
    protected int headerHeight;
    /**
     * Bottom gap given to every item whose next position is not a group start; an item followed by
     * a group start gets 0.
     */
    protected int bottomOffset;
    protected int headerOffset;

    protected int textX;
    /**
     * Distance from a header band's top edge to the text baseline, derived from headerHeight and
     * the current font metrics.
     */
    protected float textBaseline;
    protected int textPadding;
    protected boolean centerText;

    protected boolean sticky = true;

    /**
     * Keys are list positions where a group begins; it starts empty and setAdapter clears it, so
     * no headers or header gaps appear until it is filled.
     */
    @SuppressLint("UseSparseArrays")
    protected Map<Integer, Group> groups = new HashMap<>();

    public StickyHeaderDecoration() {
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        // Default paints only; setBackgroundColor and setTextColor replace these colors.
        backgroundPaint.setColor(0xfff5f7f8);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(0xff353535);
        textPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHeaders(c, parent);
    }

    /**
     * Only attached children are visited, and a header is drawn for a child whose layout position
     * is a key. Example: a child at top 200 with topMargin 0 and headerHeight 40 gets a band from
     * 160 to 200, with the text baseline at 160 + textBaseline.
     */
    protected void drawHeaders(Canvas canvas, RecyclerView parent) {
        final int textAlignLeft = parent.getPaddingLeft();
        final int textAlignRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        for (int i = 0; i < parent.getChildCount(); i++) {
            final View view = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int position = lp.getViewLayoutPosition();
            if (groups.containsKey(position)) {
                final int left = textAlignLeft;
                final int top = view.getTop() - lp.topMargin - headerHeight;
                final int right = textAlignRight;
                final int bottom = top + headerHeight;

                canvas.drawRect(left, top, right, bottom, backgroundPaint);

                final String title = groups.get(lp.getViewLayoutPosition()).toString();

                // Centering uses half the measured width, by integer division, minus half the
                // title's bounds width: width 1080 and a 100 px title give x = 490.
                final float textX = centerText ? parent.getMeasuredWidth() / 2 - getTextHalfWidth(title) : this.textX;

                canvas.drawText(title, textX, top + textBaseline, textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (sticky) drawFloatingHeader(c, parent);
    }

    /**
     * The layout manager is cast to LinearLayoutManager, so any other manager throws
     * ClassCastException here. The group comes from scanning back from the first visible position.
     */
    protected void drawFloatingHeader(Canvas canvas, RecyclerView parent) {
        final LinearLayoutManager llm = (LinearLayoutManager) parent.getLayoutManager();
        final int position = llm.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) return;

        Group group = getGroup(position);
        if (group == null) return;

        final String title = group.toString();
        if (TextUtils.isEmpty(title)) return;

        boolean hasNewTitle = false;
        int offset = 0;

        Group nextGroup = getGroup(position + 1);

        // push the floating header up when the next group's header reaches it
        if (nextGroup != null && !group.equals(nextGroup)) {
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(position);
            View child = viewHolder == null ? null : viewHolder.itemView;
            if (child != null && child.getTop() + child.getMeasuredHeight() < headerHeight) {
                hasNewTitle = true;
                // Saved only when translating; the matching restore below runs under the same
                // flag, so the shift does not leak into later drawing.
                canvas.save();
                offset = child.getTop() + child.getMeasuredHeight() - headerHeight;
                canvas.translate(0, offset);
            }
        }
        final int textAlignLeft = parent.getPaddingLeft();
        final int textAlignRight = parent.getWidth() - parent.getPaddingRight();

        // The floating header is pinned at the list's top padding, not at any child.
        final int top = parent.getPaddingTop();
        final int bottom = top + headerHeight;

        canvas.drawRect(textAlignLeft, top, textAlignRight, bottom, backgroundPaint);

        final float textX = centerText ? parent.getMeasuredWidth() / 2 - getTextHalfWidth(title) : this.textX;
        canvas.drawText(title, textX,
                top + textBaseline,
                textPaint);

        if (hasNewTitle)
            canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildViewHolder(view).getAdapterPosition();
        setItemOffsets(outRect, view, parent, position);
    }

    /**
     * Example: with groups at 0 and 3, position 0 gets top headerHeight and bottom bottomOffset,
     * position 2 gets bottom 0 because 3 starts a group, and position 3 gets top headerHeight.
     */
    protected void setItemOffsets(Rect outRect, View view, RecyclerView parent, int position) {
        if (groups.containsKey(position)) {
            outRect.set(0, headerHeight, 0, groups.containsKey(position + 1) ? 0 : bottomOffset);
        } else {
            outRect.set(0, 0, 0, groups.containsKey(position + 1) ? 0 : bottomOffset);
        }
    }

    /**
     * Walks back from position to 0 and returns the nearest group start at or before it. It
     * returns null when none exists or position is negative, and costs one lookup per step.
     */
    protected Group getGroup(int position) {
        for (int i = position; i >= 0; i--) {
            if (groups.containsKey(i))
                return groups.get(i);
        }
        return null;
    }

    /**
     * Only empties the groups map; nothing from the adapter is read.
     */
    public void setAdapter(TaskListAdapter adapter) {
        groups.clear();
        if (adapter == null) return;
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    /**
     * The value goes straight to Paint.setColor, so it must be a resolved ARGB color, not a
     * resource id.
     */
    public void setBackgroundColor(int colorRes) {
        backgroundPaint.setColor(colorRes);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Example: headerHeight 40, descent 5 and bottom - top of 26 give 20 - 5 + 13 = 28 px
        // below the band top. headerHeight / 2 is integer division.
        textBaseline = headerHeight / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        textBaseline = headerHeight / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    /**
     * textAlign becomes the x used when text is not centered; textPadding is only stored.
     */
    public void setTextPosition(int textAlign, int textPadding) {
        this.textX = textAlign;
        this.textPadding = textPadding;
    }

    public void setCenterText(boolean centerText) {
        this.centerText = centerText;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    /**
     * bounds.width() / 2 is integer division before widening, so a 101 px title gives 50.
     */
    protected float getTextHalfWidth(String text) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width() / 2;
    }

    protected float getTextWidth(String text) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }


}

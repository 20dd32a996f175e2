/*
 * Lays out radio buttons that wrap. In horizontal orientation they fill rows from left to right
 * and continue on a new row; in vertical orientation they fill columns from top to bottom and
 * continue in a new column. Measuring computes each child's rectangle and stores it in childRects,
 * and onLayout only places children at those stored rectangles, so a measure pass has to come
 * before each layout.
 */
package com.dallalix.teldatro.membership.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

public class MultiLineRadioGroup extends RadioGroup {
    /**
     * Holds the child bounds from the latest measure pass, keyed by child view and cleared at the
     * start of each pass.
     */
    private Map<View, Rect> childRects = new HashMap();

    public MultiLineRadioGroup(Context context) {
        this(context, null);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Orientation 0 is HORIZONTAL and 1 is VERTICAL; horizontal mode computes the height and
        // takes the width straight from the spec, and vertical mode does the reverse.
        switch (getOrientation()) {
            case 0:
                sizeHeight = measureHorizontal(widthMeasureSpec, heightMeasureSpec);
                break;
            case 1:
                sizeWidth = measureVertical(widthMeasureSpec, heightMeasureSpec);
                break;
        }
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int i = 0;
        int childCount = getChildCount();
        while (i < childCount) {
            View child = getChildAt(i);
            Rect rect = this.childRects.get(child);
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
            i++;
        }
    }

    // Places children in rows, starting a new row when the next child would pass the right edge
    private int measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The row limit is the spec width minus the right padding, while children are measured
        // against the width inside both paddings, using the parent's spec mode.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(sizeWidth - getPaddingLeft(), MeasureSpec.getMode(widthMeasureSpec));
        int childHeightSpec = MeasureSpec.makeMeasureSpec(sizeHeight - (getPaddingTop() + getPaddingBottom()), MeasureSpec.getMode(heightMeasureSpec));
        int curX = getPaddingLeft();
        int curY = getPaddingTop();
        int maxHeight;
        this.childRects.clear();
        int childCount = getChildCount();
        int rowHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, childWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            int r = curX + child.getMeasuredWidth();
            // For example, with no padding, a width of 300 and three children each 120 wide and 40
            // tall, the first two get x 0–120 and 120–240; the third would end at 360 > 300, so it
            // moves to x 0–120 at y 40.
            if (r > sizeWidth) {
                curX = getPaddingLeft();
                curY += rowHeight;
                r = curX + child.getMeasuredWidth();
                rowHeight = child.getMeasuredHeight();
            }
            this.childRects.put(child, new Rect(curX, curY, r, child.getMeasuredHeight() + curY));
            curX = r;
        }
        // In that example totalHeight is 40 + 40 = 80.
        int totalHeight = (curY + rowHeight) + getPaddingBottom();
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            // Integer.MIN_VALUE is the AT_MOST mode value and 0 is UNSPECIFIED. AT_MOST caps the
            // content height at the spec size, UNSPECIFIED uses the content height as is, and
            // EXACTLY (the default branch) takes the spec size; with an AT_MOST spec of 500 the
            // example returns 80.
            case Integer.MIN_VALUE:
                maxHeight = Math.min(totalHeight, sizeHeight);
                break;
            case 0:
                maxHeight = totalHeight;
                break;
            default:
                maxHeight = sizeHeight;
                break;
        }
        return maxHeight;
    }

    // Places children in columns, starting a new column when the next child would pass the bottom edge
    private int measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(sizeWidth - (getPaddingLeft() + getPaddingRight()), MeasureSpec.getMode(widthMeasureSpec));
        int childHeightSpec = MeasureSpec.makeMeasureSpec(sizeHeight - getPaddingTop(), MeasureSpec.getMode(heightMeasureSpec));
        int curY = getPaddingTop();
        int curX = getPaddingLeft();
        int maxWidth;
        this.childRects.clear();
        int childCount = getChildCount();
        int columnWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, childWidthSpec, childHeightSpec);
            columnWidth = Math.max(columnWidth, child.getMeasuredWidth());
            int b = curY + child.getMeasuredHeight();
            // This is the same wrap rule turned sideways: a child whose bottom would pass the
            // height limit starts a new column at the top, shifted right by columnWidth.
            if (b > sizeHeight) {
                curY = getPaddingTop();
                curX += columnWidth;
                b = curY + child.getMeasuredHeight();
                columnWidth = child.getMeasuredWidth();
            }
            this.childRects.put(child, new Rect(curX, curY, child.getMeasuredWidth() + curX, b));
            curY = b;
        }
        int totalWidth = (curX + columnWidth) + getPaddingRight();
        // Mode handling mirrors the horizontal case, applied to the width.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case Integer.MIN_VALUE:
                maxWidth = Math.min(totalWidth, sizeWidth);
                break;
            case 0:
                maxWidth = totalWidth;
                break;
            default:
                maxWidth = sizeWidth;
                break;
        }
        return maxWidth;
    }
}

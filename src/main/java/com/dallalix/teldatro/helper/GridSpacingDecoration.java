/*
 * Adds spacing between the cells of a grid or staggered grid RecyclerView and paints that spacing
 * in a solid color. getItemOffsets splits the horizontal gap so every column loses the same total
 * width. It gives a top inset only to first-row items and a bottom inset of one spacing to every
 * item. onDraw then fills a strip below and to the right of each attached child. The span count
 * and the row checks all branch on the same two layout manager types.
 */
package com.dallalix.teldatro.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private Paint paint;

    public GridSpacingDecoration(Context context, int spacing, int color) {
        // Both constructor arguments are resource IDs: the dimension is resolved to whole pixels
        // and the color to its ARGB value.
        this.spacing = context.getResources().getDimensionPixelOffset(spacing);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(context.getResources().getColor(color));
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        int spanCount = getSpanCount4(parent);

        int childCount = parent.getAdapter().getItemCount();

        boolean isFirstRow = isFirstRow(parent, position, spanCount, childCount);
        boolean isLastRow = isLastRow(parent, position, spanCount, childCount);

        int items = spanCount - 1;

        // With spacing 30 and 3 columns, items is 2 and spaceRight is 20. Column c then gets left
        // c*10 and right 20 - c*10, so columns 0, 1 and 2 get (0,20), (10,10) and (20,0), and each
        // is narrowed by the same 20 pixels.
        int spaceRight = spacing * items / spanCount;

        int column = position % spanCount;

        int spaceLeft = column * (spacing - spaceRight);
        int spaceTop = spacing;

        // Top is items*spacing/spanCount, 20 in the example above, for first-row items and 0
        // otherwise. Bottom is always one full spacing.
        outRect.set(spaceLeft, isFirstRow ? items * spacing / spanCount : 0, spaceRight - spaceLeft, spaceTop);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawSpacing(c, parent);
    }

    /**
     * For each attached child this paints two strips. One is one spacing tall under the child and
     * as wide as the child. The other is one spacing wide to its right, running from the child's
     * top to one spacing below its bottom, so the two strips meet at the lower-right corner.
     * Bottom and right margins are added before each strip starts.
     */
    private void drawSpacing(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //左上右下
            int left1 = child.getLeft();
            int right1 = child.getRight();
            int top1 = child.getBottom() + params.bottomMargin;
            int bottom1 = top1 + spacing;

            if (paint != null) {
                canvas.drawRect(left1, top1, right1, bottom1, paint);
            }

            int left2 = child.getRight() + params.rightMargin;
            int right2 = left2 + spacing;
            int top2 = child.getTop();
            int bottom2 = child.getBottom() + spacing;

            if (paint != null) {
                canvas.drawRect(left2, top2, right2, bottom2, paint);
            }
        }
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Grid case: true only for positions below spanCount, for example 0 to 2 with 3
            // columns.
            return (pos / spanCount) + 1 == 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            } else if ((pos + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int lines = childCount % spanCount == 0 ? childCount / spanCount
                    : childCount / spanCount + 1;

            return lines == (pos / spanCount) + 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns -1 when the manager is neither a GridLayoutManager nor a StaggeredGridLayoutManager.
     */
    private int getSpanCount4(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}

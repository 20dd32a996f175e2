/*
 * Lays out up to nine adapter-made tiles in a square. setImagesData rebuilds the children from the
 * list, and the child count picks the column count. onMeasure sizes every tile equally from the
 * smaller side. onLayout stacks the rows centred with a fixed gap, and a short first row is
 * centred on its own.
 */
package com.dallalix.teldatro.widgets.groupimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Square group portrait of up to nine tiles: one tile fills it, two to four sit in a 2x2 grid,
 * five to nine in a 3x3 grid; an incomplete first row is centred. The adapter makes each tile's
 * view and fills it from its item.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_TILES = 9;

    private NineGridImageViewAdapter<T> adapter;
    private List<T> items = new ArrayList<>();
    /**
     * Spacing in pixels between the tiles and at the outer edges: 2dp converted by screen density,
     * for example 6px at density 3.
     */
    private int gap;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<T> list) {
        removeAllViews();
        // Copies at most the first nine items, so later changes to the caller's list do not touch
        // the tiles; null becomes an empty list.
        items = list == null ? new ArrayList<T>()
                : new ArrayList<>(list.subList(0, Math.min(list.size(), MAX_TILES)));
        // Without an adapter no tiles are made, and the view measures as an empty one-column grid.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View child = adapter.generateItemView(getContext(), items, i);
            addView(child);
            // The view is added before onDisplayImage, so the adapter fills a view that is already
            // a child of the grid.
            adapter.onDisplayImage(getContext(), child, items.get(i));
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        // For example 1 tile gives 1 column, 3 give 2 and 7 give 3; zero children also give 1, so
        // tileSize never divides by zero.
        return count <= 1 ? 1 : (count <= 4 ? 2 : 3);
    }

    private int tileSize(int size) {
        int columns = columns();
        // Gaps sit between tiles and at both edges: 300px with 3 columns and a 6px gap gives (300
        // - 24) / 3 = 92px tiles.
        return (size - gap * (columns + 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the smaller side when both are known; if one spec reports 0, the other side is
        // used.
        int size = width > 0 && height > 0 ? Math.min(width, height) : Math.max(width, height);
        // Clamped so that a size smaller than the total gaps gives a 0 tile rather than a negative
        // spec.
        int tile = Math.max(tileSize(size), 0);
        int spec = MeasureSpec.makeMeasureSpec(tile, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int columns = columns();
        int size = Math.min(r - l, b - t);
        int tile = tileSize(size);
        int rows = (count + columns - 1) / columns;
        // Any remainder goes into the first row: 7 tiles in 3 columns give 3 rows holding 1, 3 and
        // 3 tiles.
        int firstRow = count - (rows - 1) * columns;
        // Centres the block of rows vertically; for example 2 tiles in 2 columns fill a single
        // row, leaving space above and below.
        int top = (size - rows * tile - (rows - 1) * gap) / 2;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRow : columns;
            // Each row is centred by its own tile count, so only the short first row is inset.
            int left = (size - inRow * tile - (inRow - 1) * gap) / 2;
            for (int col = 0; col < inRow; col++) {
                View child = getChildAt(index++);
                int x = left + col * (tile + gap);
                int y = top + row * (tile + gap);
                child.layout(x, y, x + tile, y + tile);
            }
        }
    }
}

/*
 * Gives a GridView sectioned content. When handed a StickyHeaderGridAdapter, setAdapter wraps it
 * in SectionAdapter, which flattens the items into a list of cells: each section starts with a
 * header cell plus blank fillers that complete that row, then its items, then fillers that finish
 * its last row. The cell list depends on the column count, so setNumColumns and onMeasure rebuild
 * it when the count changes, and an observer forwards changes from the wrapped adapter. The click
 * listener is wrapped to turn cell positions back into item positions and to drop taps on headers
 * and fillers. HeaderFrame stretches each header to the grid's width.
 */
package com.teldatro.framework.stickyheaders.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView whose items are grouped in sections, each starting on a new row with a header that
 * spans the whole row ({@link StickyHeaderGridAdapter}). Click positions handed to the listener
 * are the adapter's own positions.
 */
public class StickyGridHeadersGridView extends GridView {

    /**
     * Read by HeaderFrame each time it measures, so a change shows on the next layout pass.
     */
    private boolean headersIgnorePadding;
    /**
     * Stays 0 until setNumColumns is called; a non-positive value such as AUTO_FIT makes columns()
     * fall back to the measured count.
     */
    private int requestedColumns;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When true, headers span the full width including the grid's side padding. */
    public void setHeadersIgnorePadding(boolean ignorePadding) {
        headersIgnorePadding = ignorePadding;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Other adapters pass through unchanged. Afterwards getAdapter returns the wrapper, not
        // the adapter given here.
        super.setAdapter(adapter instanceof StickyHeaderGridAdapter
                ? new SectionAdapter((StickyHeaderGridAdapter) adapter) : adapter);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = getAdapter();
                // Maps the grid cell to an item index; headers and fillers give a negative value,
                // and the tap is then not passed on. The id argument already comes from
                // SectionAdapter.getItemId, which is the delegate's id.
                int itemPosition = adapter instanceof SectionAdapter ? ((SectionAdapter) adapter).itemPosition(position) : position;
                if (itemPosition >= 0) {
                    listener.onItemClick(parent, view, itemPosition, id);
                }
            }
        });
    }

    @Override
    public void setNumColumns(int numColumns) {
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
        // The column count decides where fillers go, so the cells are rebuilt at once for the new
        // count.
        if (getAdapter() instanceof SectionAdapter) {
            ((SectionAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        // With automatic columns the count is known only after measuring. If it differs from the
        // count the cells were built for, they are rebuilt and the grid lays out again.
        if (adapter instanceof SectionAdapter && ((SectionAdapter) adapter).builtColumns != columns()) {
            ((SectionAdapter) adapter).notifyDataSetChanged();
        }
    }

    /** Columns set by setNumColumns, else those the grid worked out at its last measure. */
    private int columns() {
        int columns = requestedColumns > 0 ? requestedColumns : getNumColumns();
        // Never returns less than 1, which keeps the modulo and the filler loops in build defined
        // when no count is known yet.
        return columns > 0 ? columns : 1;
    }

    /** Flattens the sections into grid cells: header, header fillers, items, row fillers. */
    private class SectionAdapter extends BaseAdapter {
        /**
         * Both markers are negative, so any cell value of 0 or more is an item position.
         */
        private static final int HEADER = -2;
        private static final int FILLER = -1;

        private final StickyHeaderGridAdapter delegate;
        /** For each cell: the item position, or HEADER/FILLER; headers keep their section's first item. */
        private final List<int[]> cells = new ArrayList<int[]>();
        /** Column count the cells were last built for. */
        private int builtColumns;

        SectionAdapter(StickyHeaderGridAdapter delegate) {
            this.delegate = delegate;
            // Forwards the delegate's changes so that each one rebuilds the cells and reaches the
            // grid.
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /**
         * Walks the delegate once. A section is a run of consecutive positions sharing
         * getHeaderId, so equal ids separated by another id make two sections. Example with 3
         * columns and a 4-item section at 0: header, 2 fillers, items 0 to 3, then 4 % 3 = 1 gives
         * 2 more fillers, for 9 cells in 3 full rows. The second entry of each cell is the
         * position passed to getHeaderView: the first item for the header and its fillers, the
         * last item for row fillers.
         */
        private void build() {
            cells.clear();
            int columns = columns();
            builtColumns = columns;
            int count = delegate.getCount();
            int i = 0;
            while (i < count) {
                long headerId = delegate.getHeaderId(i);
                cells.add(new int[]{HEADER, i});
                for (int c = 1; c < columns; c++) {
                    cells.add(new int[]{FILLER, i});
                }
                int inSection = 0;
                while (i < count && delegate.getHeaderId(i) == headerId) {
                    cells.add(new int[]{i, i});
                    inSection++;
                    i++;
                }
                // Runs only when the last row is partial: 6 items in 3 columns start at c = 0 and
                // add nothing.
                for (int c = inSection % columns; c != 0 && c < columns; c++) {
                    cells.add(new int[]{FILLER, i - 1});
                }
            }
        }

        int itemPosition(int cell) {
            // Returns the cell's first entry, so headers and fillers yield HEADER or FILLER, and a
            // position past the end yields -1, the same as a filler.
            return cell < cells.size() ? cells.get(cell)[0] : -1;
        }

        @Override
        public void notifyDataSetChanged() {
            // Rebuilding before super means observers that read getCount after the notice see the
            // new cells.
            build();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Builds lazily on first use; with an empty delegate the list stays empty and the
            // count is 0.
            if (cells.isEmpty() && delegate.getCount() > 0) {
                build();
            }
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int item = itemPosition(position);
            return item >= 0 ? delegate.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = itemPosition(position);
            return item >= 0 ? delegate.getItemId(item) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Headers and fillers are disabled, so the grid does not select or click them.
            return itemPosition(position) >= 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // Two extra types follow the delegate's own: headers get the delegate's count and
            // fillers that count plus 1. With a one-type delegate, items are type 0, headers 1 and
            // fillers 2, so recycled views only return to cells of their own kind.
            return delegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int item = itemPosition(position);
            if (item == HEADER) {
                return delegate.getViewTypeCount();
            } else if (item == FILLER) {
                return delegate.getViewTypeCount() + 1;
            }
            return delegate.getItemViewType(item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A filler reuses convertView as it is, since the view type guarantees it came from
            // another filler.
            int[] cell = cells.get(position);
            if (cell[0] == FILLER) {
                // An empty cell; the grid gives it the height of its row.
                return convertView != null ? convertView : new View(getContext());
            }
            if (cell[0] == HEADER) {
                // The header view last shown in this frame goes back to getHeaderView as its
                // convertView; only a different returned view replaces the frame's child.
                HeaderFrame frame = convertView instanceof HeaderFrame ? (HeaderFrame) convertView : new HeaderFrame(getContext());
                View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
                View header = delegate.getHeaderView(cell[1], old, frame);
                if (header != old) {
                    frame.removeAllViews();
                    frame.addView(header);
                }
                return frame;
            }
            return delegate.getView(cell[0], convertView, parent);
        }
    }

    /** Measures its header to the whole row's width, so the header spans the row. */
    private class HeaderFrame extends FrameLayout {
        HeaderFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's current width is 0 before its first layout; in that case the column's own
            // spec is used instead.
            int width = StickyGridHeadersGridView.this.getWidth();
            if (!headersIgnorePadding) {
                width -= StickyGridHeadersGridView.this.getPaddingLeft() + StickyGridHeadersGridView.this.getPaddingRight();
            }
            if (width <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // Only the width is forced, to an exact size; the height spec stays as the grid gives
            // it.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}

/*
 * Adapter contract for StickyGridHeadersGridView: ordinary items, plus a header id per position,
 * where a run of equal ids forms one section, and a header view built for a section's first
 * position.
 */
package com.teldatro.framework.stickyheaders.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of a {@link StickyGridHeadersGridView}: consecutive items with the same header id form
 * a section that starts with the header view.
 */
public interface StickyHeaderGridAdapter extends ListAdapter {

    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}

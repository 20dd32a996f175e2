/*
 * Base holder for group rows; the adapter calls its empty onExpandStateChanged hook on every bind
 * and every toggle, so subclasses can show the open or closed state.
 */
package com.teldatro.framework.widgets.expandable;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a group row of an {@link ExpandableGroupAdapter}; a tap on the row opens or closes
 * the group.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    /** Called when the group is bound and whenever it opens or closes. */
    protected void onExpandStateChanged(RecyclerView.Adapter adapter, boolean expand) {
    }
}

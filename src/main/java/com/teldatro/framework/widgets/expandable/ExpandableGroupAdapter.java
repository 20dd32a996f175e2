/*
 * Flattens groups into RecyclerView positions: one row per group, followed by its children only
 * while the group is in the expanded set. locate maps a position back to a group and child index
 * for getItemViewType and onBindViewHolder, and getItemCount counts rows the same way. Each bound
 * group row gets a click listener that calls toggle, which flips the group in the expanded set and
 * reports exactly the rows inserted or removed.
 */
package com.teldatro.framework.widgets.expandable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter of groups, each followed by its children while it is open. A tap on an
 * expandable group opens or closes it.
 */
public abstract class ExpandableGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A group and its children. */
    public interface Group<C> {
        int getChildCount();

        C getChildAt(int index);

        boolean isExpandable();
    }

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    private final List<Group> groups = new ArrayList<Group>();
    /**
     * Open groups, found by equals and hashCode; setGroups empties it, so new data always starts
     * with every group closed.
     */
    private final Set<Group> expanded = new HashSet<Group>();

    public void setGroups(List<? extends Group> data) {
        groups.clear();
        expanded.clear();
        if (data != null) {
            groups.addAll(data);
        }
        notifyDataSetChanged();
    }

    public abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, Group group, boolean expand);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, Group group, Object child);

    /** {group index, child index or -1} of an adapter position. */
    private int[] locate(int position) {
        // Example: A open with 3 children, then B: position 2 moves past A's row (pos 1), and 2 <
        // 1 + 3 gives {0, 1}; position 4 gives {1, -1}.
        int pos = 0;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == position) {
                return new int[]{g, -1};
            }
            pos++;
            Group group = groups.get(g);
            if (expanded.contains(group)) {
                int count = group.getChildCount();
                if (position < pos + count) {
                    return new int[]{g, position - pos};
                }
                pos += count;
            }
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        // Has to count rows exactly as locate walks them, or RecyclerView asks for positions that
        // locate cannot resolve.
        int count = groups.size();
        for (Group group : groups) {
            if (expanded.contains(group)) {
                count += group.getChildCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        final Group group = groups.get(location[0]);
        if (location[1] >= 0) {
            onBindChildViewHolder(holder, group, group.getChildAt(location[1]));
            return;
        }
        final GroupViewHolder groupHolder = (GroupViewHolder) holder;
        boolean expand = expanded.contains(group);
        onBindGroupViewHolder(groupHolder, group, expand);
        // Runs on every bind so a recycled holder shows the state of the group now bound to it.
        groupHolder.onExpandStateChanged(this, expand);
        groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (group.isExpandable()) {
                    toggle(groupHolder, group);
                }
            }
        });
    }

    private void toggle(GroupViewHolder holder, Group group) {
        // Read at click time, since rows above may have been inserted or removed after the bind.
        int groupPosition = holder.getAdapterPosition();
        int count = group.getChildCount();
        if (expanded.remove(group)) {
            // Children follow the group row, so the range starts one below it and matches only if
            // the child count has not changed since the group opened.
            notifyItemRangeRemoved(groupPosition + 1, count);
            holder.onExpandStateChanged(this, false);
        } else {
            expanded.add(group);
            notifyItemRangeInserted(groupPosition + 1, count);
            holder.onExpandStateChanged(this, true);
        }
    }
}

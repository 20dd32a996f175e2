/*
 * The rows form one flat index: 0 is the subscribed header, 1 to n the subscribed entities, n+1
 * the second header and the rest the unsubscribed ones, n being the subscribed count.
 * getItemViewType, onBindViewHolder, the click handler and onProgress all turn adapter positions
 * into list indexes by that layout. Both lists are held by reference and edited in place by taps
 * and drags; the setters replace them without redrawing. onProgress and the holder's onSuccess and
 * onFailure are the hooks a drag goes through.
 */
package com.dallalix.teldatro.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.ProgressCallback;
import com.dallalix.teldatro.helper.ResultCallback;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column subscription grid: a header, the subscribed entities (type 1), a second header and
 * the entities not subscribed (type 3). Headers span the row. A tap moves an entity to the other
 * section; a long press on a subscribed entity starts a drag that reorders the subscription.
 * The subscribed list handed in is changed in place, so the caller sees the live selection.
 */
public class SubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ProgressCallback {

    private static final int TYPE_SELECTED_HEADER = 0;
    private static final int TYPE_SELECTED = 1;
    private static final int TYPE_UNSELECTED_HEADER = 2;
    private static final int TYPE_UNSELECTED = 3;

    private final ItemTouchHelper touchHelper;
    private List<SubscribeEntity> selectedEntities;
    private List<SubscribeEntity> unsubscribedEntities;

    public SubscribeAdapter(ItemTouchHelper touchHelper) {
        this(touchHelper, new ArrayList<SubscribeEntity>(), new ArrayList<SubscribeEntity>());
    }

    public SubscribeAdapter(ItemTouchHelper touchHelper, List<SubscribeEntity> selectedEntities,
                            List<SubscribeEntity> unsubscribedEntities) {
        this.touchHelper = touchHelper;
        this.selectedEntities = selectedEntities;
        this.unsubscribedEntities = unsubscribedEntities;
    }

    public void setSelectedEntities(List<SubscribeEntity> selectedEntities) {
        this.selectedEntities = selectedEntities;
    }

    public void setUnsubscribedEntities(List<SubscribeEntity> unsubscribedEntities) {
        this.unsubscribedEntities = unsubscribedEntities;
    }

    public List<SubscribeEntity> getSubscribedEntities() {
        return selectedEntities;
    }

    public List<SubscribeEntity> getSelectedList() {
        return selectedEntities;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SELECTED_HEADER;
        }
        // For example, with 3 subscribed, positions 1 to 3 are subscribed, 4 is the second header
        // and 5 onward are unsubscribed.
        if (position <= selectedEntities.size()) {
            return TYPE_SELECTED;
        }
        if (position == selectedEntities.size() + 1) {
            return TYPE_UNSELECTED_HEADER;
        }
        return TYPE_UNSELECTED;
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the headers, which are shown even when a section is empty.
        return selectedEntities.size() + unsubscribedEntities.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SELECTED || viewType == TYPE_UNSELECTED) {
            return new EntityHolder(inflater.inflate(R.layout.item_subscribe_entity, parent, false));
        }
        // Headers use a plain holder, and onBindViewHolder finds their title view by id.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_subscribe_header, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_SELECTED_HEADER || type == TYPE_UNSELECTED_HEADER) {
            TextView title = (TextView) holder.itemView.findViewById(R.id.item_subscribe_header_title);
            title.setText(type == TYPE_SELECTED_HEADER ? R.string.subscribe_selected_header
                    : R.string.subscribe_unselected_header);
            return;
        }
        final EntityHolder entityHolder = (EntityHolder) holder;
        final boolean selected = type == TYPE_SELECTED;
        // The unsubscribed index is the position minus the subscribed count minus the two headers,
        // e.g. position 5 with 3 subscribed gives index 0.
        SubscribeEntity entity = selected ? selectedEntities.get(position - 1)
                : unsubscribedEntities.get(position - selectedEntities.size() - 2);
        entityHolder.nameView.setText(entity.getName());
        entityHolder.actionView.setText(selected ? "-" : "+");
        entityHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since rows shift after every move;
                // NO_POSITION means the holder has no current position, and the tap is ignored.
                int adapterPosition = entityHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (getItemViewType(adapterPosition) == TYPE_SELECTED) {
                    // A removed subscription goes to the top of the unsubscribed section, while a
                    // new subscription goes to the end of the subscribed one.
                    unsubscribedEntities.add(0, selectedEntities.remove(adapterPosition - 1));
                } else {
                    selectedEntities.add(unsubscribedEntities.remove(adapterPosition - selectedEntities.size() - 2));
                }
                // A full redraw, since one move shifts the second header and every row after it.
                notifyDataSetChanged();
            }
        });
        entityHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only subscribed cells start a drag; on others returning false leaves the long
                // press unhandled.
                if (getItemViewType(entityHolder.getAdapterPosition()) == TYPE_SELECTED && touchHelper != null) {
                    touchHelper.startDrag(entityHolder);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A drag moved the subscribed entity at adapter position from to position to.
     */
    @Override
    public void onProgress(int from, int to) {
        // Positions outside the subscribed rows, such as a header or an unsubscribed cell, are
        // ignored, so a drag can't carry an entity across sections.
        if (from < 1 || to < 1 || from > selectedEntities.size() || to > selectedEntities.size()) {
            return;
        }
        // Adapter position p is list index p - 1; e.g. dragging from 3 to 1 moves index 2 to index
        // 0 and pushes the first two entities down one place.
        selectedEntities.add(to - 1, selectedEntities.remove(from - 1));
        // notifyItemMoved moves just the dragged row instead of rebinding every row.
        notifyItemMoved(from, to);
    }

    private static class EntityHolder extends RecyclerView.ViewHolder implements ResultCallback {
        final TextView nameView;
        final TextView actionView;

        EntityHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.item_subscribe_entity_name);
            actionView = (TextView) view.findViewById(R.id.item_subscribe_entity_action);
        }

        /** Dragging: the cell is lifted. */
        @Override
        public void onSuccess() {
            itemView.setAlpha(0.6f);
        }

        /** Dropped. */
        @Override
        public void onFailure() {
            itemView.setAlpha(1f);
        }
    }
}

/*
 * Shows attendance statistics rows in a RecyclerView with optional header and footer from the
 * section base class. Entries of type ContentBean get a custom AttendanceStatisticsItemView, and
 * every other entry gets a blank placeholder row. Long presses on content rows go to the base
 * class, which reports the adapter position to its long-click listener.
 */
package com.dallalix.teldatro.ui.adapter;

import com.dallalix.teldatro.ui.adapter.ContactAdapter.BlankViewHolder;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.AttendanceStatisticsEntity;
import com.dallalix.teldatro.widgets.AttendanceStatisticsItemView;

public class AttendanceStatisticsAdapter extends BaseSectionAdapter<Object> {

    /**
     * Positive, so it cannot collide with the base class's negative header, footer and unsupported
     * types.
     */
    public final int TYPE_CONTENT = 1;

    private class StatisticsViewHolder extends RecyclerView.ViewHolder {

        private AttendanceStatisticsItemView itemView;

        public StatisticsViewHolder(AttendanceStatisticsItemView itemView) {
            super(itemView.getRoot());
            this.itemView = itemView;
        }

        public void bindData(AttendanceStatisticsEntity.ContentBean data) {
            itemView.setData(data);
        }


    }

    public AttendanceStatisticsAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types never reach this method because the base class handles them
        // first, so the else branch only covers unsupported (-99) entries.
        if (viewType == TYPE_CONTENT) {
            AttendanceStatisticsItemView view = new AttendanceStatisticsItemView(activity, parent);
            StatisticsViewHolder holder = new StatisticsViewHolder(view);
            View v = view.getRoot();
            //设置监听
            if (v != null) {
                // Only content rows respond to long press; blank rows get no listener.
                v.setOnLongClickListener(this);
            }
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank, parent, false);
            return new BlankViewHolder(view);
        }
    }

    @Override
    protected int getItemType(int position) {
        Object o = dataList.get(position);
        int type = -99;

        if (o instanceof AttendanceStatisticsEntity.ContentBean) {
            type = TYPE_CONTENT;
        }


        return type;
    }


    @Override
    protected void bindHeaderView(View view) {

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is worked out again from the data index instead of from the holder, so the cast
        // below depends on dataList not changing between create and bind.
        int type = getItemType(position);
        switch (type) {
            case TYPE_CONTENT: {
                StatisticsViewHolder viewHolder = (StatisticsViewHolder) holder;
                viewHolder.bindData((AttendanceStatisticsEntity.ContentBean) dataList.get(position));
            }
            break;

            default:
        }
    }

    @Override
    protected void bindFooterView(View view) {

    }
}

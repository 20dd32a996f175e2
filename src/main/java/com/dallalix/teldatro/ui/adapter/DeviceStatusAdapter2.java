/*
 * Rows for a list of device statuses: the constructor hands the list to addList of
 * BaseRecyclerAdapter, onCreateViewHolder inflates the given layout for every row, and
 * onBindViewHolder only attaches a click handler that reports the row's position to the callback.
 * No field of the status is written into the row here.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.callback.PositionCallback;
import com.dallalix.teldatro.model.DeviceStatus;

import java.util.List;

/**
 * One row of the given layout per device status; a tap on a row passes its position to the
 * callback.
 */
public class DeviceStatusAdapter2 extends BaseRecyclerAdapter<DeviceStatus> {

    private final int layoutId;
    private final PositionCallback callback;

    public DeviceStatusAdapter2(Activity activity, int layoutId, List<DeviceStatus> list, PositionCallback callback) {
        super(activity);
        this.layoutId = layoutId;
        this.callback = callback;
        addList(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The holder's current adapter position is read at click time rather than the
                    // bound position, so a row that moved after binding still reports where it is
                    // now.
                    callback.onPosition(holder.getAdapterPosition());
                }
            }
        });
    }
}

package com.dallalix.teldatro.tencentlive.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;

/**
 * A course row of the live lists (layout item_livelist): cover, title, speaker, state icon,
 * audience count and start time.
 */
public class LiveHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final ImageView coverView;
    public final TextView titleView;
    public final TextView speakerView;
    public final ImageView stateView;
    public final TextView membersView;
    public final TextView timeView;

    public LiveHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        coverView = (ImageView) itemView.findViewById(R.id.item_livelist_pic);
        titleView = (TextView) itemView.findViewById(R.id.item_livelist_title);
        speakerView = (TextView) itemView.findViewById(R.id.item_livelist_speaker);
        stateView = (ImageView) itemView.findViewById(R.id.item_livelist_state);
        membersView = (TextView) itemView.findViewById(R.id.item_livelist_members);
        timeView = (TextView) itemView.findViewById(R.id.item_livelist_time);
    }
}

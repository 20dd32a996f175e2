/*
 * A row's position travels through its view's tag. onBindViewHolder stores it on itemView, and
 * onClick reads it back. A subclass must therefore call super.onBindViewHolder and give this
 * adapter to the row as its click listener, or clicks never reach the listener. A click does
 * nothing when no listener is set or the view's tag is not an Integer.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView adapter over a list of T whose rows are clickable: a row view given this adapter
 * as its click listener reports its position to the OnItemClickListener (the position is kept
 * on the row view when it is bound). Holds, beside BaseRecyclerAdapter's activity and items,
 * the RecyclerView it serves.
 */
public abstract class ClickableRecyclerAdapter<T> extends BaseRecyclerAdapter<T> implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Set by setRecyclerView, or on attach if still null.
     */
    protected RecyclerView mRecyclerView;

    public ClickableRecyclerAdapter(Activity activity) {
        super(activity);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only the first RecyclerView is kept, so one given through setRecyclerView before
        // attaching is not replaced.
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Keeps the row's position on its view, for onClick; subclasses call it first.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag holds the position from the row's last bind.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        Object position = view.getTag();
        // The instanceof check also skips a view whose tag is null.
        if (onItemClickListener != null && position instanceof Integer) {
            onItemClickListener.onItemClick(view, (Integer) position);
        }
    }
}

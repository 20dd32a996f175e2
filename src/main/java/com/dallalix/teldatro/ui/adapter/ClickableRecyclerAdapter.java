package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T whose rows are clickable: a row view given this adapter
 * as its click listener reports its position to the OnItemClickListener (the position is kept
 * on the row view when it is bound). Holds the activity (mActivity), the items (mList, replaced
 * by setList, extended by addList, emptied by clearList) and the RecyclerView it serves.
 */
public abstract class ClickableRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    protected Activity mActivity;
    protected List<T> mList = new ArrayList<>();
    protected RecyclerView mRecyclerView;

    public ClickableRecyclerAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void refreshList(List<T> list) {
        setList(list);
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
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
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        Object position = view.getTag();
        if (onItemClickListener != null && position instanceof Integer) {
            onItemClickListener.onItemClick(view, (Integer) position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}

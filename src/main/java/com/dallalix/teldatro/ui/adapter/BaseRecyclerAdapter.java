/*
 * Every change swaps or grows mList and then calls notifyDataSetChanged, so all visible rows are
 * redrawn. setList keeps the caller's list object itself rather than a copy, so later changes to
 * it by either side show at the next redraw. refreshList and setDataList are both setList, and
 * getDataList returns what getList returns.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T with the host activity (mActivity) and the items
 * (mList, replaced by setList, extended by addList, dropped by clearList).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Activity mActivity;
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public BaseRecyclerAdapter(Activity activity) {
        this.mActivity = activity;
        this.mContext = activity;
    }

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
        // Built from a non-Activity Context, mActivity stays null, and a subclass using it must
        // allow for that.
        this.mActivity = context instanceof Activity ? (Activity) context : null;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        // Null becomes an empty list, so getItemCount and getItem never meet null.
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (list != null) {
            // Adds into mList, which after setList is the caller's own list object, so that list
            // grows too.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Drops the items; the list last given to setList is the caller's and stays as it is. */
    public void clearList() {
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Out of range gives null instead of throwing. Example: with 3 items, positions 0 to 2
        // return items, while 3 or -1 return null.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** Replaces the items with list and redraws. */
    public void refreshList(List<T> list) {
        setList(list);
    }

    /** The items themselves (changes show after notifyDataSetChanged). */
    public List<T> getDataList() {
        return mList;
    }

    /** Replaces the items with list and redraws. */
    public void setDataList(List<T> list) {
        setList(list);
    }
}

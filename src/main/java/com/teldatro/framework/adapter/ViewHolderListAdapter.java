/*
 * Adapter that keeps its rows in its own list and hands row views to holders from a factory.
 * getView builds a holder and its view only when no recycled view is offered, and stores the
 * holder in the view's tag. When a view is reused, getView takes the holder back from the tag, so
 * each view keeps one holder for its whole life.
 */
package com.teldatro.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teldatro.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over {@link #getDataList()}: each row view comes with its own {@link ViewHolder}
 * from the factory, kept in the view's tag for reuse.
 */
public class ViewHolderListAdapter<T> extends BaseAdapter {

    private final ViewHolderFactory<T> factory;
    private final LayoutInflater inflater;
    private final List<T> dataList = new ArrayList<T>();

    public ViewHolderListAdapter(ViewHolderFactory<T> factory, Context context) {
        this.factory = factory;
        this.inflater = LayoutInflater.from(context);
    }

    /** The rows; change it, then call notifyDataSetChanged. */
    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids do not stay with a row when rows move.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder;
        if (convertView == null) {
            holder = factory.createViewHolder();
            convertView = holder.createView(inflater);
            // The tag is keyed by an id resource, so it does not clash with other tags set on the
            // same view.
            convertView.setTag(R.id.framework_view_holder, holder);
        } else {
            holder = (ViewHolder<T>) convertView.getTag(R.id.framework_view_holder);
        }
        holder.showData(position, dataList.get(position));
        return convertView;
    }
}

/*
 * Base for the ListView and GridView adapters: the rows live in mList, which getCount, getItem and
 * getItemId read. Every change through setList, addList, clearList, refresh or load calls
 * notifyDataSetChanged so the view redraws. Subclasses write getView and use mActivity for
 * inflating and image loading.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView adapter over a list of T, with the host activity (mActivity) and an
 * optional handler to post row actions to.
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {

    protected Activity mActivity;
    protected Handler mHandler;
    protected List<T> mList = new ArrayList<>();

    public ListDataAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public ListDataAdapter(Activity activity, Handler handler) {
        this.mActivity = activity;
        this.mHandler = handler;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mActivity);
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        // The given list is copied, so later changes to the caller's list don't reach the rows;
        // null gives an empty list rather than a null mList.
        mList = list != null ? new ArrayList<T>(list) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void refresh(List<T> list) {
        setList(list);
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item across inserts or
        // removals.
        return position;
    }

    /** Appends a further page of items (the next page of a paged list). */
    public void load(List<T> list) {
        addList(list);
    }
}

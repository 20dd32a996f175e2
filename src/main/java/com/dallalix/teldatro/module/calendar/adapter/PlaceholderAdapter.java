/*
 * Reports a fixed count of one row whatever size the list has, and convert binds nothing, so that
 * row keeps its inflated layout unchanged.
 */
package com.dallalix.teldatro.module.calendar.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 始终只显示一个空条目
 */
public class PlaceholderAdapter extends CommonAdapter<String> {

    public PlaceholderAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}

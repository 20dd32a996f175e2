package com.dallalix.teldatro.module.calendar.adapter;

import android.content.Context;

import com.zhy.a.a.a_2;
import com.zhy.a.a.a.c_2;

import java.util.List;

/**
 * 始终只显示一个空条目
 */
public class PlaceholderAdapter extends a_2<String> {

    public PlaceholderAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(c_2 holder, String bean, int position) {
    }

    /**
     * Always one row whatever the list holds, so the list may be empty.
     */
    @Override
    public int getItemCount() {
        return 1;
    }
}

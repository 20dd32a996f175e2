package com.dallalix.teldatro.ui.adapter;

import android.content.Context;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.TvDeviceModel;

import java.util.List;

/**
 * Shows each TV device's name and MAC address in the given layout.
 */
public class TvDeviceAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<TvDeviceModel> {


    public TvDeviceAdapter(Context context, int layoutId, List<TvDeviceModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, TvDeviceModel model, int position) {

        holder.setText(R.id.item_tvdevlist_tv_name, model.getMacName());
        holder.setText(R.id.item_tvdevlist_tv_mac, model.getMac());
    }
}

/*
 * Home-list delegate for rows with tag type 121 that shows seven-day data in a horizontal list on
 * its own layout. It overrides bindView outright, so none of the base class's header, click or
 * swipe wiring runs and bindContent stays empty. Each bind starts the wave animation. It then
 * either shows the no-data text and image or fills the nested list with a new SevenAllDataAdapter.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.ItemSevenAllData;
import com.dallalix.teldatro.model.SevenAllData;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.widgets.WaveView;

import java.util.List;

public class SevenAllDataDelgate extends HomeCommonDelegate {

    private WaveView waveView;
    private TextView noDataText;
    private ImageView noDataImage;
    RecyclerView recyclerView;
    private SevenAllDataAdapter adapter;

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, UserShopTagModel o, int position) {
        bindView(holder, o, position);
    }


    public SevenAllDataDelgate(Context context) {
        super(context);
    }

    @Override
    public boolean isSwipeEnabled(UserShopTagModel model, int position) {
        return model.getTagType() == 121;
    }

    @Override
    public void bindView(com.zhy.adapter.recyclerview.base.ViewHolder holder, UserShopTagModel model, int position) {
        // noDataText, noDataImage and recyclerView are used without null checks, so
        // item_sevenalldata must contain those ids; only the wave view may be missing.
        noDataText = holder.getView(R.id.sevenall_tv_nodata);
        noDataImage = (ImageView) holder.getView(R.id.sevenall_iv_nodata);
        recyclerView = holder.getView(R.id.sevenall_recycleview);
        waveView = holder.getView(R.id.view_wave_view);
        setWaveEnabled(true);
        SevenAllData sevenAllData = (SevenAllData) model.getHomeBaseModel();
        // A null model and a null or empty list both show the no-data views and hide the nested
        // list.
        if (sevenAllData == null) {
            noDataText.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            List<ItemSevenAllData> list = sevenAllData.getList();
            if (list == null || list.size() == 0) {
                noDataText.setVisibility(View.VISIBLE);
                noDataImage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noDataText.setVisibility(View.GONE);
                noDataImage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are created on every bind with data, so the
                // nested list shows the current item's entries.
                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(manager);
                adapter = new SevenAllDataAdapter(context, R.layout.item_sevenalldata_adapter, list);
                recyclerView.setAdapter(adapter);
            }

        }
    }

    @Override
    protected void bindContent(com.zhy.adapter.recyclerview.base.ViewHolder holder, UserShopTagModel model, int position) {

    }


    /**
     * Does nothing when no wave view has been found.
     */
    public void setWaveEnabled(boolean enabled) {
        if (waveView != null) {
            if (enabled) {
                waveView.startWave();
            } else {
                waveView.stopWave();
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_sevenalldata;
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }
}

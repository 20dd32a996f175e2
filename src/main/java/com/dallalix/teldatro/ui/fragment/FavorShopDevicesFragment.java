package com.dallalix.teldatro.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.ui.adapter.VideoPlayRowAdapter;
import com.dallalix.teldatro.util.IntentLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavorShopDevicesFragment extends Fragment implements VideoPlayRowAdapter.ItemClickListener {

    private static final int SPAN_COUNT = 2;

    private RecyclerView recyclerView;

    private FavorShop shop;

    private int startIndex;

    private List<Device> devices = new ArrayList<Device>();

    private VideoPlayRowAdapter adapter;

    public static FavorShopDevicesFragment newInstance(FavorShop shop, List<Device> list, int startIndex) {
        FavorShopDevicesFragment fragment = new FavorShopDevicesFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("id", startIndex);
        bdl.putParcelable("data", shop);
        // Copying into an ArrayList makes the Serializable cast valid whatever List type the
        // caller passed.
        List<Device> _list = new ArrayList<Device>();
        _list.addAll(list);
        bdl.putSerializable("list", (Serializable) _list);
        fragment.setArguments(bdl);
        return fragment;
    }

    @Override
    public void onItemClick(int position) {
        shop = getArguments().getParcelable("data");
        startIndex = getArguments().getInt("id");
        List<Device> list = shop.getDevices();
        // The position is offset by startIndex: startIndex 4 and position 1 start playback at
        // device 5 of the shop's own device list.
        IntentLauncher.startVideo(getActivity(), list, startIndex + position, shop.getName(), shop.getId());
    }
}

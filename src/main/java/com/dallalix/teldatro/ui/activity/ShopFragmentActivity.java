/*
 * Hosts ShopFragment for device selection. loadData switches the fragment into select mode 1
 * before it is attached, then puts it in the container. onDestroy switches it back to 0.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.fragment.ShopFragment;
import com.teldatro.framework.network.NetworkResponse;

/**
 * Picks a device from the store list: hosts ShopFragment in select mode 1, where a tap on an
 * online device posts a DeviceSelectEvent and closes this screen.
 */
public class ShopFragmentActivity extends ToolbarActivity {

    private ShopFragment shopFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_fragment;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void loadData() {
        setTitle(R.string.ipc_setting_select_device);
        shopFragment = new ShopFragment();
        // The mode is set before the transaction, so the fragment is already in select mode when
        // it first builds its views.
        shopFragment.setSelectMode(1);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but the commit can then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, shopFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // selectMode is static on ShopFragment: the store tab must not stay in select mode.
        if (shopFragment != null) {
            shopFragment.setSelectMode(0);
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Fills the page from the shop parcel alone and makes no request of its own except for the
 * favourite toggle. initFields reads the parcel and the views, initEvents wires the clicks, and
 * loadData fills the views, closing the page at once when no shop came in. From then on every
 * handler reads and updates that same shop object. A successful toggle therefore changes its flag,
 * redraws the icon and tells other screens through the event.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.storechoose.state.SelectionState;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.IntentLauncher;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A store's home page, opened by a row click in the store lists with the shop as the
 * "INTENT_PARCEL_TAG" parcel: name, address, its devices (a tap plays one) and the favourite
 * button (service/addFavorShop.action / deleteFavorShop.action; the change is posted as
 * SelectionState for the lists); the device count opens the store's device grid (MineDeviceActivity),
 * and its device manager and scenes open from their buttons.
 */
public class StoreHomeActivity extends ToolbarActivity {

    private TextView nameView;
    private TextView addressView;
    private TextView deviceCountView;
    private ImageButton favorButton;
    private ListView deviceList;
    /**
     * Parcel from the opening intent; null closes the page in loadData. The favourite flag is kept
     * on this object and is changed only after the server confirms a toggle.
     */
    private FavorShop shop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_home;
    }

    @Override
    protected void initFields() {
        super.initFields();
        shop = getIntent().getParcelableExtra("INTENT_PARCEL_TAG");
        nameView = (TextView) findViewById(R.id.store_home_name);
        addressView = (TextView) findViewById(R.id.store_home_address);
        deviceCountView = (TextView) findViewById(R.id.store_home_device_count);
        favorButton = (ImageButton) findViewById(R.id.store_home_favor);
        deviceList = (ListView) findViewById(R.id.store_home_devices);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        favorButton.setOnClickListener(this);
        deviceCountView.setOnClickListener(this);
        findViewById(R.id.store_home_device_manager).setOnClickListener(this);
        findViewById(R.id.store_home_scenes).setOnClickListener(this);
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the shop's device list directly, because the rows are built
                // from that list in the same order. A shop without a device list has no rows to
                // tap.
                IntentLauncher.startVideo(StoreHomeActivity.this, shop.getDevices(), position, shop.getName(), shop.getId());
            }
        });
    }

    @Override
    protected void loadData() {
        if (shop == null) {
            finish();
            return;
        }
        setTitle(shop.getName());
        nameView.setText(shop.getName());
        addressView.setText(shop.getAddress());
        // Only names are kept, for plain text rows. The count shown below uses the larger of the
        // row count and the stored count: 0 names with a count of 5 shows 5, and 3 names with a
        // count of 0 shows 3.
        List<String> names = new ArrayList<>();
        if (shop.getDevices() != null) {
            for (Device device : shop.getDevices()) {
                names.add(device.getName());
            }
        }
        // a shop listed without its devices still carries their count
        deviceCountView.setText(getString(R.string.store_home_device_count, Math.max(names.size(), shop.getDeviceCount())));
        deviceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        showFavor();
    }

    private void showFavor() {
        // The pressed image is shown when the shop is favoured and the plain one otherwise. This
        // runs on load and after each confirmed toggle.
        favorButton.setImageResource(shop.isFavored() ? R.drawable.videopark_collection_pressed : R.drawable.videopark_collection);
    }

    @Override
    public void onClick(View v) {
        // Both ids go into one bundle shared by the device grid and the scene list; the scene list
        // also receives the id under "id".
        Bundle extras = new Bundle();
        extras.putString("INTENT_ROOT_ID_TAG", String.valueOf(shop.getId()));
        extras.putString("INTENT_SHOP_NAME", shop.getName());
        if (v.getId() == R.id.store_home_device_count) {
            startActivityWithBundle(MineDeviceActivity.class, extras);
        } else if (v.getId() == R.id.store_home_device_manager) {
            com.dallalix.teldatro.module.videosetting.VideoSettingNavigator.openDeviceManager(this, String.valueOf(shop.getId()), shop.getName());
        } else if (v.getId() == R.id.store_home_scenes) {
            extras.putString("id", String.valueOf(shop.getId()));
            startActivityWithBundle(com.dallalix.teldatro.module.videosetting.activity.ShopSceneListActivity.class, extras);
        }
        // Navigation clicks end here. Only the favourite button continues, and a tap that
        // ToastUtils.isFastClick(600) reports as too soon after the last one is dropped.
        if (v.getId() != R.id.store_home_favor || ToastUtils.isFastClick(600)) {
            return;
        }
        // The target state is the opposite of the current flag. The flag itself changes only when
        // the server confirms, so a failed call leaves both the icon and the flag as they were.
        final boolean favor = !shop.isFavored();
        RequestParams params = new RequestParams(this);
        params.put("id", shop.getId());
        params.put("token", getCurrentUser().getToken());
        HttpRequestHelper.post(favor ? "service/addFavorShop.action" : "service/deleteFavorShop.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                ApiResponse<BaseOperateEntity> response = ResponseParser.getInstance().parseBaseOperate(StoreHomeActivity.this, (String) t);
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    shop.setFavored(favor);
                    showFavor();
                    // The event carries the shop id and the new flag, so lists showing this shop
                    // can follow without reloading.
                    EventBus.getDefault().post(new SelectionState(shop.getId(), favor));
                } else {
                    ToastUtils.showToast(StoreHomeActivity.this, getString(favor ? R.string.favor_fail_message : R.string.unfavor_fail_message));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Transport failures show the library's message and leave the flag unchanged.
                ToastUtils.showToast(StoreHomeActivity.this, strMsg);
            }
        });
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}

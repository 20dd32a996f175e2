/*
 * Lists the shops around the user's current position and starts a patrol for the tapped one.
 * loadData asks CruiseLocationManager for a fix under this screen's own request code. The answer
 * arrives as a LocationEvent on the main thread, and a successful fix triggers the nearby-shops
 * query whose result fills the adapter. hintText shows each state (locating, location failed,
 * nothing nearby, query error); while the list is empty, a tap on it restarts the whole chain. A
 * tapped shop goes to CruiseShopSelectPresenter, and onDestroy undoes the event registration,
 * stops location and releases the presenter.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.CruiseLocationManager;
import com.dallalix.teldatro.module.cruiseshop.event.LocationEvent;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseShopSelectPresenter;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.ui.adapter.ShopListAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * On-site patrol, step one (function 9): the shops near the user's position; a tap looks up the
 * shop's manager and any patrol in progress (CruiseShopSelectPresenter) before the patrol opens.
 */
public class ShopChooseActivity extends ToolbarActivity {

    /** Request code of this screen's location requests (LocationEvent). */
    private static final int LOCATION_REQUEST = 0x19;
    /** Search radius of the nearby-shops query, in metres. */
    private static final int NEARBY_RADIUS = 3000;

    private RecyclerView recyclerView;
    private TextView hintText;
    private ShopListAdapter adapter;
    private CruiseShopSelectPresenter selectPresenter;
    /**
     * Kept so onDestroy can stop location; stays null when locate never ran.
     */
    private CruiseLocationManager locationManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_choose;
    }

    @Override
    protected void initFields() {
        super.initFields();
        setTitle(R.string.shop_choose_title);
        recyclerView = (RecyclerView) findViewById(R.id.shop_choose_recycler);
        hintText = (TextView) findViewById(R.id.shop_choose_hint_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The listener reads selectPresenter, which is assigned a few lines below; this works
        // because the listener only runs on a tap, after initFields has finished.
        adapter = new ShopListAdapter(this, true, new ShopListAdapter.ShopSelectListener() {
            @Override
            public void onShopSelected(int position, boolean showAddress, int shopId) {
                // position indexes the adapter's current list, so the item is read at tap time and
                // stored in the presenter before its manager query starts.
                selectPresenter.setShopInfo(adapter.getItem(position));
                selectPresenter.queryShopManager(shopId);
            }
        });
        recyclerView.setAdapter(adapter);
        selectPresenter = new CruiseShopSelectPresenter(this, this, this, recyclerView, false);
    }

    @Override
    protected void initEvents() {
        hintText.setOnClickListener(this);
        // Registration must be in place before the LocationEvent is posted, or the result is lost;
        // it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        locate();
    }

    /**
     * Also the retry path from onClick; each call shows the locating hint and issues a new request
     * under LOCATION_REQUEST.
     */
    private void locate() {
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(R.string.shop_choose_locating);
        locationManager = CruiseLocationManager.getInstance(this, this);
        locationManager.requestLocation(this, LOCATION_REQUEST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationEvent event) {
        // Every posted LocationEvent reaches this subscriber, so only those carrying
        // LOCATION_REQUEST are handled.
        if (event == null || event.getRequestCode() != LOCATION_REQUEST) {
            return;
        }
        AMapLocation location = event.getLocation();
        // An AMap error code of 0 means success; any other code, or no location, shows the failure
        // hint, and while the list is empty a tap on it retries.
        if (location == null || location.getErrorCode() != 0) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.shop_choose_locate_failed);
            return;
        }
        loadNearbyShops(location.getLatitude(), location.getLongitude());
    }

    private void loadNearbyShops(double latitude, double longitude) {
        CruiseApiHolder.INSTANCE.getCruiseApi().getNearbyShops(
                CruiseRequest.nearbyShopParams(this, latitude, longitude, NEARBY_RADIUS),
                new LoadingCallback<List<ShopListObj>>(this) {
                    @Override
                    protected void onSuccess(List<ShopListObj> shops) {
                        super.onSuccess(shops);
                        // The list is replaced even when empty, so an earlier result never stays
                        // visible next to the none-nearby hint.
                        adapter.setList(shops);
                        adapter.notifyDataSetChanged();
                        if (CollectionUtils.isEmpty(shops)) {
                            hintText.setVisibility(View.VISIBLE);
                            hintText.setText(R.string.shop_choose_none_nearby);
                        } else {
                            hintText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String message) {
                        super.onSuccessError(code, message);
                        // Server-side and transport errors show the same hint; the list is left as
                        // it was, so a tap retries only if the list is still empty.
                        hintText.setVisibility(View.VISIBLE);
                        hintText.setText(R.string.shop_search_message_error);
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        super.onFailure(statusCode, content);
                        hintText.setVisibility(View.VISIBLE);
                        hintText.setText(R.string.shop_search_message_error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Retrying is limited to an empty list; once shops are listed the hint is hidden and taps
        // on it do nothing.
        if (v.getId() == R.id.shop_choose_hint_tv && adapter.getItemCount() == 0) {
            locate();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps a late LocationEvent from reaching this finishing screen.
        EventBus.getDefault().unregister(this);
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        if (selectPresenter != null) {
            selectPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}

/*
 * Shows a list of device-status rows under a header whose text opens a city-picking popup.
 * initListeners sets the header to the national label and, only when a user is logged in, builds
 * the popup and sets up the RecyclerView with placeholder rows. initData makes a header tap toggle
 * that popup. Picking a city updates the header text, selectedCityId and cityCode, and a row tap
 * reaches onPosition, which opens DeviceDetailActivity.
 */
package com.dallalix.teldatro.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.PositionCallback;
import com.dallalix.teldatro.model.City;
import com.dallalix.teldatro.model.DeviceStatus;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.activity.DeviceDetailActivity;
import com.dallalix.teldatro.ui.adapter.DeviceStatusAdapter2;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.widgets.CityInfoPopWindow;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.widgets.DrawableText;

import java.util.ArrayList;
import java.util.List;

public class FragmentOfflineDevice extends BaseSwipeFragment implements PositionCallback {


    /**
     * Kept across onCreateView calls so the same view tree is returned each time.
     */
    private View rootView;

    @Bind(R.id.stupid_header_layout_left_dt)
    DrawableText drawableText;

    @Bind(R.id.offlinedevice_list)
    RecyclerView recyclerViewDevice;

    private DeviceStatusAdapter2 adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only once reuses one view tree when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_offlinedevice, container, false);
        }

        // A reused rootView may still be attached to its previous container, and returning a view
        // that already has a parent would make adding it fail, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);

        return rootView;
    }

    @Override
    protected void initData() {
        drawableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cityPopWindow stays null when no user existed during initListeners, so taps then
                // do nothing.
                if (cityPopWindow == null) {
                    return;
                } else if (cityPopWindow.isShowing()) {
                    cityPopWindow.dismiss();
                } else {
                    // The pressed arrow shows while the popup is open; onDismiss puts back the
                    // plain arrow.
                    drawableText.setDrawableResource(R.drawable.arrow_down_pressed);
                    // The token is fetched at tap time, and -1 is passed until a city has been
                    // chosen.
                    cityPopWindow.refreshShow(drawableText, getCurrentUser().getToken(), selectedCityId);
                }
            }
        });
    }

    @Override
    public void onRefresh2() {
        super.onRefresh2();
    }

    private String cityCode;

    /**
     * -1 means no city is picked yet, while the header shows the national label.
     */
    private int selectedCityId = -1;

    private CityInfoPopWindow cityPopWindow = null;

    @Override
    protected void initListeners() {
        drawableText.setText(getString(R.string.national));

        User user = getCurrentUser();
        // Without a user there is no token for the popup, so the method stops here and the list
        // gets no layout manager or adapter either.
        if (user == null)
            return;

        cityPopWindow = new CityInfoPopWindow(getActivity(), user.getToken(),
                new CityInfoPopWindow.IPopWindowActionListener() {
                    @Override
                    public void onGetInfoItem(City item) {
                        drawableText.setText(item.getText());
                        selectedCityId = item.getId();
                        cityCode = cityIdToCode(selectedCityId);
                    }

                    @Override
                    public void onDismiss() {
                        drawableText.setDrawableResource(R.drawable.arrow_down);
                    }
                });


        LinearLayoutManager mManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        RecyclerView.ItemDecoration mDecoration = new LiveListDividerItemDecoration(hostActivity, 0, 0);
        recyclerViewDevice.setLayoutManager(mManager);
        recyclerViewDevice.addItemDecoration(mDecoration);
        adapter = new DeviceStatusAdapter2(hostActivity, R.layout.item_offlinedevice, createPlaceholderList(), this);
        recyclerViewDevice.setAdapter(adapter);
    }

    // Strips up to two trailing "00" groups from the city id
    private String cityIdToCode(int cityId) {
        String code = String.valueOf(cityId);
        // For example "110000" becomes "1100" and then "11", "110100" becomes "1101", and "110105"
        // and "-1" stay unchanged.
        if (code.endsWith("00")) {
            code = code.substring(0, code.length() - 2);
        }
        if (code.endsWith("00")) {
            code = code.substring(0, code.length() - 2);
        }
        return code;
    }

    private List<DeviceStatus> createPlaceholderList() {
        List<DeviceStatus> devices = new ArrayList<>();
        // Twenty blank DeviceStatus entries give the list rows to display.
        for (int i = 0; i < 20; i++) {
            devices.add(new DeviceStatus());
        }
        return devices;
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void onHttpResult(NetworkResponse.NetworkError networkError) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onPosition(int position) {
        // The position is not used, so every row opens the same activity.
        openActivity(DeviceDetailActivity.class);
    }
}

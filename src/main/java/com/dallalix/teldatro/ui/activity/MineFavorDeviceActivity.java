/*
 * Lists the user's favourite devices in a pull-to-refresh grid, 45 per page, with the offset taken
 * as pageIndex * 45. loadDevices posts the request. Its callback stores totalCount and the page in
 * devices, then posts message 4097 for a refresh or 4098 for load-more. dispatchMessage replaces
 * or appends the adapter's items, sets the pull mode and shows the StateView's empty message when
 * nothing is left. loadData builds the adapter and starts the first refresh for a logged-in user,
 * and tapping a device opens video playback only for users with the VIDEO privilege.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceActionHolder;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.adapter.MineDeviceAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.util.ToastUtils;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshGridView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFavorDeviceActivity extends ToolbarActivity {

    public static final String LOG_TAG = MineFavorDeviceActivity.class.getSimpleName();

    @ViewInject(R.id.mine_favor_device_p2r_gridview)
    private PullToRefreshGridView deviceGridView;

    @ViewInject(R.id.mine_favor_device_stateview)
    private StateView stateView;

    private MineDeviceAdapter deviceAdapter;

    private int pageIndex = 0;

    private int pageSize = 45;

    private int totalCount = 0;

    /**
     * Root id from the intent, where -1 means none and leaves the rootId parameter out of the
     * request.
     */
    private int rootId = -1;

    /**
     * Holds only the page from the latest response. The callback fills it and dispatchMessage
     * hands it to the adapter.
     */
    private List<Device> devices = new ArrayList<>();

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            // Message 4097 follows a successful refresh, and the page replaces the adapter's
            // contents. Load-more stays on only while the count is below totalCount; for example,
            // 45 of 60 gives BOTH.
            case 4097:
                deviceGridView.onRefreshComplete();
                deviceAdapter.refresh(devices);

                if (deviceAdapter.getCount() >= totalCount) {
                    deviceGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    deviceGridView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                showEmptyState(deviceAdapter.getCount() == 0);

                break;
            // Message 4098 follows a successful load-more. The page is appended, and pulling up is
            // turned off once the total is reached.
            case 4098:
                deviceGridView.onRefreshComplete();
                if (deviceAdapter != null) {
                    deviceAdapter.load(devices);
                    if (deviceAdapter.getCount() >= totalCount) {
                        deviceGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                break;
        }
    }

    /**
     * An empty list shows the StateView's "no favourites" message and hides the grid. Otherwise
     * the StateView shows its content and the grid becomes visible again.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            String emptyMessage = getString(R.string.favor_device_none);
            stateView.showEmptyWithMsg(emptyMessage);
            if (deviceGridView.getVisibility() == View.VISIBLE) {
                deviceGridView.setVisibility(View.GONE);
            }
        } else {
            stateView.showContent();
            if (deviceGridView.getVisibility() == View.GONE) {
                deviceGridView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_favor_device;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initEvents() {
        deviceGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                deviceGridView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
                pageIndex = 0;
                loadDevices(true);
            }

            @Override
            public void onLoadMore(PullToRefreshBase<GridView> refreshView) {
                // The page number is advanced before the request and is rolled back if the
                // request fails.
                pageIndex++;
                loadDevices(false);
            }
        });

        // The StateView's retry reloads as a refresh, using the current pageIndex.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadDevices(true);
            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // The root id is read as an int extra, so a missing extra leaves -1.
        rootId = intent.getIntExtra(MineDeviceActivity.INTENT_ROOT_ID_KEY, -1);
        this.setTitle(R.string.title_device_favor);
        deviceGridView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
        deviceGridView.setPullToRefreshOverScrollEnabled(false);
        deviceAdapter = new MineDeviceAdapter(this, getResources().getDisplayMetrics().widthPixels, new MineDeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onClick(int position, View view) {
                // Without the VIDEO privilege a toast is shown and no player opens.
                if (!hasPrivilege("VIDEO")) {
                    ToastUtils2.showToast(MineFavorDeviceActivity.this, R.string.privileges_none);
                    return;
                }
                openDevice(position);
            }
        });
        deviceGridView.setAdapter(deviceAdapter);

        // The first refresh starts 500 ms after setup for a logged-in user. With no user the login
        // screen opens and no request is made.
        if(getCurrentUser() != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deviceGridView.setRefreshing();
                }
            }, 500);
        } else {
            startActivity2(LoginActivity.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

    }

    /**
     * Any DeviceActionHolder event reloads the list from page 0 through the refresh listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceActionHolder holder) {
        if(holder != null) {
            deviceGridView.setRefreshing();
        }
    }

    private void openDevice(int pos) {
        try {
            List<Device> devices = deviceAdapter.getList();
            // The tapped device supplies the department name and id, and playback is started at
            // its index in the full list. Any exception, including a non-numeric depId, is printed
            // and swallowed.
            Device firstDevice = devices.get(pos);
            IntentLauncher.startVideo(MineFavorDeviceActivity.this
                    , devices
                    , pos
                    , firstDevice.getDepName()
                    , Integer.parseInt(firstDevice.getDepId())
                    , "INTENT_FROM_MINE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the token, the offset and the page size to the favourites endpoint. pageIndex 2 gives
     * index "90" and num "45".
     */
    private void loadDevices(final boolean refresh) {
        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("index", String.valueOf(this.pageIndex * pageSize));
        params.put("num", String.valueOf(pageSize));
        if (rootId != -1) {
            params.put("rootId", rootId);
        }
        HttpRequestHelper.post("service/getFavorList.action", params, new
                HttpResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResponse((String) data);
                    }

                    public void handleResponse(String responPress) {
                        Logger.debug(LOG_TAG, responPress);
                        ApiResponse<Device> response = ResponseParser.getInstance().parseDeviceList(MineFavorDeviceActivity.this, responPress);

                        if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                            totalCount = response.getData().getTotalCount();
                            devices = response.getData().getList();
                            if (refresh) {
                                handler.sendEmptyMessage(4097);
                            } else {
                                handler.sendEmptyMessage(4098);
                            }
                        } else {
                            ToastUtils.showSnackbar(deviceGridView, response.getData().getMessage());
                            // Both a server error and a network failure undo a load-more's page
                            // increment, so the next pull-up asks for the same offset again.
                            if (!refresh) {
                                pageIndex--;
                            }
                            deviceGridView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Logger.debug(LOG_TAG, "code --> " + errorNo + " msg --> " + strMsg);
                        ToastUtils.showSnackbar(deviceGridView, strMsg);
                        if (!refresh) {
                            pageIndex--;
                        }
                        deviceGridView.onRefreshComplete();
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * Page timing for analytics starts here and ends in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(LOG_TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(LOG_TAG);
    }
}

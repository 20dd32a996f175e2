/*
 * Shows the shops carrying one tag in a pull-to-refresh grid, twenty at a time. The tag id and
 * title come from the launching intent. A refresh started in loadData triggers the first loadShops
 * call; pulling down reloads from page 0, and pulling up appends the next page. Replies post
 * message 4097 (replace), 4098 (append) or 4099 (failure) to dispatchMessage, which updates the
 * adapter and turns pull-up off once every shop is shown. Tapping a shop opens video for its
 * devices.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.adapter.FavorShopAdapter3;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.widgets.ProgressTypeLayout;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.NoneScrollGridView;
import com.teldatro.framework.widgets.ObservableScrollView;

import java.util.List;

/**
 * 根据标签进入店铺
 */
public class LeableShopActivity extends ToolbarActivity {
    /**
     * Intent extra keys: the tag id (an int) and the tag name used as the title.
     */
    public final static String EXTRA_SHOP_LEABLE = "INTENT_SHOPLEABLE";
    public final static String EXTRA_LEABLE_NAME = "INTENT_LEABLENAME";
    @Bind(R.id.leableshop_shop_gv)
    NoneScrollGridView mLiveListGv;
    private List<FavorShop> shops;
    private String leableName;
    private FavorShopAdapter3 adapter;
    @Bind(R.id.leableshop_scrollview)
    ObservableScrollView mLiveListOsv;
    @Bind(R.id.leableshop_page_layout)
    ProgressTypeLayout mDataLayout;

    private String logTag = LeableShopActivity.class.getSimpleName();

    /**
     * Paging state: pageIndex is the next page to fetch and advances only after a successful
     * reply. totalCount is the server's total and decides whether more pages exist.
     */
    private int tagId = 0;

    private int pageIndex = 0;
    private int pageSize = 20;
    private int totalCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leableshop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so tagId and leableName are set before any
        // base-class setup runs; a missing tag id becomes 0.
        Intent intent = getIntent();
        tagId = intent.getIntExtra(EXTRA_SHOP_LEABLE, 0);
        leableName = intent.getStringExtra(EXTRA_LEABLE_NAME);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                // A refresh replaces the list: the old items are cleared first, then the new page
                // is added.
                if (adapter != null && !adapter.getList().isEmpty()) {
                    adapter.getList().clear();
                }
                if (!CollectionUtils.isEmpty(shops)) {
                    mDataLayout.showContent();
                    adapter.getList().addAll(shops);
                    adapter.notifyDataSetChanged();
                } else {
                    mDataLayout.showEmpty(getResources().getDrawable(R.drawable.error_no_file),
                            null, getString(R.string.shop_search_none));
                }
                mLiveListOsv.onRefreshComplete();
                // Pull-up stays on only while shops remain. For example, with 45 in total, showing
                // 20 or 40 keeps BOTH, and showing 45 leaves pull-from-start only.
                if (adapter.getCount() >= totalCount) {
                    mLiveListOsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mLiveListOsv.setMode(PullToRefreshBase.Mode.BOTH);
                }
                break;
            case 4098:
                // An empty appended page changes nothing but still ends the refresh.
                if (shops != null && !shops.isEmpty()) {
                    mDataLayout.showContent();
                    adapter.getList().addAll(shops);
                    adapter.notifyDataSetChanged();
                }
                mLiveListOsv.onRefreshComplete();
                if (adapter.getCount() >= totalCount) {
                    mLiveListOsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mLiveListOsv.setMode(PullToRefreshBase.Mode.BOTH);
                }
                break;
            case 4099:
                // A failure replaces the page with the load-failed state.
                mDataLayout.showEmpty(getResources().getDrawable(R.drawable.error_load_failure),
                        null, getString(R.string.load_failed_drop_refresh));
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initEvents() {
        mLiveListOsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to page 0 before the request makes a pull-down fetch the first page
                // again.
                pageIndex = 0;
                loadShops(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Uses the current pageIndex, which a failed load leaves unchanged, so pulling up
                // again retries the same page.
                loadShops(false);
            }
        });
        mLiveListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavorShop shopInfo = adapter.getList().get(position);
                //根据设备列表打开直播界面
                openShopDevices(shopInfo);
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(leableName);
        adapter = new FavorShopAdapter3(this);
        mLiveListGv.setAdapter(adapter);

        // loadShops is only called from the refresh listener, so this delayed setRefreshing is
        // what fetches the first page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLiveListOsv.setRefreshing();
            }
        }, 500);/*延迟500毫秒手动刷新*/

    }

    private void loadShops(final boolean isdown) {
        RequestParams rp = new RequestParams();
        if (getCurrentUser() == null) {
            return;
        }
        rp.put("token", getCurrentUser().getToken());
        rp.put("tagId", tagId);
        // index is an item offset, not a page number: page 2 with 20 per page starts at 40.
        rp.put("index", pageIndex * pageSize);
        rp.put("num", pageSize);
        HttpRequestHelper.request(false, "service/getTagShops.action", rp, new
                HttpResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleShopResponse((String) o);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Logger.log(logTag, "code --> " + errorNo + " msg --> " + strMsg);
                        mLiveListOsv.onRefreshComplete();
                        handler.sendEmptyMessage(4099);
                    }

                    public void handleShopResponse(String response) {
                        ApiResponse<FavorShop> apiResponse = ResponseParser
                                .getInstance().parseFavorShopList(LeableShopActivity.this, response);
                        if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                            totalCount = apiResponse.getData().getTotal();
                            shops = apiResponse.getData().getList();
                            if (isdown) {
                                handler.sendEmptyMessage(4097);
                            } else {
                                handler.sendEmptyMessage(4098);
                            }
                            // pageIndex advances after both a refresh and an append, so the next
                            // pull-up asks for the following page.
                            pageIndex++;
                        } else {
                            ToastUtils.show(LeableShopActivity.this,
                                    apiResponse.getData().getMessage());
                            // On an error code the refresh is ended and the failure state is
                            // shown, the same as for a network failure.
                            mLiveListOsv.onRefreshComplete();
                            handler.sendEmptyMessage(4099);
                        }
                    }

                });
    }

    /**
     * 打开店铺的设备列表
     */
    private void openShopDevices(FavorShop shopInfo) {
        // A shop without devices gets a snackbar instead of the video screen; otherwise video
        // opens at its first device.
        List<Device> mDeviceModel = shopInfo.getDevices();
        if (CollectionUtils.isEmpty(mDeviceModel)) {
            com.dallalix.teldatro.util.ToastUtils.showSnackbar(mLiveListOsv,
                    getString(R.string.problem_operate_video_error));
            return;
        }
        IntentLauncher.startVideo(LeableShopActivity.this,
                mDeviceModel, 0, shopInfo.getName(), shopInfo.getId(),
                "INTENT_FROM_MINE");
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }
}

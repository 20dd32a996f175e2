/*
 * Lists TV devices under a root id in a RecyclerView and reloads them on refresh.
 * TvDevicePresenter loads the devices and reports back through showTvDevices, which refills the
 * shared devices list and sends message 4097 through mHandler. onMessage then shows the content
 * state and notifies the adapter. The adapter created in initView has to exist before that message
 * is handled.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.TvDeviceModel;
import com.dallalix.teldatro.ui.activity.contactorg.view.TvDeviceView;
import com.dallalix.teldatro.ui.activity.presenter.TvDevicePresenter;
import com.dallalix.teldatro.ui.adapter.TvDeviceAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import android.support.v7.widget.DividerItemDecoration;
import com.teldatro.framework.network.NetworkResponse;

import java.util.ArrayList;
import java.util.List;

public class TvDeviceListActivity extends BaseRefreshMvpActivity implements TvDeviceView {

    @Bind(R.id.recycleview)
    RecyclerView recyclerView;

    /**
     * Set once in onInitData and reused by onRefresh for every reload.
     */
    private String rootId;

    /**
     * One list object for the activity's lifetime: it is the list handed to the adapter, and
     * showTvDevices clears and refills it in place.
     */
    private List<TvDeviceModel> devices = new ArrayList<>();

    private TvDeviceAdapter adapter;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public TvDevicePresenter newPresenter() {
        return new TvDevicePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tv_dev_list;
    }

    @Override
    protected void onMessage(Message msg) {
        // 4097 is the only message acted on; any other is ignored.
        switch (msg.what) {
            // devices loaded
            case 4097:
                mStateView.showContent();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // The intent's extras, read after initView: the first load waits for the root id.
        rootId = savedInstanceState.getString("INTENT_ROOT_ID_TAG");
        ((TvDevicePresenter) getPresenter()).loadTvDevices(this, rootId);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_device_list));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);


        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(manager);

        // The adapter is given the devices field itself, which later loads refill.
        adapter = new TvDeviceAdapter(this, R.layout.item_tvdevlistadpter, devices);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        ((TvDevicePresenter) getPresenter()).loadTvDevices(this, rootId);
    }

    @Override
    protected void onViewCreated(View view) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onNetworkError(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public void showTvDevices(boolean success, List<TvDeviceModel> shopList) {
        // A failed load leaves the current list and screen state untouched. On success the
        // contents are swapped, and the redraw goes through mHandler instead of calling the
        // adapter here.
        if (success) {
            devices.clear();
            devices.addAll(shopList);
            mHandler.sendEmptyMessage(4097);
        }
    }
}

/*
 * Shows one store's devices a page at a time and lets the manager send a reminder about the
 * offline ones. start() packs the store id, name and two counts into the intent, and readArguments
 * unpacks them before initViews uses them for the title, the count line and the remind button.
 * refresh and loadMore both go through requestDevices, which records the page being asked for. The
 * presenter answers through onResultWithCode for the list and through onResult for the reminder. A
 * requested page becomes the current page only when its list actually arrives.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.DeviceStatusListForAppEntity;
import com.dallalix.teldatro.networkApi.device2.DeviceParams;
import com.dallalix.teldatro.ui.activity.contactorg.view.IndexedResultView;
import com.dallalix.teldatro.ui.activity.presenter.DeviceStatusPresenter;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店设备状态: the devices of one store with their online state, paged, and a button that reminds
 * the store's owner of its offline devices.
 */
public class StoreDevicesStatusActivity extends BaseRefreshMvpActivity implements IndexedResultView {

    /**
     * Extra keys shared by start() and readArguments(). If the two fall out of step, the screen
     * opens with null names and zero counts.
     */
    private static final String KEY_DEP_ID = "INTENT_DEP_ID";
    private static final String KEY_DEP_NAME = "INTENT_DEP_NAME";
    private static final String KEY_OFFLINE = "INTENT_OFFLINE_COUNT";
    private static final String KEY_TOTAL = "INTENT_TOTAL_COUNT";

    @Bind(R.id.tv_device_count)
    TextView tvCount;
    @Bind(R.id.tv_remind)
    Button tvRemind;
    @Bind(R.id.recycleview)
    RecyclerView recycleview;

    private String depId;
    private String depName;
    /**
     * Counts handed over by the caller. They are shown as given and sent back with the reminder,
     * and are never recomputed from the loaded rows.
     */
    private int offlineCount;
    private int totalCount;

    private final int pageSize = 20;
    /**
     * pageNumber is the last page actually received, and requestedPage is the one in flight.
     * Keeping them apart means a failed load-more leaves pageNumber unchanged, so the next
     * load-more asks for the same page again.
     */
    private int pageNumber = 1;
    private int requestedPage = 1;
    /**
     * Every row received so far, across all pages. The adapter is handed a fresh copy on each
     * update rather than this list itself.
     */
    private final List<DeviceStatusListForAppEntity> devices = new ArrayList<>();
    private StatusAdapter adapter;

    public static void start(Context context, String depId, String depName, int offlineCount, int totalCount) {
        Intent intent = new Intent(context, StoreDevicesStatusActivity.class);
        intent.putExtra(KEY_DEP_ID, depId);
        intent.putExtra(KEY_DEP_NAME, depName);
        intent.putExtra(KEY_OFFLINE, offlineCount);
        intent.putExtra(KEY_TOTAL, totalCount);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_devices_status;
    }

    @Override
    public Presenter createPresenter() {
        return new DeviceStatusPresenter();
    }

    @Override
    protected void readArguments(Bundle extras) {
        depId = extras.getString(KEY_DEP_ID);
        depName = extras.getString(KEY_DEP_NAME);
        offlineCount = extras.getInt(KEY_OFFLINE);
        totalCount = extras.getInt(KEY_TOTAL);
    }

    @Override
    protected void initViews() {
        setTitle(depName);
        // The count line is built from the handed-over numbers in order. For example, offlineCount
        // 3 and totalCount 12 fill the first and second format arguments.
        tvCount.setText(getString(R.string.store_devices_status_count, offlineCount, totalCount));
        // Only a store with offline devices has something to remind its owner of.
        tvRemind.setVisibility(offlineCount > 0 ? View.VISIBLE : View.GONE);
        // The reminder reuses the store id, name and counts this screen was opened with. Its
        // outcome comes back through onResult.
        tvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DeviceStatusPresenter) getPresenter()).submitDeviceAction(
                        DeviceParams.departmentDeviceParams(StoreDevicesStatusActivity.this, depId, depName, offlineCount, totalCount));
            }
        });
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StatusAdapter();
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Nothing is requested when the bound list is missing, because the result handler writes
        // to the adapter set up in initViews.
        if (recycleview == null) {
            return;
        }
        // Pull-to-refresh is on and load-more is off until the first page shows whether more rows
        // exist.
        enableRefresh(true, false);
        requestDevices(true);
    }

    @Override
    public void refresh() {
        requestDevices(true);
    }

    @Override
    public void loadMore() {
        requestDevices(false);
    }

    private void requestDevices(boolean isRefresh) {
        // Example: after pages 1 and 2 have arrived, pageNumber is 2, so a load-more asks for page
        // 3 and a refresh asks for page 1.
        requestedPage = isRefresh ? 1 : pageNumber + 1;
        ((DeviceStatusPresenter) getPresenter()).loadDeviceStatusList(
                DeviceParams.deviceLogParams(this, depId, requestedPage, pageSize, 0));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResultWithCode(int flag, Object object, int totalCount) {
        // Flag 0 is ignored entirely and leaves the refresh indicator as it is. Flag 1 carries a
        // page of devices, and any other value is treated as a failure.
        if (flag == 0) {
            return;
        }
        setRefreshing(false);
        if (flag == 1) {
            // The answered page becomes current only here. Page 1 means a refresh, so the old rows
            // are dropped before the new ones are appended.
            pageNumber = requestedPage;
            if (pageNumber == 1) {
                devices.clear();
            }
            if (object != null) {
                devices.addAll((List<DeviceStatusListForAppEntity>) object);
            }
            adapter.refreshList(new ArrayList<>(devices));
            // The totalCount used here is the server's figure passed to this method, and it
            // shadows the field from the intent. Load-more stays on while fewer rows are held than
            // that total: 40 of 45 keeps it on, 45 of 45 turns it off.
            enableRefresh(true, devices.size() < totalCount);
            // The empty or content state is switched only when the base class provides a state
            // view.
            if (mStateView != null) {
                if (devices.isEmpty()) {
                    mStateView.showEmpty();
                } else {
                    mStateView.showContent();
                }
            }
        } else {
            ToastUtils.show(this, getString(R.string.get_data_exception));
        }
    }

    @Override
    public void onResult(int flag, Object object) {
        // Reminder result: 1 shows the success toast and 2 the failure toast. Any other flag shows
        // nothing.
        if (flag == 1) {
            ToastUtils.show(this, getString(R.string.remind_store_boss) + getString(R.string.success));
        } else if (flag == 2) {
            ToastUtils.show(this, getString(R.string.remind_store_boss) + getString(R.string.failed));
        }
    }

    /** One row per device: its name, type and whether it is online. */
    class StatusAdapter extends BaseRecyclerAdapter<DeviceStatusListForAppEntity> {

        StatusAdapter() {
            super(StoreDevicesStatusActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_device_status, parent, false);
            // A bare anonymous holder is enough because onBindViewHolder looks each view up by id
            // on every bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows come from the base adapter's mList, which refreshList fills. An online value of
            // 1 shows the online text, and any other value shows offline.
            DeviceStatusListForAppEntity device = mList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_store_name)).setText(device.deviceName);
            ((TextView) holder.itemView.findViewById(R.id.tv_device_type)).setText(device.deviceType);
            ((TextView) holder.itemView.findViewById(R.id.tv_proportion)).setText(
                    device.online == 1 ? R.string.store_devices_status_online : R.string.device_offline);
        }
    }
}

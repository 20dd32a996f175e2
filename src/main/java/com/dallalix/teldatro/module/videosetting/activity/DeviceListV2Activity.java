/*
 * Lists one shop's devices and sends each row action to RelationDevicePresenter, which answers
 * through the DeviceListView callbacks further down. Every load or pull-to-refresh sends two
 * requests. One fetches the setting rows shown in the list, kept in models. The other fetches up
 * to 100 playable devices, kept in playableDevices. A row tap plays a device only when its mac
 * appears in that second list. Relating cameras opens RelationDeviceFragment in
 * fragment_container. A successful relate or unrelate reloads both lists, and a successful relate
 * also closes the panel. While relationFragment is non-null the panel counts as open, and a back
 * press closes it before leaving the screen.
 */
package com.dallalix.teldatro.module.videosetting.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.module.videosetting.adapter.DeviceListNVRAdapter;
import com.dallalix.teldatro.module.videosetting.fragment.RelationDeviceFragment;
import com.dallalix.teldatro.module.videosetting.model.AddNvrDevice;
import com.dallalix.teldatro.module.videosetting.model.DeviceListModel;
import com.dallalix.teldatro.module.videosetting.model.DeviceRelationModel;
import com.dallalix.teldatro.module.videosetting.model.RemoveDeviceRelation;
import com.dallalix.teldatro.module.videosetting.model.RemoveRelationModel;
import com.dallalix.teldatro.module.videosetting.presenter.RelationDevicePresenter;
import com.dallalix.teldatro.module.videosetting.view.DeviceListView;
import com.dallalix.teldatro.result.BatchSnapShotResult;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The devices of one shop for setting up: update, restart, relate the cameras an NVR finds, undo
 * a camera's relation, and play a device by tapping its name. Opened by
 * VideoSettingNavigator.openDeviceList with the shop's root id and name.
 */
public class DeviceListV2Activity extends BaseRefreshMvpActivity implements DeviceListView,
        DeviceListNVRAdapter.OnDeviceOperateListener, RelationDeviceFragment.OnRelationListener {

    /** Devices fetched for playing: one page large enough for a shop. */
    private static final int PLAYABLE_PAGE_SIZE = 100;

    /**
     * Filled by the generated view binder on bind and set back to null on unbind.
     */
    @Bind(R.id.recycleview)
    RecyclerView recyclerView;

    /**
     * Sent with both loads, and parsed as the numeric shop id when playing, so a non-empty value
     * must be digits.
     */
    private String rootId;
    /**
     * Used as the screen title when non-empty, and passed to the video player as the shop name.
     */
    private String shopName;
    private DeviceListNVRAdapter adapter;
    /**
     * Rows as last loaded; adapter positions index into it. The adapter always gets a copy, so
     * clearing this list doesn't empty the one the adapter holds.
     */
    private final List<DeviceListModel> models = new ArrayList<>();
    /**
     * Devices matched to rows by mac for playing; replaced on each load and cleared on a list
     * error.
     */
    private final List<Device> playableDevices = new ArrayList<>();
    /**
     * Non-null only while the relation panel is shown.
     */
    private RelationDeviceFragment relationFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_device_list_v2;
    }

    @Override
    public Presenter createPresenter() {
        return new RelationDevicePresenter();
    }

    /**
     * The cast holds because createPresenter always returns a RelationDevicePresenter.
     */
    private RelationDevicePresenter presenter() {
        return (RelationDevicePresenter) getPresenter();
    }

    @Override
    protected void readArguments(Bundle extras) {
        // Bundle.getString gives null for a missing key, so both fields may be null. A null
        // shopName falls back to the default title, while a null rootId is sent to the presenter
        // as is.
        rootId = extras.getString("INTENT_ROOT_ID_TAG");
        shopName = extras.getString("INTENT_SHOP_NAME");
    }

    @Override
    protected void initViews() {
        // With no shop name, the generic device list title is shown.
        setTitle(StringUtils.isEmpty(shopName) ? getString(R.string.title_device_list) : shopName);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is both the context and the listener that receives every row action.
        adapter = new DeviceListNVRAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Nothing loads when the views weren't bound.
        if (recyclerView == null) {
            return;
        }
        enableRefresh(true, false);
        reloadDevices();
    }

    @Override
    public void refresh() {
        reloadDevices();
    }

    private void reloadDevices() {
        // Both requests go out together, and their answers come back separately through
        // showDeviceList and showDevices.
        presenter().loadDeviceModels(this, rootId);
        // Only page 1 is requested, so just the first 100 playable devices can be matched by
        // onItemClick.
        presenter().loadDeviceList(this, rootId, 1, PLAYABLE_PAGE_SIZE);
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true consumes the back press, so the panel closes and the screen stays.
        if (relationFragment != null) {
            closeRelations();
            return true;
        }
        return false;
    }

    /* ---------------- row actions ---------------- */

    @Override
    public void onUpdateClick(int position, DeviceListModel model) {
        // The row's position is sent with its id; showDeviceStatus later updates whichever
        // in-range row position it is given.
        presenter().getRelationResult(this, position, model.getId());
    }

    @Override
    public void onRestartClick(int position, DeviceListModel model) {
        presenter().updatePassword(this, model.getId(), model.getMac(), true);
    }

    @Override
    public void onRelateClick(int position, DeviceListModel model) {
        // The relation request is keyed by the row's mac, not its id.
        presenter().loadRelations(this, this, model.getMac());
    }

    @Override
    public void onUnrelateClick(int position, DeviceListModel model) {
        // The relation is held by the parent NVR: its mac and the camera's id undo it.
        DeviceListModel parent = findById(model.getpId());
        // When pId is null or matches no loaded row, the camera's own mac is sent instead of the
        // parent's.
        String parentMac = parent != null ? parent.getMac() : model.getMac();
        presenter().removeRelation(this, position, new RemoveDeviceRelation(parentMac, model.getId()));
    }

    @Override
    public void onItemClick(int position, DeviceListModel model) {
        // Linear scan matching mac while ignoring case. The first match wins, and devices without
        // a mac are skipped.
        for (int i = 0; i < playableDevices.size(); i++) {
            Device device = playableDevices.get(i);
            if (device.getMac() != null && device.getMac().equalsIgnoreCase(model.getMac())) {
                // An empty root id plays with shop id 0, while a non-numeric one makes parseInt
                // throw NumberFormatException.
                int shopId = StringUtils.isEmpty(rootId) ? 0 : Integer.parseInt(rootId);
                // Only the matched device is handed over, so the player starts at index 0 of a
                // one-item list.
                IntentLauncher.startVideo(this, Collections.singletonList(device), 0, shopName, shopId);
                return;
            }
        }
        // No playable device carries this mac, so the row is reported as offline.
        ToastUtils2.showToast(this, getString(R.string.device_offline));
    }

    /**
     * Returns null for a null id or when nothing matches; if ids repeat, the first row wins.
     */
    private DeviceListModel findById(String id) {
        if (id == null) {
            return null;
        }
        for (DeviceListModel model : models) {
            if (id.equals(model.getId())) {
                return model;
            }
        }
        return null;
    }

    /* ---------------- relations ---------------- */

    @Override
    public void onAddRelation(AddNvrDevice addNvrDevice) {
        presenter().searchRelations(this, this, addNvrDevice);
    }

    private void closeRelations() {
        if (relationFragment != null) {
            // commitAllowingStateLoss lets the panel close even after the activity's state was
            // saved, where commit would throw.
            getSupportFragmentManager().beginTransaction().remove(relationFragment).commitAllowingStateLoss();
            relationFragment = null;
        }
        // The container is hidden even when no fragment was open.
        findViewById(R.id.fragment_container).setVisibility(View.GONE);
    }

    /* ---------------- DeviceListView ---------------- */

    @Override
    public void showDeviceList(List<DeviceListModel> list) {
        // Only this answer stops the refresh indicator; showDevices leaves it alone.
        setRefreshing(false);
        models.clear();
        // A null list counts as empty, so the empty state is shown.
        if (list != null) {
            models.addAll(list);
        }
        adapter.refreshList(new ArrayList<>(models));
        // mStateView comes from the base class and may be absent, so it is checked first.
        if (mStateView != null) {
            if (models.isEmpty()) {
                mStateView.showEmpty();
            } else {
                mStateView.showContent();
            }
        }
    }

    @Override
    public void showDevices(List<Device> list, Integer total) {
        // The list is replaced wholesale. A null answer leaves it empty, and every tap then
        // reports offline.
        playableDevices.clear();
        if (list != null) {
            playableDevices.addAll(list);
        }
    }

    @Override
    public void showRelations(String sn, List<DeviceRelationModel> list) {
        // The container is made visible before the fragment goes in, so the panel shows at once.
        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        relationFragment = RelationDeviceFragment.newInstance(sn, this);
        // commitNow runs the transaction immediately, so the fragment is attached before
        // updateDevices gets the list. Calling this again replaces the open fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, relationFragment).commitNow();
        relationFragment.updateDevices(list);
    }

    @Override
    public void showRelationList(List<DeviceRelationModel> list) {
        // The NVR took the chosen cameras: back to the list, which now shows them.
        closeRelations();
        ToastUtils2.showToast(this, getString(R.string.device_stting_related));
        // This also refreshes playableDevices, so the new cameras can be played.
        reloadDevices();
    }

    @Override
    public void showDeviceStatus(int position, Integer status) {
        // Positions out of range, for example after a reload shrank the list, are ignored.
        if (position >= 0 && position < models.size()) {
            models.get(position).setStatus(status);
            adapter.refreshList(new ArrayList<>(models));
        }
    }

    @Override
    public void showRemoveRelationResult(int position, RemoveRelationModel model) {
        ToastUtils2.showToast(this, getString(R.string.device_stting_disrelated));
        // The position and model are not used; a full reload redraws every row instead.
        reloadDevices();
    }

    @Override
    public void showUnbindError(String deviceId) {
        // Reported when the restart command was taken.
        ToastUtils2.showToast(this, getString(R.string.device_restart_sent));
    }

    @Override
    public void showSnapShots(List<BatchSnapShotResult> list) {
    }

    @Override
    public void showListError(String message) {
        // No message is shown. Taps then report offline until a later load succeeds.
        playableDevices.clear();
    }

    @Override
    public void showRelationError(String message) {
        // Stops the refresh indicator as showDeviceList would, then shows the message.
        setRefreshing(false);
        showError(message);
    }

    @Override
    public void showOfflineError(String message) {
        showError(message);
    }

    @Override
    public void showOnlineError(String message) {
        showError(message);
    }

    @Override
    public void showSnapShotError(String message) {
    }

    @Override
    public void showBindError(String message) {
        showError(message);
    }

    @Override
    public void showRemoveError(String message) {
        showError(message);
    }

    @Override
    public void showDeleteError(String message) {
        showError(message);
    }

    private void showError(String message) {
        // A null or empty message falls back to the generic data error text.
        ToastUtils2.showToast(this, StringUtils.isEmpty(message) ? getString(R.string.get_data_exception) : message);
    }
}

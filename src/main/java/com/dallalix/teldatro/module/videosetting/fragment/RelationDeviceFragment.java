/*
 * Shows a list of relation devices, lets the user give a user name and password for each chosen
 * row, and hands the chosen devices with the recorder serial number to a listener when the button
 * is pressed. newInstance stores the serial number and listener, initViews wires the button, and
 * initData builds the adapter over the devices list, which updateDevices later refills. A row
 * selection saves its index and device in fields that the shared input dialog's confirm callback
 * reads back, so the selection must always precede the dialog. The adapter created in initData is
 * used by the button, the dialog and updateDevices.
 */
package com.dallalix.teldatro.module.videosetting.fragment;

import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.common.view.InputDialogHelper;
import com.dallalix.teldatro.module.common.view.InputInformationView;
import com.dallalix.teldatro.module.videosetting.adapter.DeviceRelationListAdapter;
import com.dallalix.teldatro.module.videosetting.model.AddNvrDevice;
import com.dallalix.teldatro.module.videosetting.model.DeviceRelationModel;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RelationDeviceFragment extends BaseRefreshFragment {

    @Bind(R.id.relation_device_recyclerview)
    RecyclerView mRecyclerView;

    @Bind(R.id.relation_device_btn)
    Button mRelationBtn;

    /**
     * Set only by newInstance; when null, a button press does nothing past the fast-click check.
     */
    private OnRelationListener listener;
    /**
     * Copied into every AddNvrDevice built on a button press.
     */
    private String serialNo;
    /**
     * Backing rows for the adapter; updateDevices replaces its contents in place, and the adapter
     * receives it through addList.
     */
    private List<DeviceRelationModel> devices = new ArrayList<>();

    private DeviceRelationListAdapter adapter;
    /**
     * Index and device from the most recent row selection, read by the dialog's confirm callback
     * to know which row the typed credentials belong to.
     */
    private int position;
    private AddNvrDevice.DeviceBos selectedDevice;
    /**
     * Built on the first showInputDialog call and reused for every later row.
     */
    private InputDialogHelper inputDialog;

    /**
     * Fields are assigned on the new object directly, so the fragment has no serial number or
     * listener unless it is made here.
     */
    public static RelationDeviceFragment newInstance(String serialNo, OnRelationListener listener) {
        RelationDeviceFragment fragmeent = new RelationDeviceFragment();
        fragmeent.serialNo = serialNo;
        fragmeent.listener = listener;
        return fragmeent;
    }


    @Override
    protected void initViews() {
        mRelationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when isFastClick(600L) is true, so quick repeat presses don't send
                // the same request twice.
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }

                if (listener != null) {
                    // Fill in the request with the selected devices, then hand it to the listener on the main thread
                    Flowable.just(new AddNvrDevice())
                            .subscribeOn(Schedulers.computation())
                            .doOnNext(new Consumer<AddNvrDevice>() {
                                @Override
                                public void accept(AddNvrDevice addNvrDevice) throws Exception {
                                    // Runs on the computation scheduler, reading the adapter's
                                    // current selection and the stored serial number into the new
                                    // request.
                                    addNvrDevice.setDeviceBos(adapter.getSelectedDevices());
                                    addNvrDevice.setSerialNo(serialNo);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<AddNvrDevice>() {
                                @Override
                                public void accept(AddNvrDevice addNvrDevice) throws Exception {
                                    // Delivered on the main thread because of observeOn, so the
                                    // listener may update views directly.
                                    listener.onAddRelation(addNvrDevice);
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void initData() {
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // measuring itself on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Selecting a row stores its index and device, then opens the dialog titled with that
        // row's ipcMac and an empty starting value.
        adapter = new DeviceRelationListAdapter(getActivity(), new DeviceRelationListAdapter.OnRelationSelectListener() {
            @Override
            public void onRelationSelected(int position, AddNvrDevice.DeviceBos select, String ipcMac) {
                RelationDeviceFragment.this.position = position;
                RelationDeviceFragment.this.selectedDevice = select;
                showInputDialog(RelationDeviceFragment.this.getString(R.string.device_relation_username_password, ipcMac), "");
            }
        });
        // Seeds the adapter with whatever devices holds at this moment; updateDevices fills it
        // later.
        adapter.addList(devices);
        mRecyclerView.setAdapter(adapter);

    }


    /**
     * Creates the dialog once, then on every call resets its title and contents before showing it,
     * since one instance serves all rows.
     */
    private void showInputDialog(String title, String value) {
        if (inputDialog == null) {
            inputDialog = new InputDialogHelper(getActivity(), new InputInformationView.InputListener() {
                @Override
                public void onInputConfirmed(int msgWhat, String... content) {
                    if (adapter != null) {
                        // content[0] becomes the user name and content[1] the password of the last
                        // selected device, which the adapter then records at the saved position
                        // under its ipcmac.
                        selectedDevice.setUserName(content[0]);
                        selectedDevice.setPasswd(content[1]);
                        adapter.addSelectedDevice(position, selectedDevice.getIpcmac(), selectedDevice);
                    }

                    if (inputDialog != null) {
                        inputDialog.hide();
                    }
                }

                @Override
                public void onCancel(int msgWhat) {
                    if (inputDialog != null) {
                        inputDialog.hide();
                    }
                }
            });

            // Applied only when the dialog is first built; later calls keep this setting.
            inputDialog.getInformationView().setBottomInputVisible(2);
        }

        inputDialog.getInformationView().setTitle(title);
        inputDialog.getInformationView().setContents(value);
        inputDialog.show();
    }

    /**
     * A null or empty list leaves the current rows and selection untouched; otherwise the rows are
     * swapped for the new models, earlier selections are cleared and the list redraws. For
     * example, passing three models after five shown gives three rows and nothing selected. Any
     * exception is printed and swallowed.
     */
    public void updateDevices(List<DeviceRelationModel> models) {
        try {
            if (!CollectionUtils.isEmpty(models)) {
                devices.clear();
                devices.addAll(models);
                adapter.clearList();
                adapter.addList(devices);
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleMessage3(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relation_devices;
    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    /**
     * Receives the request filled with the selected devices and serial number, on the main thread.
     */
    public interface OnRelationListener {
        void onAddRelation(AddNvrDevice addNvrDevice);
    }
}

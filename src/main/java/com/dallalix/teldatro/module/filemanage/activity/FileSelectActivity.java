/*
 * Browses the device's external storage one folder level at a time, with a horizontal breadcrumb
 * row above the file list. floorMap maps each depth to the name and path of the folder open at
 * that depth, and currentFloor is the depth now shown. Opening a folder or tapping a breadcrumb
 * changes the depth and asks FileSelectPresenter to load that path. The presenter answers through
 * showSelectOptions, which refills the file list and rebuilds the breadcrumbs from depths 0 to
 * currentFloor. Tapping an item that is not a folder toggles its selection and updates the count
 * on the confirm button.
 */
package com.dallalix.teldatro.module.filemanage.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.filemanage.FileSelectBean;
import com.dallalix.teldatro.model.filemanage.FileSelectFloorBean;
import com.dallalix.teldatro.module.filemanage.adapter.FileSelectAdapter;
import com.dallalix.teldatro.module.filemanage.adapter.FileSelectFloorAdapter;
import com.dallalix.teldatro.module.filemanage.view.FileSelectView;
import com.dallalix.teldatro.module.filemanage.presenter.FileSelectPresenter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import android.support.v7.widget.DividerItemDecoration;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileSelectActivity extends BaseRefreshMvpActivity implements FileSelectView {

    @Bind(R.id.recyclerview_file_select_navigation)
    RecyclerView navigationRecyclerView;

    @Bind(R.id.recyclerview_file_select_list)
    RecyclerView recyclerView;

    @Bind(R.id.tv_file_select_confirm)
    TextView confirmBtn;

    private FileSelectAdapter fileAdapter;

    private FileSelectFloorAdapter navigationAdapter;

    //记录楼层
    private Map<Integer, FileSelectFloorBean> floorMap = new HashMap<>();

    /**
     * Depth of the folder on screen, with 0 for the storage root. getNavigationFloors needs
     * floorMap to hold every key from 0 up to this value.
     */
    private int currentFloor = 0;

    @Override
    public Presenter createPresenter() {
        return createFilePresenter();
    }

    public FileSelectPresenter createFilePresenter() {
        return new FileSelectPresenter();
    }

    /**
     * Nothing is loaded here; initViews starts the first directory load itself.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_select;
    }

    @Override
    public void onInit() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.filemanage_select_file));
        currentFloor = 0;
        // Depth 0 always holds the external storage root under the root label; it is also the
        // first path loaded at the end of this method.
        floorMap.put(0, new FileSelectFloorBean(getString(R.string.filemanage_root), Environment.getExternalStorageDirectory().getAbsolutePath()));
        // Refresh stays off for this screen, since the list changes only through folder
        // navigation.
        enableRefresh(false,false);
        //fileAdapter
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration divider = new DividerItemDecoration(
                this,
                1);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(manager);
        fileAdapter = new FileSelectAdapter(this, itemListener);
        recyclerView.setAdapter(fileAdapter);

        LinearLayoutManager navigationManager = new LinearLayoutManager(this);
        // Breadcrumbs run horizontally, one entry per depth.
        navigationManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        navigationRecyclerView.setLayoutManager(navigationManager);
        navigationAdapter = new FileSelectFloorAdapter(this, navListener);
        navigationRecyclerView.setAdapter(navigationAdapter);

        ((FileSelectPresenter) getPresenter()).loadDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
        Logger.log("ferro","ferro 当前路径 0 " + Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    @Override
    protected void setListeners() {
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private FileSelectAdapter.FileSelectClickListener itemListener = new FileSelectAdapter.FileSelectClickListener() {
        @Override
        public void onItemClick(int position, FileSelectBean fileSelectBean) {
            // A file type of 0 is treated as a folder and everything else as a selectable file.
            // Example: opening "Docs" under "/sdcard" at depth 0 raises the depth to 1, stores
            // "/sdcard/Docs" under key 1 and loads that path.
            if (fileSelectBean.getFileType() == 0) {
                //进入文件夹
                currentFloor += 1;
                Logger.log("ferro","ferro 当前路径 " + currentFloor + "  " + fileSelectBean.getParentPath() + "/" + fileSelectBean.getFileName());
                floorMap.put(currentFloor, new FileSelectFloorBean(fileSelectBean.getFileName(), fileSelectBean.getParentPath() + "/" + fileSelectBean.getFileName()));
                ((FileSelectPresenter) getPresenter()).loadDirectory(fileSelectBean.getParentPath() + "/" + fileSelectBean.getFileName());

            } else {
                //根据是否选中状态进行更换设置
                if (fileAdapter.getList().get(position).isSelect()) {
                    // Flips the tapped item's flag, so tapping the same file twice leaves it
                    // unselected.
                    fileAdapter.getList().get(position).setSelect(false);
                } else {
                    fileAdapter.getList().get(position).setSelect(true);
                }
                // The whole current listing is then recounted, with folders skipped, so the button
                // shows how many files in this folder are selected.
                fileAdapter.notifyDataSetChanged();
                int selectCount = 0;
                if (!CollectionUtils.isEmpty(fileAdapter.getList())) {
                    for (int i = 0; i < fileAdapter.getList().size(); i++) {
                        if(fileAdapter.getList().get(i).getFileType() == 0){
                            //只要不是文件夹就算入内
                            continue;
                        }
                        if (fileAdapter.getList().get(i).isSelect()) {
                            selectCount++;
                        }
                    }
                }
                // With no selected files the button shows the plain label and is disabled; with 3
                // it shows the label followed by "(3)" and is enabled.
                if (selectCount == 0) {
                    confirmBtn.setText(
                            getString(R.string.filemanage_select));
                    confirmBtn.setEnabled(false);
                } else {
                    confirmBtn.setText(
                            getString(R.string.filemanage_select)
                            + "(" + selectCount + ")");
                    confirmBtn.setEnabled(true);
                }
            }
        }
    };

    /**
     * A breadcrumb's position equals its depth, because getNavigationFloors lists depths 0 to
     * currentFloor in order. Entries deeper than the tapped one stay in floorMap but no longer
     * appear. They are overwritten when a folder is next opened at that depth.
     */
    private FileSelectFloorAdapter.FileSelectFloorClickListener navListener = new FileSelectFloorAdapter.FileSelectFloorClickListener() {
        @Override
        public void onItemClick(int position) {
            currentFloor = position;
            Logger.log("ferro","ferro 当前路径 " + currentFloor + "  " + floorMap.get(currentFloor).getParentPath());
            ((FileSelectPresenter) getPresenter()).loadDirectory(floorMap.get(currentFloor).getParentPath());
        }
    };

    @Override
    protected void onClick2(View v) {

    }

    @Override
    public void onNetworkStatus(NetworkResponse.NetworkError error) {

    }

    @Override
    public void showSelectOptions(List<FileSelectBean> list, String parentPath) {
        // Every new listing resets the confirm button to the disabled plain label, so a count from
        // the previous folder never carries over.
        confirmBtn.setText(getString(R.string.filemanage_select));
        confirmBtn.setEnabled(false);
        mStateView.showContent();
        fileAdapter.clearList();
        fileAdapter.setList(list);
        fileAdapter.notifyDataSetChanged();
        navigationAdapter.clearList();
        navigationAdapter.setList(getNavigationFloors());
        // The breadcrumb for the current depth is highlighted, and after a tap on an earlier
        // breadcrumb that is the last entry in the row.
        navigationAdapter.setSelectedPosition(currentFloor);
        navigationAdapter.notifyDataSetChanged();
        if(CollectionUtils.isEmpty(list)){
            // The empty view with the empty-folder message replaces the content view only when the
            // listing is null or empty.
            mStateView.showEmptyWithMsg(getString(R.string.filemanage_folder_is_empty));
        }
    }

    /**
     * Builds the breadcrumb row from the stored folders at depths 0 to currentFloor; for
     * currentFloor 2 that gives the entries for keys 0, 1 and 2 in that order.
     */
    private List<FileSelectFloorBean> getNavigationFloors() {
        List<FileSelectFloorBean> list = new ArrayList<>();
        for (int i = 0; i <= currentFloor; i++) {
            list.add(floorMap.get(i));
        }
        return list;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}

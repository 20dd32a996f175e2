/*
 * Lets the user walk a folder tree one level at a time, then move or copy the items in the "data"
 * extra into the folder that is open. It can also create a new folder there. currentLevel indexes
 * floorMap, which holds for each level the open folder's id (read with getParentId), name and
 * code. folderCache maps a folder id to its listed children. Tapping a folder row goes one level
 * deeper and reads the cache or asks the presenter. Tapping a breadcrumb goes back to that level
 * using the cache only. The presenter delivers lists to showFolders, which redraws the breadcrumb
 * and the list. Level 0 is a root marker with id -1, and create and move are refused there.
 */
package com.dallalix.teldatro.module.filemanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.teldatro.framework.utils.Logger;
import com.google.gson.Gson;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.filemanage.FileFloorBean;
import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.model.filemanage.FileOperateBean;
import com.dallalix.teldatro.module.filemanage.adapter.FileFloorAdapter;
import com.dallalix.teldatro.module.filemanage.adapter.FileManageAdapter;
import com.dallalix.teldatro.module.filemanage.dialog.FileEditDialog;
import com.dallalix.teldatro.module.filemanage.presenter.FileMovePresenter;
import com.dallalix.teldatro.module.filemanage.view.FolderView;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.ToastUtils2;
import android.support.v7.widget.DividerItemDecoration;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileMoveOrCopyActivity extends BaseRefreshMvpActivity implements FolderView {

    @Bind(R.id.recyclerview_file_list)
    RecyclerView folderListRecyclerView;
    @Bind(R.id.recyclerview_file_navigation)
    RecyclerView navigationRecyclerView;
    @Bind(R.id.tv_filemanage_create)
    TextView createTv;
    @Bind(R.id.tv_filemanage_move)
    TextView moveTv;


    private FileFloorAdapter navigationAdapter;
    private FileManageAdapter folderAdapter;

    /**
     * The value comes from the "type" extra and stays -1 if the extra is absent. In that case
     * operatePrefix stays "" and tapping moveTv sends nothing.
     */
    private int operateType = -1;// 0为移动 1为复制
    private String operatePrefix = "";
    /**
     * Passed unchanged as the source argument of moveFiles or copyFiles.
     */
    private String sourceData = "";//源文件

    //各层文件夹列表缓存
    private Map<Integer, List<FileManageBean>> folderCache = new HashMap<>();
    /**
     * Stays -1 until initData sets it to 0. After that it is also the breadcrumb position of the
     * open folder.
     */
    private int currentLevel = -1;//当前层级
    /**
     * Keys 0 to currentLevel form the open path. Entries above currentLevel can remain after a
     * breadcrumb jump, but buildFloorPath never reads them and the next descent overwrites them.
     */
    private Map<Integer, FileFloorBean> floorMap = new HashMap<>();

    @Override
    public Presenter createPresenter() {
        // Every getPresenter() call below casts to FileMovePresenter, which holds only because
        // this returns one.
        return newPresenter();
    }

    public FileMovePresenter newPresenter() {
        return new FileMovePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        operateType = getIntent().getIntExtra("type", -1);
        sourceData = getIntent().getStringExtra("data");
        // For example, type 0 gives the move string plus ":", and the label reads that prefix plus
        // "root" until the first list arrives.
        if (operateType == 1) {
            operatePrefix = getString(R.string.filemanage_copy) + ":";
        } else if (operateType == 0) {
            operatePrefix = getString(R.string.filemanage_move) + ":";
        }
        moveTv.setText(operatePrefix + "root");
        setRefreshEnabled(false, false);
        setTitle(getString(R.string.filemanage_floor_select));
        ((FileMovePresenter) getPresenter()).attachContext(this);

        // The root entry must be in place before any list arrives, because showFolders, onRetry
        // and both click checks read floorMap.get(currentLevel).
        mStateView.showContent();
        currentLevel = 0;
        floorMap.put(currentLevel, new FileFloorBean(-1, "root", ""));
        //顶部导航面包屑
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The breadcrumb scrolls horizontally, one item per level.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        navigationRecyclerView.setLayoutManager(layoutManager);
        navigationAdapter = new FileFloorAdapter(this, navigationClickListener);
        navigationRecyclerView.setAdapter(navigationAdapter);
        //文件夹列表分隔线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        //文件夹列表
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        folderListRecyclerView.setLayoutManager(layoutManager);
        folderListRecyclerView.addItemDecoration(decoration);
        folderAdapter = new FileManageAdapter(this, folderClickListener);
        folderListRecyclerView.setAdapter(folderAdapter);
        //首次网络请求
        ((FileMovePresenter) getPresenter()).loadRootFiles(this, this, false);

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initListeners() {
        createTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floorMap.get(currentLevel).getParentId() == -1) {//至于根目录无法新建文件
                    ToastUtils2.showToast(FileMoveOrCopyActivity.this, getString(R.string.filemanage_no_operate_root));
                    return;
                }
                // On confirm, the trimmed name is wrapped as a single entry with fileType 1 (the
                // value the row listener treats as a folder). It is serialised to a JSON array by
                // Gson and sent with the open folder's id and code. For example, " Docs " is sent
                // as "Docs". An empty name is not checked here.
                FileEditDialog editDialog = new FileEditDialog(FileMoveOrCopyActivity.this, getString(R.string.filemanage_create), "", new FileEditDialog.Callback() {
                    @Override
                    public void onConfirm(String content) {
                        List<FileOperateBean> list = new ArrayList<>();
                        FileOperateBean bean = new FileOperateBean();
                        bean.setFileName("" + content.trim());
                        bean.setFileType(1);
                        list.add(bean);
                        String folderList = new Gson().toJson(list);
                        ((FileMovePresenter) getPresenter()).createFolder(FileMoveOrCopyActivity.this, FileMoveOrCopyActivity.this, floorMap.get(currentLevel).getParentId(), floorMap.get(currentLevel).getFileCode(), folderList);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                if (!editDialog.isShowing()) {
                    editDialog.show();
                }
            }
        });
        moveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floorMap.get(currentLevel).getParentId() == -1) {//至于根目录无法操作目录
                    ToastUtils2.showToast(FileMoveOrCopyActivity.this, getString(R.string.filemanage_no_operate_root));
                    return;
                }
                // Both checks are independent: 0 moves and 1 copies. Any other type makes the tap
                // do nothing beyond the root check.
                if (operateType == 0) {
                    ((FileMovePresenter) getPresenter()).moveFiles(FileMoveOrCopyActivity.this, FileMoveOrCopyActivity.this, floorMap.get(currentLevel).getParentId(), floorMap.get(currentLevel).getFileCode(), sourceData);
                }
                if (operateType == 1) {
                    ((FileMovePresenter) getPresenter()).copyFiles(FileMoveOrCopyActivity.this, FileMoveOrCopyActivity.this, floorMap.get(currentLevel).getParentId(), floorMap.get(currentLevel).getFileCode(), sourceData);
                }
            }
        });
    }

    @Override
    public void onRetry() {
        // Level 0 has no real folder id, so it reloads the root. Any other level reloads the
        // children of the open folder's id. The last argument is false here and true in
        // onRefreshData.
        Logger.log("filefloor", "filefloor 当前层级onRetry" + currentLevel);
        if (currentLevel == 0) {
            ((FileMovePresenter) getPresenter()).loadRootFiles(this, this, false);
        } else {
            ((FileMovePresenter) getPresenter()).loadFolderFiles(this, floorMap.get(currentLevel).getParentId(), false);
        }
    }

    @Override
    public void onRefreshData() {
        Logger.log("filefloor", "filefloor 当前层级requestDataRefresh" + currentLevel);
        if (currentLevel == 0) {
            ((FileMovePresenter) getPresenter()).loadRootFiles(this, this, true);
        } else {
            ((FileMovePresenter) getPresenter()).loadFolderFiles(this, floorMap.get(currentLevel).getParentId(), true);
        }
    }

    @Override
    public void afterInit() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_move_or_copy;
    }


    @Override
    public void showMessage(String message) {
        ToastUtils2.showToast(this, message);
    }

    @Override
    public void reload() {
        onRetry();
    }

    @Override
    public void showLoading() {
        mStateView.showLoading();
        // FileMovePresenter calls it once a folder is made: the list loads again and shows it
        reload();
    }

    @Override
    public void showFolders(List<FileManageBean> folders, int parentId) {
        // For example, at a level opened on "Reports" in move mode, the label shows the move
        // prefix followed by "Reports".
        moveTv.setText(operatePrefix + floorMap.get(currentLevel).getParentName());
        mStateView.showContent();
        setRefreshState(false);
        //刷新顶部导航面包屑
        navigationAdapter.clearList();
        // The breadcrumb is rebuilt from levels 0 to currentLevel and the current level is marked
        // selected. The view then scrolls to the last item so the deepest level stays in sight.
        navigationAdapter.setList(buildFloorPath());
        navigationAdapter.setSelectedPosition(currentLevel);
        navigationAdapter.notifyDataSetChanged();
        navigationRecyclerView.scrollToPosition(navigationAdapter.getItemCount() - 1);
        //刷新中心列表
        folderCache.put(parentId, folders);
        folderAdapter.clearList();
        folderAdapter.setList(folders);
        folderAdapter.notifyDataSetChanged();
        // An empty list shows the retry view with a no-folder message. Retrying reloads the same
        // level.
        if (CollectionUtils.isEmpty(folders)) {
            mStateView.showRetryWithMsg(getString(R.string.filemanage_no_folder));
        }
    }

    @Override
    public void onFolderSelected(int id) {
        // Returns the chosen id under "DATA" and the operation type under "type" with RESULT_OK,
        // then closes the screen.
        Intent intent = new Intent();
        intent.putExtra("DATA", id);
        intent.putExtra("type", operateType);
        setResult(RESULT_OK, intent);
        finish();
    }

    //Helper封装 文件目录layer
    private List<FileFloorBean> buildFloorPath() {
        // Example: currentLevel 2 gives [root, first folder, second folder], one bean per
        // breadcrumb item.
        List<FileFloorBean> floorList = new ArrayList<>();
        for (int i = 0; i <= currentLevel; i++) {
            floorList.add(floorMap.get(i));
        }
        return floorList;
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    //顶部面包屑监听 点击上层
    private FileFloorAdapter.FileFloorClickListener navigationClickListener = new FileFloorAdapter.FileFloorClickListener() {
        @Override
        public void onItemClick(int position) {
            // The breadcrumb holds levels 0 to currentLevel in order, so the tapped position is
            // the target level. The list is taken only from folderCache, with no new request.
            currentLevel = position;
            Logger.log("filefloor", "filefloor 当前层级onItemClick" + currentLevel);
            showFolders(folderCache.get(floorMap.get(currentLevel).getParentId()), floorMap.get(currentLevel).getParentId());
        }
    };

    //中间列表 点击文件监听 点击进入下层
    private FileManageAdapter.FileManageItemClickListener folderClickListener = new FileManageAdapter.FileManageItemClickListener() {
        @Override
        public void onItemClick(FileManageBean bean) {
            // Only rows with fileType 1 open. Taps on other rows are ignored.
            if (bean.getFileType() == 1) { // 进入文件夹
                // The new level's entry is overwritten, so a stale deeper path left by an earlier
                // breadcrumb jump is replaced.
                currentLevel++;
                floorMap.put(currentLevel, new FileFloorBean(bean.getId(), bean.getFileName(), bean.getFileCode()));
                // The entry was put just above, so the choice rests on the cache. A non-empty
                // cached list for this folder's id is shown directly. A missing or empty one is
                // fetched again.
                if (floorMap.containsKey(currentLevel) && !CollectionUtils.isEmpty(folderCache.get(floorMap.get(currentLevel).getParentId()))) {
                    showFolders(folderCache.get(floorMap.get(currentLevel).getParentId()), floorMap.get(currentLevel).getParentId());
                } else {
                    ((FileMovePresenter) getPresenter()).loadFolderFiles(FileMoveOrCopyActivity.this, bean.getId(), false);
                }
            }
        }
    };

    @Override
    public void hideLoading() {
        // Only switches the state view back to content. The list shown is unchanged.
        mStateView.showContent();
    }
}

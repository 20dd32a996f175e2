/*
 * Shows one of two record lists, chosen by the int extra "data", and lets the user select and
 * delete entries. Mode 0 asks FileSubListPresenter for type 2 and any other mode asks for type 3;
 * the presenter answers through showRecycle, which replaces the adapter's list and clears every
 * selection flag. When the adapter reports edit mode, refresh is turned off and a top and a bottom
 * bar slide in. From there, select all, cancel or delete act on the selection flags the adapter's
 * items hold. Delete sends the selected beans as one JSON array to the presenter, with the same
 * type code used for loading.
 */
package com.dallalix.teldatro.module.filemanage.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.module.filemanage.adapter.FileManageSelectAdapter;
import com.dallalix.teldatro.module.filemanage.view.FileRecycleView;
import com.dallalix.teldatro.module.filemanage.presenter.FileSubListPresenter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.ToastUtils2;
import android.support.v7.widget.DividerItemDecoration;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FileRecordActivity extends BaseRefreshMvpActivity implements FileRecycleView {

    @Bind(R.id.recyclerview_file_record)
    RecyclerView fileRecordRecyclerView;

    @Bind(R.id.rl_filemanage_head)
    RelativeLayout headRl;

    @Bind(R.id.fl_filemanage_bottom)
    RelativeLayout bottomRl;

    @Bind(R.id.tv_filemanage_selectall)
    TextView selectAllTv;

    @Bind(R.id.tv_filemanage_selectednum)
    TextView selectNumTv;

    @Bind(R.id.tv_filemanage_selectcancel)
    TextView selectCancelTv;

    @Bind(R.id.tv_filemanage_delete)
    TextView deleteTv;

    /**
     * Slides the head bar down from one full height above its place to its place (Y from -1 to 0
     * of its own height), over 500 ms.
     */
    private TranslateAnimation headInAnim;

    /**
     * Slides the bottom bar up from one full height below its place (Y from 1 to 0 of its own
     * height).
     */
    private TranslateAnimation bottomInAnim;

    /**
     * Moves the head bar from its place up by its own height, the reverse of headInAnim.
     */
    private TranslateAnimation headOutAnim;

    /**
     * Moves the bottom bar from its place down by its own height, the reverse of bottomInAnim; all
     * four animations are null until initViews builds them.
     */
    private TranslateAnimation bottomOutAnim;

    /**
     * Holds the shown beans and their selected flags, which the select-all, cancel and delete
     * handlers read and write directly.
     */
    private FileManageSelectAdapter adapter;

    //模式 0-已下载 1- 已分享
    private int mode = 0;

    /**
     * Receives the adapter's callbacks; only entering edit mode and count changes do anything,
     * because item taps are ignored.
     */
    private FileManageSelectAdapter.FileManageSelectListener selectListener = new FileManageSelectAdapter.FileManageSelectListener() {

        @Override
        public void onItemClick(FileManageBean fileManageBean, int position) {
        }

        @Override
        public void onEnterEditMode() {
            // Refresh stays off for the whole edit session and is turned back on only by the
            // cancel and delete handlers.
            enableRefresh(false, false);
            showEditBar();
        }

        @Override
        public void onSelectCountChanged(int selectedCount) {
            // The count is passed as a String, so MessageFormat inserts it as is instead of
            // applying locale number formatting (1000 stays "1000", not "1,000").
            selectNumTv.setText(MessageFormat.format(getString(R.string.filemanage_select_num), String.valueOf(selectedCount)));
        }
    };

    @Override
    public Presenter createPresenter() {
        return createFilePresenter();
    }

    public FileSubListPresenter createFilePresenter() {
        return new FileSubListPresenter();
    }

    /**
     * Uses the same type mapping as every other fetch here, 2 for mode 0 and 3 otherwise, and
     * passes false, as initViews and showLoading do; onRefresh passes true.
     */
    @Override
    protected void loadData() {
        ((FileSubListPresenter) getPresenter()).getFileList(FileRecordActivity.this, mode == 0 ? 2 : 3, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_record;
    }

    @Override
    public void onInit() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // With a bar 48 px tall, a fromYDelta of -1 relative to self starts it at -48 px and ends
        // it at 0.
        headInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, -1F, Animation.RELATIVE_TO_SELF, 0F);
        headInAnim.setDuration(500);
        //fromXDelta:属性为动画起始时 X坐标上的移动位置
        //toXDelta:属性为动画结束时 X坐标上的移动位置
        //fromYDelta:属性为动画起始时Y坐标上的移动位置
        //toYDelta:属性为动画结束时Y坐标上的移动位置
        bottomInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 0F);
        bottomInAnim.setDuration(500);
        bottomOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 1F);
        bottomOutAnim.setDuration(500);
        headOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, -1F);
        headOutAnim.setDuration(500);
        enableRefresh(true, false);
        // The mode has to be read before the fetch at the end of this method; otherwise the
        // request would always use the mode 0 type code.
        mode = getIntent().getIntExtra("data", 0);
        if(mode == 0){
            setTitle(getString(R.string.filemanage_has_download));
        }else{
            setTitle(getString(R.string.filemanage_has_share));
        }
        // The orientation argument 1 equals DividerItemDecoration.VERTICAL, which draws a divider
        // between rows of the vertical list.
        DividerItemDecoration divider = new DividerItemDecoration(
                this,
                1);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fileRecordRecyclerView.setLayoutManager(manager);
        fileRecordRecyclerView.addItemDecoration(divider);
        // The adapter reports entering edit mode and selection counts back through selectListener.
        adapter = new FileManageSelectAdapter(this, selectListener);

        fileRecordRecyclerView.setAdapter(adapter);

        // The content view is shown before the first fetch; showRecycle later switches to the
        // retry view if the result is empty.
        mStateView.showContent();
        ((FileSubListPresenter) getPresenter()).getFileList(FileRecordActivity.this, mode == 0 ? 2 : 3, false);
    }

    @Override
    protected void setListeners() {
        // Marks every item as selected and sets the counter to the list size, for example 7 items
        // give 7. A null or empty list shows 0. The count is written here directly and does not
        // come from the adapter's count callback.
        selectAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CollectionUtils.isEmpty(adapter.getList())) {
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        adapter.getList().get(i).setSelected(true);
                    }
                }
                adapter.notifyDataSetChanged();
                if (!CollectionUtils.isEmpty(adapter.getList())) {
                    selectNumTv.setText(
                            MessageFormat.format(
                                    getString(R.string.filemanage_select_num),
                                    String.valueOf(adapter.getList().size())));
                } else {
                    selectNumTv.setText(
                            MessageFormat.format(
                                    getString(R.string.filemanage_select_num),
                                    String.valueOf(0)));
                }

            }
        });

        // Leaves edit mode: the bars slide out, the adapter's edit mode is turned off, every
        // selection flag is cleared and redrawn, and refresh is turned back on.
        selectCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出编辑模式
                hideEditBar();
                adapter.setEditMode(false);
                if (!CollectionUtils.isEmpty(adapter.getList())) {
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        adapter.getList().get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                enableRefresh(true, false);
            }
        });
        //删除选中的记录
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is left and refresh turned back on before the delete request is built,
                // whatever the list holds.
                hideEditBar();
                adapter.setEditMode(false);
                enableRefresh(true, false);

                // Only items whose selected flag is set go into the request. The "not selected"
                // toast is shown only when the adapter's list itself is null or empty.
                if (!CollectionUtils.isEmpty(adapter.getList())) {
                    List<FileManageBean> deleteList = new ArrayList<>();
                    deleteList.clear();
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        if (adapter.getList().get(i).isSelected()) {
                            deleteList.add(adapter.getList().get(i));
                        }
                    }
                    // Gson turns the selected beans into a JSON array string, which is the form
                    // deleteFiles takes.
                    Gson gson = new Gson();
                    ((FileSubListPresenter) getPresenter()).deleteFiles(FileRecordActivity.this, FileRecordActivity.this, mode == 0 ? 2 : 3, gson.toJson(deleteList));
                } else {
                    ToastUtils2.showToast(FileRecordActivity.this, getString(R.string.filemanage_not_select));
                }
            }
        });
    }

    @Override
    public void onNetworkStatus(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void onClick2(View v) {
    }

    /**
     * The only fetch that passes true as the third argument, on a pull-to-refresh.
     */
    @Override
    public void onRefresh() {
        //刷新列表
        ((FileSubListPresenter) getPresenter()).getFileList(FileRecordActivity.this, mode == 0 ? 2 : 3, true);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils2.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        ((FileSubListPresenter) getPresenter()).getFileList(FileRecordActivity.this, mode == 0 ? 2 : 3, false);
    }

    @Override
    public void hideLoading() {
        mStateView.showLoading();
    }

    /**
     * The selection flags of the incoming beans are cleared before they are shown, so a reloaded
     * list always starts with nothing selected. The content view is shown first. If the list is
     * null or empty, the retry view with the no-files message then replaces it.
     */
    @Override
    public void showRecycle(List<FileManageBean> list) {
        mStateView.showContent();
        setRefreshing(false);
        adapter.clearList();
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(false);
            }
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        if(CollectionUtils.isEmpty(list)){
            mStateView.showRetryWithMsg(getString(R.string.filemanage_no_files));
        }
    }

    //显示编辑的顶部和底部栏
    private void showEditBar() {
        // Each bar starts its slide-in animation and is then made visible.
        headRl.startAnimation(headInAnim);
        headRl.setVisibility(View.VISIBLE);
        bottomRl.startAnimation(bottomInAnim);
        bottomRl.setVisibility(View.VISIBLE);
    }

    //隐藏编辑的顶部和底部栏
    private void hideEditBar() {
        // The bars are set GONE right after their slide-out animations are attached.
        bottomRl.setAnimation(bottomOutAnim);
        bottomRl.setVisibility(View.GONE);
        headRl.startAnimation(headOutAnim);
        headRl.setVisibility(View.GONE);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }


}

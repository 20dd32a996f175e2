/*
 * Lets the user pick which shop tags they subscribe to and saves that choice. Each time the screen
 * starts, loadNewTags fetches all tags and then loadUserShopTags fetches the user's current tags.
 * That reply posts message 4097, and dispatchMessage builds a two-column, drag-enabled grid from
 * the selected tags and the remaining ones. The ids loaded at that point are the baseline that
 * requestImSign compares against, so leaving with changes asks whether to save. saveTags sends the
 * adapter's selected ids and closes the screen on success.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.HomeRefreshEvent;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.helper.GridDragCallback;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.adapter.SubscribeAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签订阅管理
 */
public class LabelSubscribeActivity extends ToolbarActivity {
    /**
     * Every tag from the last successful tag request; it is replaced, not merged, on each reply.
     */
    private List<SubscribeEntity> serverEntities = new ArrayList<>();
    /**
     * The user's subscribed tags, rebuilt from the server reply; this same list object is handed
     * to SubscribeAdapter.
     */
    private List<SubscribeEntity> selectedEntities = new ArrayList<>();
    /**
     * Raw user tag records from the last successful getUserShopTags reply.
     */
    private List<UserShopTagModel> userShopTags = new ArrayList<>();
    private SubscribeAdapter listAdapter;
    private MenuItem commitMenuItem;
    private final String subscribeTag = "labelsub";
    /**
     * serverEntities minus any tag whose id is already in selectedEntities; refilled before each
     * grid build.
     */
    private List<SubscribeEntity> unselectedEntities = new ArrayList<>();

    /**
     * Count and ordered ids of the subscribed tags as loaded from the server; requestImSign
     * compares the current selection against these to detect edits.
     */
    private int selectCount = 0;
    private List<String> selectIds = new ArrayList<>();


    @Bind(R.id.cruise_shop_parent_stateview)
    StateView mStateView;
    @Bind(R.id.cruise_shop_parent_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.goto_setlabelsub)
    TextView mSetingShopLabel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cruise_shop_parent;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs on the activity's handler and handles only message 4097, which is posted after the
     * user's tags load. Any exception inside is printed and swallowed, so the screen stays as it
     * was.
     */
    @Override
    protected void dispatchMessage(Message msg) {


        try {
            switch (msg.what) {
                case 4097:
                    // With no server tags there is nothing to show, and the grid, adapter and save
                    // item are left untouched.
                    if (!CollectionUtils.isEmpty(serverEntities)) {
                        //异常情况需要把已订阅的去掉
                        unselectedEntities.clear();
                        // Example: server ids 1, 2, 3 with selected id 2 give unselected [1, 3];
                        // ids are matched ignoring case.
                        for (SubscribeEntity se : serverEntities) {
                            boolean subscribed = containsEntity(se, selectedEntities);
                            if (!subscribed) {
                                unselectedEntities.add(se);
                            }
                        }

                        //如果2列显示，则Adapter需要做处理
                        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                        mRecyclerView.setLayoutManager(layoutManager);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        // Dragging is driven by GridDragCallback through this ItemTouchHelper,
                        // which is also passed to the adapter.
                        ItemTouchHelper.Callback callBack = new GridDragCallback();
                        ItemTouchHelper touchHelper = new ItemTouchHelper(callBack);
                        touchHelper.attachToRecyclerView(mRecyclerView);
                        // A new adapter is built on every 4097 from the current selectedEntities
                        // and unselectedEntities lists.
                        listAdapter = new SubscribeAdapter(touchHelper, selectedEntities, unselectedEntities);

                        //如果2列显示，则Adapter需要做处理
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // Items of view type 1 or 3 take one of the two spans, so two sit
                                // side by side. Every other type takes both spans and fills a row;
                                // for example, a type 0 item gets 2.
                                int type = listAdapter.getItemViewType(position);
                                return (type == 1 || type == 3) ? 1 : 2;
                            }
                        });


                        //默认显示2列
                        mRecyclerView.setAdapter(listAdapter);
                        // The menu may not exist yet when this runs, hence the null check;
                        // onCreateOptionsMenu starts the save item hidden.
                        if (commitMenuItem != null) {
                            commitMenuItem.setVisible(true);
                        }
                        mStateView.showContent();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        loadNewTags();

    }

    @Override
    protected void initEvents() {

        mSetingShopLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity2(StoreLabelListActivity.class);
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(R.string.cruise_shop_subscribe_title);
        // The shortcut to StoreLabelListActivity is hidden, so its click listener only matters if
        // the view is made visible again.
        mSetingShopLabel.setVisibility(View.GONE);

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_right, menu);
        // Kept so dispatchMessage can show the save item once the grid is ready; until then it
        // stays hidden, so nothing can be saved before the tags load.
        commitMenuItem = menu.findItem(R.id.action_commit);
        commitMenuItem.setTitle(R.string.problem_operate_save);
        commitMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_commit) {
            // Saving needs a built adapter and at least one selected tag; otherwise the click is
            // consumed and nothing happens.
            if (listAdapter != null && !CollectionUtils.isEmpty(listAdapter.getSelectedList())) {
                saveTags(listAdapter.getSelectedList());
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reports whether the selection differs from the baseline loaded from the server. Example:
     * with baseline ids [5, 7], a current list [5] differs in count and gives true. Current [7, 5]
     * has the same count, but 7 differs from 5 at index 0, so it also gives true. Current [5, 7]
     * gives false. An empty current list or an empty baseline gives false, so no save prompt
     * appears.
     */
    public boolean requestImSign() {

        int selectedsize = selectedEntities.size();
        if (selectedsize == 0 || selectCount == 0) {
            return false;
        } else if (selectCount != selectedsize) {
            return true;
        } else {
            for (int i = 0; i < selectCount; i++) {
                // Ids are compared in order and with case, unlike containsEntity, so reordering
                // alone counts as a change.
                if (!selectedEntities.get(i).getId().equals(selectIds.get(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean canFinish() {
        // With no changes the activity may close at once. Otherwise a save-or-discard dialog is
        // shown, and returning false keeps the screen open until the user picks. Choosing save
        // closes the screen only through the success handler in saveTags.
        if (!requestImSign()) {
            return true;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.contact_tag_save_or_not)
                .setCancelable(true)
                .setNegativeButton(R.string.contact_tag_unsave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // If the adapter holds no selected tags, nothing is saved and the screen
                        // stays open after the dialog closes.
                        if (listAdapter != null && !CollectionUtils.isEmpty(listAdapter.getSelectedList())) {
                            saveTags(listAdapter.getSelectedList());
                        }
                    }
                })
                .show();

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as canFinish: with no change it finishes directly,
        // and with a change it shows the save dialog. In both cases super.onKeyDown is skipped, so
        // the base class's back handling does not run; other keys still reach it.
        if (keyCode == KeyEvent.KEYCODE_BACK && !requestImSign()) {
            finish();
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.contact_tag_save_or_not)
                    .setCancelable(true)
                    .setNegativeButton(R.string.contact_tag_unsave, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (listAdapter != null && !CollectionUtils.isEmpty(listAdapter.getSelectedList())) {
                                saveTags(listAdapter.getSelectedList());
                            }
                        }
                    })
                    .show();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实体是否在列表中
     *
     * @param entity 企业标签实体
     * @param list   列表
     */
    private boolean containsEntity(SubscribeEntity entity, List<SubscribeEntity> list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (SubscribeEntity item : list) {
                if (entity.getId().equalsIgnoreCase(item.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * First step of the load chain: it fetches every tag and moves on to loadUserShopTags only
     * when that succeeds with a non-empty list. The token and getNewTag are sent only for a
     * signed-in user, while getCommonTag is always sent.
     */
    private void loadNewTags() {
        RequestParams rp = new RequestParams(this);

        if (getCurrentUser() != null) {
            rp.put("token", getCurrentUser().getToken());
            rp.put("getNewTag", 1);

        }
        rp.put("getCommonTag", 1);

        HttpRequestHelper.post("service/getNewEnterpriseTags.action", rp, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object o) {
                handleNewTags((String) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                mStateView.showLoading();
            }

            protected void handleNewTags(String response) {
                super.onSuccess(response);
                // fastjson needs the anonymous TypeReference to keep the nested generic types;
                // without it the list items would not be parsed as SubscribeEntity.
                BaseNetData<BaseNetListData<SubscribeEntity>> netData = JSON.parseObject(response, new
                        TypeReference<BaseNetData<BaseNetListData<SubscribeEntity>>>() {
                        });
                if (netData != null && StringUtils.isSuccess(netData.getResult())) {
                    // Replaces the previous list. An empty one shows the empty state and stops the
                    // chain here.
                    serverEntities = netData.getData().getData();

                    if (CollectionUtils.isEmpty(serverEntities)) {
                        mStateView.showEmpty();
                    } else {
                        mStateView.showContent();
                        loadUserShopTags();
                    }
                } else {
                    // An unparseable or unsuccessful result ends in the retry state, the same as a
                    // network failure.
                    mStateView.showRetry();
                }


            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mStateView.showRetry();
            }
        });
    }


    /**
     * 获取用户标签信息
     */
    public void loadUserShopTags() {
        RequestParams rp = new RequestParams();
        if (getCurrentUser() == null) {
            return;
        }

        rp.put("token", getCurrentUser().getToken());
        HttpRequestHelper.request(false, "service/getUserShopTags.action", rp,
                new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleUserShopTags((String) o);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        mStateView.showRetry();
                    }

                    public void handleUserShopTags(String response) {
                        ApiResponse<UserShopTagModel> apiResponse = ResponseParser
                                .getInstance().parseUserShopTagList(LabelSubscribeActivity.this, response);
                        if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                            userShopTags = apiResponse.getData().getList();

                            // An empty list leaves selectedEntities, selectIds and selectCount as
                            // they were, while 4097 is still posted below.
                            if (!CollectionUtils.isEmpty(userShopTags)) {
                                selectedEntities.clear();
                                selectIds.clear();
                                for (int i = 0; i < userShopTags.size(); i++) {
                                    SubscribeEntity entity = new SubscribeEntity();
                                    // Numeric ids become strings so they can be compared with the
                                    // string ids of server tags; for example, 12 becomes "12".
                                    entity.setId(String.valueOf(userShopTags.get(i).getId()));

                                    selectIds.add(String.valueOf(userShopTags.get(i).getId()));

                                    entity.setName(userShopTags.get(i).getTagName());
                                    selectedEntities.add(entity);
                                }

                                // selectCount and selectIds together form the baseline used by
                                // requestImSign.
                                selectCount = selectedEntities.size();
                            }

                            // Posting through the handler runs the grid build in dispatchMessage
                            // rather than inside this callback.
                            handler.sendEmptyMessage(4097);
                        } else {
                            // On an error code the grid is not rebuilt; only the server's message
                            // is shown.
                            ToastUtils.show(LabelSubscribeActivity.this,
                                    apiResponse.getData().getMessage());
                        }
                    }

                });

    }


    /**
     * Fetches tags from getEnterpriseTags without the new-tag flag and posts 4097 straight away.
     * It skips the user tag request, so the grid is built against whatever selectedEntities
     * already holds.
     */
    private void loadEnterpriseTags() {
        RequestParams rp = new RequestParams(this);

        if (getCurrentUser() != null) {
            rp.put("token", getCurrentUser().getToken());
        }
        rp.put("getCommonTag", 1);

        HttpRequestHelper.post("service/getEnterpriseTags.action", rp, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object o) {
                handleEnterpriseTags((String) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                mStateView.showLoading();
            }

            protected void handleEnterpriseTags(String response) {
                super.onSuccess(response);
                BaseNetData<BaseNetListData<SubscribeEntity>> netData = JSON.parseObject(response, new
                        TypeReference<BaseNetData<BaseNetListData<SubscribeEntity>>>() {
                        });
                if (netData != null && StringUtils.isSuccess(netData.getResult())) {
                    serverEntities = netData.getData().getData();
                    mStateView.showContent();
                    handler.sendEmptyMessage(4097);
                } else {
                    mStateView.showRetry();
                }


            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mStateView.showRetry();
            }
        });
    }

    /**
     * 保存修改数据到服务器
     */
    private void saveTags(List<SubscribeEntity> entities) {
        showCancelableLoading(getString(R.string.contact_tag_save));
        RequestParams rp = new RequestParams(this);
        if (getCurrentUser() != null) {
            rp.put("token", getCurrentUser().getToken());
        }
        if (CollectionUtils.isEmpty(entities)) {
            return;
        }


        StringBuilder builder = new StringBuilder();
        // Every id but the last gets a trailing comma, and the last is appended alone. For
        // example, ids 3, 8, 11 give "3,8,11", and a single id gives just that id.
        for (int i = 0; i < entities.size() - 1; i++) {
            builder.append(entities.get(i).getId()).append(",");
        }
        builder.append(entities.get(entities.size() - 1).getId());
        rp.put("tagIds", builder.toString());

        HttpRequestHelper.post("service/saveUserShopTags.action", rp, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object o) {
                handleSaveResult((String) o);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void handleSaveResult(String response) {
                super.onSuccess(response);
                BaseNetData<BaseNetListData<SubscribeEntity>> netData = JSON.parseObject(response, new
                        TypeReference<BaseNetData<BaseNetListData<SubscribeEntity>>>() {
                        });
                dismissLoadingDialogs();
                if (netData != null && StringUtils.isSuccess(netData.getResult())) {
                    // RESULT_OK tells the caller the subscriptions changed; the home page refreshes its cards.
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new HomeRefreshEvent());
                    // Finishing here is what closes the screen after the save choice in the leave
                    // dialog.
                    finish();
                } else {
                    // Shows the server's result text when a reply was parsed, or else the generic
                    // failure message; the screen stays open so the user can try again.
                    com.dallalix.teldatro.util.ToastUtils.showSnackbar(mRecyclerView, netData != null ? netData.getResult() : getString(R
                            .string.dialog_fail_message));
                }


            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                dismissLoadingDialogs();
                com.dallalix.teldatro.util.ToastUtils.showSnackbar(mRecyclerView, msg);
            }
        });
    }

}

/*
 * Shows a three-column, drag-enabled grid in which the user picks the modules to subscribe to,
 * then saves that choice. On start it asks the server for configured and unconfigured modules and
 * reads the full module list from a bundled asset. It merges the three lists on a background
 * thread into selectedItems and currentItems, which the adapter then shows on the main thread.
 * Saving sends the adapter's selected-id string; on success it returns the selected items as the
 * "list" extra and finishes. Leaving compares that string with the "id" extra and asks whether to
 * save when they differ.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.helper.GridSpacingItemDecoration;
import com.dallalix.teldatro.helper.GridDragCallback;
import com.dallalix.teldatro.util.ToastUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.result.ManagerItem;
import com.dallalix.teldatro.result.ManagerResult;
import com.dallalix.teldatro.ui.adapter.DraggableManagerAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.AssetUtils;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 巡店订阅页面
 */
public class ManagerSubscribeChangeActivity extends ToolbarActivity {

    /**
     * Set by the generated view binder from the layout; unbind sets it back to null.
     */
    @Bind(R.id.manager_subscribe_stateview)
    StateView mStateView;

    @Bind(R.id.manager_subscribe_list)
    RecyclerView mRecyclerView;

    /**
     * Configured modules from the server that also appear in the asset list, in server order;
     * populateSubscribeList fills it and the adapter receives it as its selection.
     */
    private List<ManagerItem> selectedItems = new ArrayList<>();

    /**
     * Items shown in the grid, in asset order: headers, unconfigured modules, and the last asset
     * item only if it is also unconfigured. Collected by the last filter of populateSubscribeList;
     * when it is empty, canFinish lets the screen close without asking.
     */
    private List<ManagerItem> currentItems = new ArrayList<>();

    /**
     * Unconfigured modules keyed by id, used as a membership test while the asset list is
     * filtered.
     */
    private SparseArray<ManagerItem> itemsById = new SparseArray<>();

    private DraggableManagerAdapter adapter;

    /**
     * Save action; it is hidden when the menu is created and made visible once the merged list is
     * shown.
     */
    private MenuItem commitMenuItem;

    /**
     * Id string from the caller's "id" extra, compared with adapter.getSelectedIdsString() to tell
     * whether the selection changed.
     */
    private String subscribeId;

    /**
     * Message 4097 redraws the grid from the current lists. saveModuleIds posts 4098 after a
     * successful save, which returns the result and closes the screen.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                mStateView.showContent();
                adapter.setSelectedItems(selectedItems);
                adapter.setCandidateItems(currentItems);
                adapter.notifyDataSetChanged();
                break;

            case 4098:
                ToastUtils2.showActivityToast(this, getString(R.string.save_success));

                Intent intent = new Intent();
                // The cast throws ClassCastException at runtime if the adapter's list type is not
                // Serializable.
                intent.putExtra("list", (Serializable) adapter.getSelectedItems());

                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void initEvents() {
        subscribeId = getIntent().getStringExtra("id");

        // Retry runs the module request again after a failed or unreadable load.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                requestImSign();
            }
        });
    }

    @Override
    protected void initViews() {
        setTitle(R.string.cruise_shop_subscribe_title);

        // Three columns; the spacing decoration and the drag helper below act on this grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Adds item spacing, then turns off change animations so that refreshing items does not
        // cross-fade the cells.
        mRecyclerView.addItemDecoration(
                new GridSpacingItemDecoration(this, true));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        final GridDragCallback gridDragCallback = new GridDragCallback();
        // The same ItemTouchHelper is attached to the list and also given to the adapter.
        final ItemTouchHelper helper = new ItemTouchHelper(
                gridDragCallback);
        helper.attachToRecyclerView(mRecyclerView);

        adapter = new DraggableManagerAdapter(this, helper);
        // Both callbacks are empty; the selection is read back from the adapter when saving.
        adapter.setItemClickListener(new DraggableManagerAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onOrderChanged() {
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setEditMode(true);

        adapter.setRecyclerView(mRecyclerView);

        // Requested last, after the adapter exists, because the response path writes into the
        // adapter.
        requestImSign();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_subscribe;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean canFinish() {
        // && binds tighter than ||, so the method returns true when the selected-id string equals
        // a non-empty subscribeId, or whenever currentItems is empty. Otherwise it shows a dialog
        // and returns false: "unsave" finishes at once, while "save" calls saveModuleIds, which
        // finishes only on success.
        if (adapter != null && !StringUtils.isEmpty(subscribeId) && adapter.getSelectedIdsString().equals(subscribeId) || CollectionUtils.isEmpty(currentItems)) {
            return true;
        } else {
            new AlertDialog.Builder(ManagerSubscribeChangeActivity.this)
                    .setMessage(R.string.contact_tag_save_or_not)
                    .setCancelable(true)
                    .setNegativeButton(R.string.contact_tag_unsave, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ManagerSubscribeChangeActivity.this.finish();
                        }
                    })
                    .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            saveModuleIds(adapter.getSelectedIdsString());
                        }
                    })
                    .show();
            return false;
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right,
                menu);

        // Hidden until populateSubscribeList shows the list, so nothing can be saved before the
        // data has loaded.
        commitMenuItem = menu.findItem(R.id.action_commit);
        commitMenuItem.setTitle(R.string.problem_operate_save);
        commitMenuItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_commit: {
                // Saves only when subscribeId is known and the current selection is non-empty and
                // different from it; any other case finishes, then falls through to
                // super.onOptionsItemSelected.
                if (adapter != null && !StringUtils.isEmpty(subscribeId) && !StringUtils.isEmpty(adapter.getSelectedIdsString()) && !adapter.getSelectedIdsString().equals(subscribeId)) {
                    saveModuleIds(adapter.getSelectedIdsString());
                    return true;
                } else {
                    finish();
                }
            }
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.KEYCODE_BACK) {
            canFinish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The token is added only when a user is signed in. The state view shows loading until the
     * callback either shows the merged list or the retry view.
     */
    private void requestImSign() {
        RequestParams requestParams = new RequestParams(this);
        if (getCurrentUser() != null) {
            requestParams.put("token", getCurrentUser().getToken());
        }

        mStateView.showLoading();

        HttpRequestHelper.request("service/getModules.action", requestParams, new HttpResponseCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);

                try {
                    BaseNetData netData = JSON.
                            parseObject(result,
                                    new TypeReference<BaseNetData<ManagerResult>>() {
                                    });

                    // A null body, or a result that StringUtils.isOk rejects, shows retry. Any
                    // exception from parsing, the asset read or the synchronous part of
                    // populateSubscribeList is caught below and also shows retry.
                    if (netData != null && StringUtils.isOk(netData.getResult())) {
                        // This local hides the selectedItems field; it holds the server's
                        // configured modules, which populateSubscribeList filters into the field.
                        List<ManagerItem> selectedItems = ((ManagerResult) netData
                                .getData()).getConfig();

                        List<ManagerItem> candidateItems = ((ManagerResult) netData
                                .getData()).getUnconfig();

                        // Full module list with headers, read from the bundled manager_item.json;
                        // its order sets the grid order, and its last entry is the one the merge
                        // stream waits for.
                        List<ManagerItem> totalItems = JSON.parseArray(AssetUtils.readAssetAsString(ManagerSubscribeChangeActivity.this, "manager_item.json"), ManagerItem.class);

                        if (selectedItems != null && candidateItems != null) {
                            populateSubscribeList(selectedItems, candidateItems, totalItems);
                        }
                    } else {
                        mStateView.showRetry();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mStateView.showRetry();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mStateView.showRetry();
                ToastUtils.showSnackbar(toolbar, strMsg);
            }
        });
    }

    /**
     * The loading dialog is shown before the request and dismissed in both the success and failure
     * callbacks.
     */
    private void saveModuleIds(String moduleIds) {
        RequestParams requestParams = new RequestParams(this);
        if (getCurrentUser() != null) {
            requestParams.put("token", getCurrentUser().getToken());
        }

        requestParams.put("moduleIds", moduleIds);

        showHttpLoading(getString(R.string.contact_tag_save),
                "service/saveUserModules.action", null,
                false);
        HttpRequestHelper.request("service/saveUserModules.action", requestParams, new HttpResponseCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);

                dismissLoadingDialogs();

                BaseNetData netData = JSON.
                        parseObject(result,
                                new TypeReference<BaseNetData<ManagerItem>>() {
                                });

                if (netData != null && StringUtils.isOk(netData.getResult())) {
                    // Handled in dispatchMessage case 4098, which sets RESULT_OK with the selected
                    // items and finishes.
                    handler.sendEmptyMessage(4098);

                } else {
                    ToastUtils.showSnackbarRes(toolbar, R.string.save_fail);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissLoadingDialogs();
                ToastUtils.showSnackbar(toolbar, strMsg);
            }
        });
    }

    /**
     * Merges three lists on a computation thread. It keeps the configured items found in allItems
     * and indexes the candidates by id. It then walks allItems, keeping headers, candidates and
     * the last item, and marks the kept items that are already selected. Kept items are added to
     * currentItems, and only the last item reaches the subscriber. Example: allItems [H, 1, 2, 3,
     * 9], config [2, 7], unconfig [1, 3] gives selectedItems [2] and itemsById {1, 3}. The stream
     * keeps H, 1, 3 and 9, currentItems becomes [H, 1, 3], and 9 triggers the UI update.
     */
    private void populateSubscribeList(final List<ManagerItem> configItems, final List<ManagerItem> candidateItems, final List<ManagerItem> allItems) {

        // 最后一项的id，只有它会传到最终的订阅者
        int id = allItems.get(allItems.size() - 1)
                .getId();

        // The id was taken synchronously just above, so an empty allItems throws
        // IndexOutOfBoundsException before the stream starts, inside the caller's try.
        Flowable.just(configItems)
                .subscribeOn(Schedulers.computation())
                .doOnNext(new Consumer<List<ManagerItem>>() {
                    @Override
                    public void accept(List<ManagerItem> managerItems) throws Exception {
                        // 只保留在全部模块中存在的已选项
                        for (int i = 0; i < managerItems.size(); i++) {
                            // Scans allItems for each configured item; the break stops at the
                            // first id match, so each configured item is added at most once.
                            for (ManagerItem e : allItems) {
                                if (e.getId() == managerItems.get(i)
                                        .getId()) {
                                    selectedItems.add(managerItems.get(i));
                                    break;
                                }
                            }
                        }
                    }
                })
                .flatMap(new Function<List<ManagerItem>, Publisher<List<ManagerItem>>>() {
                    @Override
                    public Publisher<List<ManagerItem>> apply(@NonNull List<ManagerItem> managerItems) throws Exception {
                        // Switches the stream from the configured list to the candidate list; the
                        // incoming value only acts as a trigger.
                        return Flowable.just(candidateItems);
                    }
                })
                .doOnNext(new Consumer<List<ManagerItem>>() {
                    @Override
                    public void accept(@NonNull List<ManagerItem> managerItems) throws Exception {
                        for (ManagerItem managerItem : managerItems) {
                            itemsById.put(managerItem.getId(), managerItem);
                        }
                    }
                })
                .flatMap(new Function<List<ManagerItem>, Publisher<ManagerItem>>() {
                    @Override
                    public Publisher<ManagerItem> apply(@NonNull List<ManagerItem> managerItems) throws Exception {
                        // Emits the asset items one by one in asset order; onBackpressureBuffer
                        // holds them when downstream is slower.
                        Publisher<ManagerItem> observable = Flowable.fromIterable(allItems)
                                .onBackpressureBuffer();
                        return observable;
                    }
                })
                .filter(new Predicate<ManagerItem>() {
                    @Override
                    public boolean test(@NonNull ManagerItem managerItem) throws Exception {
                        // The last asset id passes whether or not it is a candidate, so the stream
                        // always has the element that ends the merge.
                        return managerItem.isHeader() || itemsById.get(managerItem.getId()) != null || managerItem.getId() == id;
                    }
                })
                .doOnNext(new Consumer<ManagerItem>() {
                    @Override
                    public void accept(@NonNull ManagerItem managerItem) throws Exception {
                        // Flags the item as selected when its id is among selectedItems; this step
                        // only ever sets the flag and never clears it.
                        boolean flag = false;
                        for (ManagerItem e : selectedItems) {
                            if (e.getId() == managerItem.getId()) {
                                flag = true;
                                break;
                            }
                        }

                        if (flag) {
                            managerItem.setSelected(true);
                        }
                    }
                })
                .filter(new Predicate<ManagerItem>() {
                    @Override
                    public boolean test(@NonNull ManagerItem managerItem) throws Exception {
                        // Every item that reaches this step goes into currentItems except the
                        // last, which is added only if it is also a candidate. The predicate then
                        // lets only the last id through, so the subscriber runs once for each
                        // occurrence of that id.
                        if (managerItem.getId() != id || managerItem.getId() == id && itemsById.get(managerItem.getId()) != null) {
                            currentItems.add(managerItem);
                        }
                        return managerItem.getId() == id;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ManagerItem>() {
                    @Override
                    public void accept(@NonNull ManagerItem item) throws Exception {
                        mStateView.showContent();
                        adapter.setSelectedItems(selectedItems);
                        adapter.setCandidateItems(currentItems);
                        adapter.notifyDataSetChanged();

                        // commitMenuItem is assigned in onCreateOptionsMenu; the save action
                        // becomes visible only at this point.
                        commitMenuItem.setVisible(true);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                });
    }

}

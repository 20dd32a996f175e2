/*
 * Loads the list of subscribable tasks and shows it in a two-column grid with an ItemTouchHelper
 * attached, split into entries already selected and entries not selected. initData builds the grid
 * and the adapter, then loadData queries the server. A successful load stores the list and posts
 * message 4097, and handleMessage3 then computes the unselected entries and hands both lists to
 * the adapter. getSubscribedEntities lets the host read the adapter's current selection.
 */
package com.dallalix.teldatro.module.cruiseshop.fragment;

import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.GridDragCallback;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.adapter.SubscribeAdapter;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CruiseSubscribeFragment extends BaseRefreshFragment {
    /**
     * Replaced wholesale by the server list on success and empty until then.
     */
    private List<SubscribeEntity> entities           = new ArrayList<>();
    /**
     * Holds the caller's own list when newInstance received a non-empty one; otherwise it stays a
     * fresh empty list, so it is never null.
     */
    private List<SubscribeEntity> selectedEntities   = new ArrayList<>();
    /**
     * Cleared before each rebuild so that a repeated 4097 message does not append duplicates.
     */
    private List<SubscribeEntity> unsubscribedEntities   = new ArrayList<>();
    @Bind(R.id.fragment_cruise_subscribe_recyclerview)
    RecyclerView    mRecyclerView;
    private SubscribeAdapter adapter;

    public static CruiseSubscribeFragment newInstance(List<SubscribeEntity> selectedEntities) {
        CruiseSubscribeFragment fragment = new CruiseSubscribeFragment();

        if (!CollectionUtils.isEmpty(selectedEntities)){
            fragment.selectedEntities = selectedEntities;
        }
        return fragment;
    }

    @Bind(R.id.fragment_cruise_subscribe_stateview)
    StateView mStateView;

    @Override
    protected void initViews() {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    protected void handleMessage3(Message msg) {
        switch (msg.what) {
            // subscribe list loaded
            case 4097:
                // A null or empty server list skips the split and shows the empty state instead.
                if (!CollectionUtils.isEmpty(entities)) {
                    // calculate unsubscribed
                    unsubscribedEntities.clear();
                    // Keeps each entity whose id is not in selectedEntities. For example, loaded
                    // ids A, B and C with a selected id "b" leave A and C, because ids are
                    // compared case-insensitively.
                    for (SubscribeEntity var : entities) {
                        if (!containsEntity(var, selectedEntities)) {
                            unsubscribedEntities.add(var);
                        }
                    }
                    // An empty selection is not passed on, so the adapter keeps whatever selection
                    // it already had.
                    if (!CollectionUtils.isEmpty(selectedEntities)){
                        adapter.setSelectedEntities(selectedEntities);
                    }
                    adapter.setUnsubscribedEntities(unsubscribedEntities);
                    adapter.notifyDataSetChanged();
                } else {
                    mStateView.showEmpty();
                }

                break;
        }
    }

    @Override
    protected void initData() {
        // Two spans per row; the lookup below decides how many spans each item takes.
        GridLayoutManager gridLayoutManager =   new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);


        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        GridDragCallback gridDragCallback = new GridDragCallback();
        ItemTouchHelper touchHelper = new ItemTouchHelper(gridDragCallback);
        touchHelper.attachToRecyclerView(mRecyclerView);
        // The adapter receives the same ItemTouchHelper that is attached to the list. It must be
        // assigned before the first layout pass, because the span lookup reads this field at
        // layout time.
        adapter = new SubscribeAdapter(touchHelper);
        //设置占据空间比例
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 1 and 3 take one span, so two of them share a row; every other type
                // takes both spans and fills the row.
                int type = adapter.getItemViewType(position);
                if (type == 1 || type == 3) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The query starts only after the adapter is set, because its success path ends in
        // handleMessage3, which calls the adapter.
        loadData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cruise_shop_subscribe;
    }



    /**
     * Returns null until initData has created the adapter.
     */
    public List<SubscribeEntity> getSubscribedEntities() {
        if (adapter!= null) {
            return adapter.getSubscribedEntities();
        }
        return null;
    }


    /**
     * A linear scan; a null or empty list returns false without reading var.
     */
    private boolean containsEntity(SubscribeEntity var,List<SubscribeEntity> selectedVar) {
        if (CollectionUtils.isEmpty(selectedVar)){
            return false;
        }
        for (SubscribeEntity temp : selectedVar) {
            if (var.getId().equalsIgnoreCase(temp.getId())) {
                return true;
            }
        }

        return false;
    }

    /************************
     * net
     ******************************/
    private void loadData() {
        // Request parameters come from CruiseRequest.basicParams with this fragment and two zeros.
        CruiseApiHolder.INSTANCE.getCruiseApi()
                .querySubscriptionTasks(CruiseRequest.basicParams(this, 0, 0),new LoadingCallback(){
                    @Override
                    public void onSuccess(Object o) {
                        // The payload is cast unchecked to a list of SubscribeEntity.
                        onEntitiesLoaded((List<SubscribeEntity>)o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mStateView.showLoading();
                    }
                    // Stores the list and shows the content. It then hands off to handleMessage3
                    // by sending handler message 4097 instead of updating the adapter here.
                    public void onEntitiesLoaded(List<SubscribeEntity> list) {
                        super.onSuccess(list);
                        entities = list;
                        mStateView.showContent();
                        handler.sendEmptyMessage(4097);
                    }

                    // A server-reported error and a transport failure both end in the retry state.
                    @Override
                    protected void onSuccessError(String code, String msg) {
                        super.onSuccessError(code, msg);
                        mStateView.showRetry();
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        super.onFailure(statusCode, msg);
                        mStateView.showRetry();
                    }
                });

    }
}

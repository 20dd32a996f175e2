/*
 * Read-only history of one store-check task, shown as a list of sections and a list of the
 * selected section's items. loadData reads the task "id" and a "data" type from the intent, wires
 * both lists and calls loadCruiseData. On success each section becomes a SubscribeEntity and its
 * items go into detailsByParentId; the first section is expanded and its items shown. Tapping
 * another section swaps the detail list from that map without a new request. A non-empty summary
 * is appended as one more section with the fixed id "-100" and one item holding the summary text.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.adapter.CruiseCompleteDetailAdapter;
import com.dallalix.teldatro.module.cruiseshop.adapter.CruiseShopParentAdapter;
import com.dallalix.teldatro.module.cruiseshop.fragment.CruiseShopChangeFragment;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseLiveCheckTaskResult;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseShopDBviewListObj;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseShopDBviewObj;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CruiseCompleteActivity extends ToolbarActivity {

    @Bind(R.id.cruise_shop_layout)
    LinearLayout                          mLayout;
    @Bind(R.id.cruise_shop_layout_stateView)
    StateView                             mStateView;
    @Bind(R.id.cruise_shop_layout_detail_stateView)
    StateView                             mDetailStateView;
    @Bind(R.id.cruise_shop_list)
    RecyclerView                          mParentList;
    @Bind(R.id.cruise_shop_detail_list)
    RecyclerView                          mDetailList;
    @Bind(R.id.cruise_shop_parent_add)
    LinearLayout                          mAddBtn;

    private String                        taskId;
    /**
     * Filled by bindParents and read by adapter position in the section listener, so its order
     * must match the adapter's.
     */
    private List<SubscribeEntity>         parentEntities = new ArrayList<>();
    private CruiseShopParentAdapter       parentAdapter;
    private CruiseCompleteDetailAdapter   detailAdapter;

    /**
     * Points at the selected section's list taken from detailsByParentId, not at a separate copy.
     */
    private List<CruiseShopDBviewListObj> detailList = new ArrayList<>();

    /**
     * Both selection paths call size() on the looked-up list, so every section id must map to a
     * non-null list.
     */
    private Map<String, List<CruiseShopDBviewListObj>> detailsByParentId = new HashMap<>();

    /**
     * Boxed from getIntExtra with default -1, then passed to taskLogParams.
     */
    private Integer type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cruise_complete;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void loadData() {
        setTitle(R.string.cruise_shop_history);
        taskId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("data",-1);
        // Hidden because this screen only shows a finished task.
        mAddBtn.setVisibility(View.GONE);

        LinearLayoutManager parentLayoutManager = new LinearLayoutManager(this);

        /**
         * 查看巡店模板记录的模版列表数据
         */
        mParentList.setLayoutManager(parentLayoutManager);
        mParentList.setHasFixedSize(true);
        mParentList.setItemAnimator(new DefaultItemAnimator());
        parentAdapter = new CruiseShopParentAdapter(this, new CruiseShopChangeFragment.OnParentSelectListener() {
            @Override
            public void onParentSelected(int position) {

                      /*
            点击父列表，加载子列表数据，而不是向服务器发送请求
             */
                selectedIndex = position;
                // Tapping the section that is already expanded changes nothing; selectedIndex is
                // still updated above.
                if (position == parentAdapter.getExpandedPosition()) return;
                // The old position is kept so that both the newly expanded and the collapsed row
                // get a payload notify and are rebound.
                int previousPosition = parentAdapter.getExpandedPosition();
                parentAdapter.setExpandedPosition(position);
                parentAdapter.notifyItemChanged(position, 0x01);
                parentAdapter.notifyItemChanged(previousPosition, 0x01);

                // The tapped position indexes parentEntities, whose order matches the adapter
                // filled in bindParents.
                selectedParentId = parentEntities.get(position).getId();
                // A section with no items shows the empty state and clears the detail adapter.
                if (detailsByParentId.get(selectedParentId).size() == 0) {
                    mDetailStateView.showEmpty();
                    detailAdapter.clearList();
                    detailAdapter.notifyDataSetChanged();
                } else {
                    detailList = detailsByParentId.get(selectedParentId);
                    mDetailStateView.showContent();

                    // Cleared before adding, so items from the previous section never remain.
                    detailAdapter.clearList();
                    detailAdapter.addList(detailList);
                    detailAdapter.notifyDataSetChanged();
                }
            }
        });
        // Switches off the parent adapter's progress display; this screen shows no progress there.
        parentAdapter.setShowProgress(false);
        mParentList.setAdapter(parentAdapter);

        LinearLayoutManager detailLayoutManager = new LinearLayoutManager(this);

        /**
         * 查看巡店模板的具体数据
         */
        LiveListDividerItemDecoration decor = new LiveListDividerItemDecoration(this, R.color.main_bg_color);
        // Divider drawn in main_bg_color between detail rows.
        mDetailList.addItemDecoration(decor);
        mDetailList.setLayoutManager(detailLayoutManager);
        mDetailList.setHasFixedSize(true);
        mDetailList.setItemAnimator(new DefaultItemAnimator());
        detailAdapter = new CruiseCompleteDetailAdapter(this);
        mDetailList.setAdapter(detailAdapter);

        // Loading starts only after both adapters exist, since the success path writes into them.
        loadCruiseData();
    }

    private int selectedIndex;

    private String selectedParentId;

    /**
     * Appends to parentEntities without clearing it, then replaces the adapter's contents with
     * that whole list. With no sections, get(0) throws, and the caller's catch only prints it.
     */
    private void bindParents(List<CruiseShopDBviewObj> data) {

        for (CruiseShopDBviewObj obj : data) {
            SubscribeEntity subscribeEntity = new SubscribeEntity(obj.getId(), obj.getName(), obj.getCompleteCount(), obj.getDbViewShopNum());
            parentEntities.add(subscribeEntity);
            // A repeated section id overwrites the earlier item list in the map.
            detailsByParentId.put(obj.getId(), obj.getViewShopBoList());
        }
        parentAdapter.clearList();
        parentAdapter.addList(parentEntities);
        // The first section is expanded on every bind; for two sections "a" and "b", the items of
        // "a" are shown.
        selectedIndex = 0;
        parentAdapter.setExpandedPosition(selectedIndex);
        parentAdapter.notifyDataSetChanged();
        selectedParentId = parentEntities.get(0).getId();
        if (detailsByParentId.get(selectedParentId).size() == 0) {
            mDetailStateView.showEmpty();
            detailAdapter.clearList();
            detailAdapter.notifyDataSetChanged();
        } else {
            detailList = detailsByParentId.get(selectedParentId);
            mDetailStateView.showContent();

            detailAdapter.clearList();
            detailAdapter.addList(detailList);
            detailAdapter.notifyDataSetChanged();
        }
    }

    private void loadCruiseData() {
        CruiseApiHolder.INSTANCE
                .getCruiseApi()
                .getLiveCheckLogByTaskId(CruiseRequest.taskLogParams(CruiseCompleteActivity.this, taskId, type),
                        new LoadingCallback<CruiseLiveCheckTaskResult>() {
                            @Override
                            public void onSuccess(CruiseLiveCheckTaskResult result) {
                                super.onSuccess(result);
                                // A null result shows the empty state instead of content.
                                if (result != null) {
                                    mStateView.showContent();
                                    // Content is already shown, so an exception here is only
                                    // printed and leaves whatever was bound so far.
                                    try {
                                        // Only for results flagged 1 does the template name
                                        // replace the default title.
                                        if (result.getIsTemplate() == 1) {
                                            setTitle(result.getTemplateName());
                                        }

                                        List<CruiseShopDBviewObj> data = result.getParentViewShopBoList();
                                        // The summary section is added only when the summary text
                                        // is not empty.
                                        if (!StringUtils.isEmpty(result.getSummary())) {
                                            CruiseShopDBviewObj obj = new CruiseShopDBviewObj();
                                            obj.setName(getString(R.string.cruise_summary));
                                            // The same fixed id keys the summary's entry in
                                            // detailsByParentId and marks its single item.
                                            obj.setId("-100");
                                            // Zero counts, since the summary is one text item
                                            // rather than checked stores.
                                            obj.setCompleteCount(0);
                                            obj.setDbViewShopNum(0);
                                            List<CruiseShopDBviewListObj> list = new ArrayList<CruiseShopDBviewListObj>();
                                            CruiseShopDBviewListObj listObj = new CruiseShopDBviewListObj();
                                            listObj.setViewShopName(result.getSummary());
                                            listObj.setViewShopId("-100");
                                            list.add(listObj);
                                            obj.setViewShopBoList(list);
                                            // Appended after the server's sections, so the summary
                                            // shows last.
                                            data.add(obj);

                                        }

                                        bindParents(result.getParentViewShopBoList());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    mStateView.showEmpty();
                                }
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                // The loading state is shown before the request completes, so the
                                // retry or content state replaces it.
                                mStateView.showLoading();
                            }

                            @Override
                            protected void onSuccessError(String code, String msg) {
                                super.onSuccessError(code, msg);
                                // A server-side error code and a transport failure both lead to
                                // the retry state.
                                mStateView.showRetry();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                super.onFailure(code, msg);
                                mStateView.showRetry();
                            }
                        });
    }

    @Override
    protected void initEvents() {
        // Retry runs the whole request again.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadCruiseData();
            }
        });
    }


    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

    }
}

/*
 * Shows one member's data in a pull-to-refresh list, either paged consumption records or a ranked
 * list of most-purchased products, chosen by the DETAIL_TYPE extra. initData reads the extras,
 * configures the list, then builds the matching adapter and starts the first load. Each load goes
 * through a VipApi callback that fills the adapter's backing list and posts a message code to
 * handler, and dispatchMessage then redraws the adapter and picks the content or empty view.
 * pageIndex is shared between the pull listeners and the consumption-record callbacks.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.GridSpacingItemDecoration;
import com.dallalix.teldatro.membership.adapter.MemberShipHistoryAdapter;
import com.dallalix.teldatro.membership.adapter.MemberShipRankAdapter;
import com.dallalix.teldatro.membership.model.CostStatisticsJsonModel;
import com.dallalix.teldatro.membership.model.PosModelJsonModel;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.ToastUtils;

import java.util.List;

public class MemberShipListActivity extends BaseMvpActivity {

    /**
     * Values of the DETAIL_TYPE extra; the missing-extra default of -1 closes the activity in
     * initData.
     */
    private static final int TYPE_CONSUMPTION_RECORD = 1;
    private static final int TYPE_MOST_PURCHASE_PRODUCT = 2;
    @Bind(R.id.membership_list_stateview)
    StateView membershipListStateview;
    @Bind(R.id.membership_list_view)
    PullToRefreshRecycleView membershipListView;
    private RecyclerView recyclerView;
    private MemberShipHistoryAdapter historyAdapter;
    private MemberShipRankAdapter rankAdapter;

    private VipBo selectedMember;
    private int detailType = -1;

    /**
     * pageIndex is the 1-based consumption page to request next; pageSize is sent as the rows per
     * page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    protected void dispatchMessage(Message msg) {
        // 4097 means a first consumption page or the rank list arrived, 4098 means a later
        // consumption page was appended, 34 only redraws history rows.
        switch (msg.what) {
            case 4097:
                membershipListView.onRefreshComplete();
                // showContent runs before the size check, so an empty list ends on the empty view
                // rather than the loading view.
                membershipListStateview.showContent();
                if (detailType == TYPE_CONSUMPTION_RECORD) {
                    historyAdapter.notifyDataSetChanged();
                    if (historyAdapter.getRecords().size() == 0) {
                        membershipListStateview.showEmpty();
                    }
                } else {
                    rankAdapter.notifyDataSetChanged();
                    if (rankAdapter.getStatistics().size() == 0) {
                        membershipListStateview.showEmpty();
                    }
                }
                break;
            // Only loadConsumptionRecords posts 4098, and only for pages after the first, so just
            // the history adapter is touched.
            case 4098:
                membershipListView.onRefreshComplete();
                historyAdapter.notifyDataSetChanged();
                if (historyAdapter.getRecords().size() == 0) {
                    membershipListStateview.showEmpty();
                }
                break;
            case 34:
                historyAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        // Pull-down reloads from page 1 and pull-up loads the next page for consumption records;
        // the rank list has no paging, so both directions reload it whole.
        membershipListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                membershipListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentDate());
                if (detailType == TYPE_CONSUMPTION_RECORD) {
                    pageIndex = 1;//重置第一页显示
                    loadConsumptionRecords();
                } else {
                    loadMostPurchase();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (detailType == TYPE_CONSUMPTION_RECORD) {
                    // The index moves forward before the request; a failure steps it back, so the
                    // following pull-up asks for that page again.
                    pageIndex++;
                    loadConsumptionRecords();
                } else {
                    loadMostPurchase();
                }
            }
        });
    }

    @Override
    protected void initData() {
        enableSlideBack(true);
        // Both extras are required; without them the activity closes and the return keeps the
        // setup below from calling the requests with a null member.
        detailType = getIntent().getIntExtra("DETAIL_TYPE", -1);
        selectedMember = (VipBo) getIntent().getSerializableExtra("SELECTED_MEMBER");
        if (detailType == -1 || selectedMember == null) {
            finish();
            return;
        }
        // Must run before setupAdapterByType, which attaches the adapter to the recyclerView
        // assigned here.
        requestImSign();
        setupAdapterByType();//显示适配器
    }

    /**
     * Prepares the list: sets the last-updated label, turns off overscroll, enables pulling at
     * both ends, keeps the inner RecyclerView and shows the loading state until the first data
     * message.
     */
    private void requestImSign() {
        membershipListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentDate());
        membershipListView.setPullToRefreshOverScrollEnabled(false);
        membershipListView.setAlpha(1f);
        membershipListView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = membershipListView.getRefreshableView();
        LiveListDividerItemDecoration divider = new LiveListDividerItemDecoration(this, R.color.main_bg_color, R.dimen.dp05);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(this, false);
        recyclerView.setNestedScrollingEnabled(true);
        membershipListStateview.showLoadingWithMsg(R.string.dialog_load_message);
        // Only the rank list gets the grid spacing decoration.
        if (detailType == TYPE_MOST_PURCHASE_PRODUCT) {
            recyclerView.addItemDecoration(gridSpacingItemDecoration);
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Sets the title, attaches the adapter for the type and starts the first load behind a
     * non-cancelable dialog, which every callback dismisses; any other type loads nothing.
     */
    private void setupAdapterByType() {
        switch (detailType) {
            case TYPE_CONSUMPTION_RECORD:
                setTitle(getString(R.string.membership_consumption_record));
                showNonCancelableLoading(getString(R.string.dialog_wait_message));
                historyAdapter = new MemberShipHistoryAdapter(this);
                recyclerView.setAdapter(historyAdapter);
                loadConsumptionRecords();
                break;
            case TYPE_MOST_PURCHASE_PRODUCT:
                setTitle(getString(R.string.membership_most_purchase_product));
                showNonCancelableLoading(getString(R.string.dialog_wait_message));
                rankAdapter = new MemberShipRankAdapter(this);
                recyclerView.setAdapter(rankAdapter);
                loadMostPurchase();
                break;
            default:
                break;
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding after super.onCreate fills membershipListView and membershipListStateview
        // through the generated ViewBinder.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError errorInfo) {

    }

    /**
     * Asks for page pageIndex of pageSize records for the member's face customer id and vip id,
     * e.g. pageIndex 3 with pageSize 20 asks for rows 41 to 60.
     */
    private void loadConsumptionRecords() {
        VipApi.getInstance().getFaceTicketByPage(VipApiParams.vipPageQuery(this, pageIndex, pageSize, selectedMember.getFaceCustomerId(), selectedMember.getVipId()), new LoadingCallback<PosModelJsonModel>() {
            @Override
            public void onSuccess(PosModelJsonModel object) {
                super.onSuccess(object);
                dismissLoadingDialogs();
                if (object != null) {
                    // Page 1 replaces the rows and posts 4097; later pages append and post 4098.
                    // Lists change here but are redrawn only when dispatchMessage handles the
                    // message.
                    if (pageIndex == 1) {
                        historyAdapter.getRecords().clear();
                        historyAdapter.getRecords().addAll(object.getContent());
                        handler.sendEmptyMessage(4097);
                    } else {
                        historyAdapter.getRecords().addAll(object.getContent());
                        handler.sendEmptyMessage(4098);
                    }
                } else {
                    // A null body posts 4097 without clearing, so rows from earlier loads stay and
                    // the empty view shows only if there were none.
                    handler.sendEmptyMessage(4097);
                }
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                dismissLoadingDialogs();
                // The guard keeps a failed first-page reload from dropping the index to 0.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(MemberShipListActivity.this, getString(R.string.membership_current_data_exception));
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                super.onFailure(statusCode, errorMessage);
                dismissLoadingDialogs();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(MemberShipListActivity.this, getString(R.string.membership_current_data_exception));
            }
        });
    }

    private void loadMostPurchase() {
        // Fetches cost statistics by vip id; only the first element's getCostStatisticsList is
        // shown, so a response with two elements uses just index 0.
        VipApi.getInstance().getCostStatisticsByVipId(VipApiParams.vipStatus(this, selectedMember.getVipId()), new LoadingCallback<List<CostStatisticsJsonModel>>() {
            @Override
            public void onSuccess(List<CostStatisticsJsonModel> object) {
                super.onSuccess(object);
                dismissLoadingDialogs();
                // Rows are cleared before the body is checked, so a null or empty response leaves
                // an empty list and 4097 switches to the empty view.
                rankAdapter.getStatistics().clear();
                if (object != null && !object.isEmpty()) {
                    rankAdapter.getStatistics().addAll(object.get(0).getCostStatisticsList());
                }
                handler.sendEmptyMessage(4097);
            }

            @Override
            protected void onSuccessError(String status, String errorMessage) {
                super.onSuccessError(status, errorMessage);
                dismissLoadingDialogs();
                ToastUtils.showToast(MemberShipListActivity.this, getString(R.string.membership_current_data_exception));
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                super.onFailure(statusCode, errorMessage);
                dismissLoadingDialogs();
                ToastUtils.showToast(MemberShipListActivity.this, getString(R.string.membership_current_data_exception));
            }
        });
    }

}

/*
 * Lists a shop's members in a paged pull-to-refresh list with a right-hand filter drawer. The shop
 * arrives as the TAG_SHOP extra, and MemberShipHistoryDrawerView collects ten filter strings and
 * hands them back through onSearchSubmitted, which stores them and reloads. loadData passes the
 * filters with a paging cursor to MemberShipFilterPresenter, whose replies arrive through the
 * VipSelectView methods: appendVips replaces the rows, showVips adds rows, and showError or
 * showWarning only report. Row actions from the adapter come back through the OnVipActionListener
 * methods.
 */
package com.dallalix.teldatro.membership.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.GridSpacingItemDecoration;
import com.dallalix.teldatro.membership.adapter.MembershipListAdapter;
import com.dallalix.teldatro.membership.helper.VipBoHelper;
import com.dallalix.teldatro.membership.listener.OnVipActionListener;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.presenter.MemberShipFilterPresenter;
import com.dallalix.teldatro.membership.view.VipSelectView;
import com.dallalix.teldatro.membership.widgets.MemberShipHistoryDrawerView;
import com.dallalix.teldatro.model.DefaultModel;
import com.dallalix.teldatro.model.MemberShipSelectData;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.ToastUtils;

import java.util.List;

public class MemberShipMemberHistoryActivity extends BaseMvpActivity implements OnVipActionListener, VipSelectView, MemberShipHistoryDrawerView.QueryListener {
    @Bind(R.id.ay_member_ship_member_history_list_rv)
    PullToRefreshRecycleView mListRv;
    @Bind(R.id.ay_member_ship_member_history_state_sv)
    StateView mStateSv;
    @Bind(R.id.ay_member_ship_member_history_drawer_fl)
    FrameLayout mDrawerFl;
    @Bind(R.id.ay_member_ship_member_history_root_dl)
    DrawerLayout mRootDl;

    /**
     * Key callers use for the shop extra; it also serves as the log tag when a row cannot be
     * opened.
     */
    public static final String SHOP_EXTRA_KEY = "TAG_SHOP";
    private MembershipListAdapter adapter;
    private ShopListObj shop;
    private MemberShipHistoryDrawerView drawerView;

    /**
     * The ten filter values, empty until the drawer submits a query, passed to loadVipList in this
     * order.
     */
    private String filterSelection1 = "";
    private String filterSelection2 = "";
    private String filterSelection3 = "";
    private String filterSelection4 = "";
    private String filterSelection5 = "";
    private String filterSelection6 = "";
    private String filterSelection7 = "";
    private String filterSelection8 = "";
    private String filterSelection9 = "";
    private String filterSelection10 = "";

    /**
     * Returns the instance from newPresenter, which the casts to MemberShipFilterPresenter
     * throughout this class depend on.
     */
    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_member_history;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void onViewReady(View rootView) {

    }

    public MemberShipFilterPresenter newPresenter() {
        return new MemberShipFilterPresenter();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pic_center, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The filter action opens the drawer from the right; other items go to the base class.
        if (id == R.id.action_filter) {
            mRootDl.openDrawer(Gravity.RIGHT);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.membership_customer_list_title));
        shop = (ShopListObj) getIntent().getSerializableExtra(SHOP_EXTRA_KEY);
        // A missing shop shows a toast and finishes the activity.
        if (shop == null) {
            ToastUtils.showToast(context, getString(R.string.member_ship_select_shop_null));
            finish();
        }
        // The drawer gets this activity as its QueryListener, and its root view is placed in the
        // drawer frame.
        drawerView = new MemberShipHistoryDrawerView(this, shop, getSupportFragmentManager(), this);
        mDrawerFl.addView(drawerView.getRoot());
        mListRv.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentDate());
        mListRv.setPullToRefreshOverScrollEnabled(false);
        mListRv.setAlpha(1f);
        // Passing this as the listener routes row actions to the onVip methods below; attend times
        // are hidden on each row.
        adapter = new MembershipListAdapter(this, 2, this);
        adapter.setAttendTimesShown(false);
        mListRv.setMode(PullToRefreshBase.Mode.BOTH);
        mListRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData(false);
            }
        });
        RecyclerView refreshableView = mListRv.getRefreshableView();
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(context, false);
        refreshableView.setNestedScrollingEnabled(true);
        refreshableView.addItemDecoration(decoration);
        refreshableView.setLayoutManager(new LinearLayoutManager(context));
        refreshableView.setAdapter(adapter);
        mRootDl.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // The first load starts by having the drawer submit its query, so the filters are stored
        // before any request is made.
        drawerView.submitQuery();
    }

    /**
     * A refresh sends -1 as the cursor. Loading more sends the face customer id of the last row
     * that has one, e.g. rows ending in id 57 send 57.
     */
    public void loadData(boolean isRefresh) {
        // The loading dialog is dismissed by whichever of showVips, appendVips, showError or
        // showWarning answers.
        showCancelableLoading(getString(R.string.loading_meng));
        int smallestFaceCsId = -1;
        // The cursor comes from the rows only when loading more onto a non-empty list; a pull-up
        // on zero rows also sends -1.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0 && !isRefresh) {
            smallestFaceCsId = adapter.lastFaceCustomerId();
        }
        ((MemberShipFilterPresenter) getPresenter()).loadVipList(this, isRefresh, smallestFaceCsId, filterSelection1, filterSelection2, filterSelection3, filterSelection4, filterSelection5, filterSelection6, filterSelection7, filterSelection8, filterSelection9, filterSelection10);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError errorInfo) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Despite its name, this opens a member page rather than deleting: regType 1 opens the details
     * activity with the type, member and shop id, and needs a shop.
     */
    @Override
    public void onVipDelete(VipBo data, int position) {
        if (data.getRegType() == 1) {
            // regType 1 opens the customer details page
            if (shop != null){
                Bundle bundle = new Bundle();
                bundle.putInt("MEMBER_SHIP_CUSTOMER_DETAILS_TYPE", data.getRegType());
                bundle.putSerializable("MEMBER_SHIP_CUSTOMER_DETAILS_DATA", data);
                bundle.putInt("MEMBER_SHIP_CUSTOMER_DETAILS_DEPT_ID", shop.getId());

                IntentLauncher.startActivity(MemberShipMemberHistoryActivity.this, MemberShipCustomerDetailsActivity.class, bundle);
            } else {
                ToastUtils.showToast(context, context.getString(R.string.str_member_ship_reception_select_shop));
            }

        } else {
            // Other members need both the vip id and face customer id; otherwise nothing opens and
            // only a debug line is logged.
            if (data.getVipId() != null && data.getFaceCustomerId() != null) {
                Intent intent = new Intent(context, MemberShipCustomerActivity.class);
                intent.putExtra("SELECTED_MEMBER", data);
                intent.putExtra("DETAIL_TYPE", VipBoHelper.getVipStatusCode(data));
                context.startActivity(intent);
            } else {
                Log.d(SHOP_EXTRA_KEY, "vipid or FaceCustomerId is null");
            }
        }
    }

    @Override
    public void onVipEdit(VipBo data, int position) {

    }
    /**
     * Asks the presenter to process the member's face customer id and passes the row position
     * along, so showDefaultResult can later remove that row, e.g. tapping row 3 removes index 3.
     */
    @Override
    public void onVipDetail(VipBo data, int position) {
        if (data != null && data.getFaceCustomerId() != null) {
            showCancelableLoading(getString(R.string.loading_meng));
            ((MemberShipFilterPresenter) getPresenter()).loadDefaultData(this, data.getFaceCustomerId(), position);
        } else {
            ToastUtils.showToast(context, getString(R.string.member_ship_delete_face_customer_record_error));
        }
    }

    /**
     * Closes the drawer, stores the ten values in order and reloads from the start with the new
     * filters.
     */
    @Override
    public void onSearchSubmitted(String filterSelection1, String filterSelection2, String filterSelection3, String filterSelection4, String filterSelection5, String filterSelection6, String filterSelection7, String filterSelection8, String filterSelection9, String filterSelection10) {
        mRootDl.closeDrawers();
        this.filterSelection1 = filterSelection1;
        this.filterSelection2 = filterSelection2;
        this.filterSelection3 = filterSelection3;
        this.filterSelection4 = filterSelection4;
        this.filterSelection5 = filterSelection5;
        this.filterSelection6 = filterSelection6;
        this.filterSelection7 = filterSelection7;
        this.filterSelection8 = filterSelection8;
        this.filterSelection9 = filterSelection9;
        this.filterSelection10 = filterSelection10;
        loadData(true);
    }

    /**
     * Changing the shop loads its tag options; clearing it loads device options. The replies reach
     * showSelectData or appendSelectData.
     */
    @Override
    public void onShopChanged(int shopId) {
        ((MemberShipFilterPresenter) getPresenter()).loadShopTagSelect(this, shopId);
    }

    @Override
    public void onShopCleared(int shopId) {
        ((MemberShipFilterPresenter) getPresenter()).loadDeviceSelect(this, shopId);
    }

    /**
     * Adds the rows to the existing list; an empty or null result keeps the rows and only toasts
     * that there is no more.
     */
    @Override
    public void showVips(List<VipBo> list) {
        dismissLoadingDialogs();
        mStateSv.showContent();
        mListRv.onRefreshComplete();
        if (list == null || list.size() == 0) {
            ToastUtils.showToast(context, getString(R.string.no_more));
        } else {
            adapter.addItems(list);
        }
    }

    /**
     * Despite its name, this replaces the list (refresh); an empty result clears the rows and
     * switches to the empty view.
     */
    @Override
    public void appendVips(List<VipBo> list) {
        dismissLoadingDialogs();
        mStateSv.showContent();
        mListRv.onRefreshComplete();
        if (list == null || list.size() == 0) {
            adapter.setData(null);
            mStateSv.showEmpty();
        } else {
            adapter.setData(list);
        }
    }

    /**
     * Both select-data replies pass the same list to setDeviceList, so either way the drawer's
     * options are replaced.
     */
    @Override
    public void showSelectData(List<MemberShipSelectData> listData) {
        drawerView.setDeviceList(listData);
    }

    @Override
    public void appendSelectData(List<MemberShipSelectData> listData) {
        drawerView.setDeviceList(listData);
    }

    /**
     * vipCustomer is the row position sent from onVipDetail and is removed by index; the
     * DefaultModel is not read, and the position must still point at the same row when the reply
     * arrives.
     */
    @Override
    public void showDefaultResult(DefaultModel data, int vipCustomer) {
        dismissLoadingDialogs();
        adapter.getData().remove(vipCustomer);
        adapter.notifyDataSetChanged();
    }

    /**
     * Errors and warnings stop the pull spinner and toast the text, leaving the current rows in
     * place.
     */
    @Override
    public void showError(String error) {
        dismissLoadingDialogs();
        mListRv.onRefreshComplete();
        ToastUtils.showToast(context, error);
    }

    @Override
    public void showWarning(String warning) {
        dismissLoadingDialogs();
        mListRv.onRefreshComplete();
        ToastUtils.showToast(context, warning);
    }
}

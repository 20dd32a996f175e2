/*
 * Shows the daily precision-marketing groups in a pull-to-refresh list, one row per
 * PrecisionMarketingVo with its title, description and customer count. initViews builds the
 * adapter and list, then loadPageData opens a loading dialog and asks PrecisionMarketingPresenter
 * for data. showPrecisionList, showMessage and showError each close the dialog and end the refresh
 * before showing the data or a toast. A row's send button opens the coupon-sending screen for that
 * group, and tapping the row opens its member list.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.PrecisionMarketingVo;
import com.dallalix.teldatro.membership.presenter.PrecisionMarketingPresenter;
import com.dallalix.teldatro.membership.view.PrecisionMarketingView;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.teldatro.framework.utils.ToastUtils;

import java.util.List;

/**
 * @ClassName: MemberShipPrecisionActivity
 * @Description: 日常精准营销
 */
public class MemberShipPrecisionActivity extends BaseMvpActivity implements PrecisionMarketingView {


    @Bind(R.id.ay_member_ship_precision_list_rv)
    PullToRefreshRecycleView mListRv;
    private DelegateRecyclerAdapter<PrecisionMarketingVo> adapter;

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    public PrecisionMarketingPresenter buildPresenter() {
        return new PrecisionMarketingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_precision;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void onWidgetClick(View v) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_right, menu);
        // The shared right-hand menu's commit item is relabelled as the coupon record entry.
        menu.findItem(R.id.action_commit).setTitle(R.string.member_ship_precision_record);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is not checked, so every selected option opens the coupon record screen.
        readyGo(MemberShipCouponsRecordActivity.class);
        return true;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.member_ship_precision_title);
        // Listeners are set on every bind and replace those a recycled holder had for an earlier
        // item, so each click carries the item now shown at that position.
        adapter = new DelegateRecyclerAdapter<>(mContext, R.layout.item_member_ship_precision, new ItemConverter<PrecisionMarketingVo>() {
            @Override
            public void convert(RecyclerViewHolder holder, final PrecisionMarketingVo item, int position) {
                holder.setText(R.id.item_member_ship_precision_name_tv, item.getTitle());
                holder.setText(R.id.item_member_ship_precision_info_tv, item.getDesp());
                // The count is converted to a String before display, e.g. 25 becomes "25".
                holder.setText(R.id.item_member_ship_precision_num_tv, String.valueOf(item.getCustomerNum()));
                holder.getView(R.id.item_member_ship_precision_send_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发送优惠券
                        Bundle bundle = new Bundle();
                        // The coupon screen receives the group's vip type, its customer count and
                        // its title under these keys.
                        bundle.putInt("INTENT_VIP_TYPE", item.getVipType());
                        bundle.putInt("INTENT_VIP_NUM", item.getCustomerNum());
                        bundle.putString("INTENT_VIP_TYPE_NAME", item.getTitle());
                        readyGo(MemberShipSendCouponsActivity.class, bundle);
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看会员信息
                        Bundle bundle = new Bundle();
                        bundle.putInt("INTENT_VIP_TYPE", item.getVipType());
                        bundle.putString("INTENT_VIP_TYPE_NAME", item.getTitle());
                        // Passes the same type and title as the send button but no count, with
                        // TYPE_IS_SELECT set to false.
                        bundle.putBoolean("TYPE_IS_SELECT", false);
                        readyGo(MemberShipCouponsVipSelectActivity.class, bundle);
                    }
                });
            }
        });
        // Only pull-down is enabled, so the empty onPullUpToRefresh is not reached, and a
        // pull-down reloads the whole list.
        mListRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView rv = mListRv.getRefreshableView();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);

        mListRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
        // The first load starts as soon as the list is set up.
        loadPageData();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void addEvents() {

    }

    @Override
    public void showPrecisionList(List<PrecisionMarketingVo> models) {
        dismissLoadingDialog();
        mListRv.onRefreshComplete();
        // The adapter is created in initViews, and setData receives the whole result of each load.
        if (adapter != null) {
            adapter.setData(models);
        }
    }

    @Override
    public void showMessage(String message) {
        // Messages and errors close the loading dialog and end the refresh just as a successful
        // load does, so the list can be pulled again.
        dismissLoadingDialog();
        mListRv.onRefreshComplete();
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void showError(String errorMessage) {
        dismissLoadingDialog();
        mListRv.onRefreshComplete();
        ToastUtils.showToast(mContext, errorMessage);
    }

    @Override
    public void onNetworkError(NetworkError error) {

    }

    private void loadPageData() {
        // The activity passes itself to the presenter, and the loading dialog opened here is
        // closed by whichever of the three result callbacks runs.
        showLoadingDialog(getString(R.string.loading_meng));
        ((PrecisionMarketingPresenter) getPresenter()).loadPrecisionMarketing(this);
    }

}

/*
 * Lists stop-loss prevention results, filtered by a comma-joined set of shop ids and a start/end
 * date range. `initView` builds the list adapter, pull-to-refresh and the time drawer, seeds the
 * dates from the drawer, and asks the presenter for the stored shop selection. Every change of
 * shops or dates funnels into `loadPageData`. That method opens a progress dialog and asks the
 * presenter for results. The view callbacks close the dialog, end the refresh and show either the
 * rows or the empty state. `shopIds`, `startDate`, `endDate` and `selectedShops` are the shared
 * query state read on each load.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.event.FavorShopListHolder;
import com.dallalix.teldatro.membership.model.PreventionResult;
import com.dallalix.teldatro.membership.presenter.StopLossPresenter;
import com.dallalix.teldatro.membership.view.PreventionView;
import com.dallalix.teldatro.membership.widgets.DrawerTimeSelectView;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberShipStopLossActivity extends BaseMvpActivity implements PreventionView {

    private static final String TAG = "MemberShipStopLoss";

    @Bind(R.id.ay_member_ship_stop_loss_shop_tv)
    TextView mShopTv;
    @Bind(R.id.ay_member_ship_stop_loss_time_tv)
    TextView mTimeTv;
    @Bind(R.id.ay_member_ship_stop_loss_list_rv)
    PullToRefreshRecycleView mListRv;
    @Bind(R.id.ay_member_ship_stop_loss_state_sv)
    StateView mStateSv;
    @Bind(R.id.ay_member_ship_stop_loss_drawer_fl)
    FrameLayout mDrawerFl;
    @Bind(R.id.ay_member_ship_stop_loss_drawer_dl)
    DrawerLayout mDrawerDl;
    /**
     * Row adapter whose data is replaced only by `showPreventionResults` when a non-empty list
     * arrives.
     */
    private DelegateRecyclerAdapter<PreventionResult> adapter;

    /**
     * An empty string means no shop is selected. `updateShopSelection` resets it to empty whenever
     * the selection is empty.
     */
    private String shopIds = "";
    /**
     * Both dates are filled from the drawer in `initView` and replaced on each drawer submit.
     */
    private String startDate = "";
    private String endDate = "";
    private DrawerTimeSelectView timeSelectView;
    /**
     * Passed to the shop picker as its preselection and replaced wholesale by `multipleShop` or
     * `showFavorShops`.
     */
    private ArrayList<FavorShop> selectedShops = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_stop_loss;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setTitle(R.string.member_ship_stop_loss_title);

        // Registration is needed for `multipleShop` to receive `FavorShopListHolder` events.
        // `onDestroy` undoes it.
        EventBus.getDefault().register(this);

        // Clears the drawer container so it holds only the time selector added below.
        mDrawerFl.removeAllViews();

        // Each row shows the face image, a type label and colour derived from `pushType`, and the
        // arrive date.
        adapter = new DelegateRecyclerAdapter<>(context, R.layout.item_member_ship_stop_loss, new ItemConverter<PreventionResult>() {
            @Override
            public void convert(RecyclerViewHolder holder, final PreventionResult item, int position) {
                holder.setImageUrl(R.id.item_member_ship_stop_loss_img_iv, item.getFaceUrl());
                holder.setText(R.id.item_member_ship_stop_loss_type_tv, getTypeText(item.getPushType()));
                holder.setTextColor(R.id.item_member_ship_stop_loss_type_tv, getTypeColor(item.getPushType()));
                holder.setText(R.id.item_member_ship_stop_loss_time_tv, item.getArriveDate());
            }
        });
        // Only pull-down is enabled, so only `onPullDownToRefresh` triggers a reload. The pull-up
        // handler is empty.
        mListRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView refreshableView = mListRv.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(context));

        refreshableView.setAdapter(adapter);

        mListRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        // On submit the new range is stored, the label is redrawn, results are reloaded and the
        // drawer closes.
        timeSelectView = new DrawerTimeSelectView(this, new DrawerTimeSelectView.TimeRangeListener() {
            @Override
            public void onTimeSubmit(String start, String end) {
                startDate = start;
                endDate = end;
                updateTimeText();
                loadPageData();
                mDrawerDl.closeDrawers();
            }
        });
        mDrawerFl.addView(timeSelectView.getRoot());

        // Reads the selector's initial range as `[start, end]`. A failure here, including one from
        // `updateTimeText`, is only printed, and the dates keep whatever was assigned before it.
        try {
            String[] timeRange = timeSelectView.getTimeRange();
            startDate = timeRange[0];
            endDate = timeRange[1];

            updateTimeText();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((StopLossPresenter) getPresenter()).loadStopLossShops();
    }

    /**
     * Returns a colour resource id: type 0 gives red, and every other type gives the standard
     * black text colour.
     */
    private int getTypeColor(Integer result) {
        switch (result) {
            case 0:
                return R.color.red;

            case 1:
                return R.color.main_text_black_color;

            default:
                return R.color.main_text_black_color;
        }
    }

    /**
     * Type 0 is labelled black list, type 1 abnormal shop, and any other value gets the type-error
     * text.
     */
    private String getTypeText(Integer result) {
        switch (result) {
            case 0:
                return getString(R.string.member_ship_stop_loss_black_list);

            case 1:
                return getString(R.string.member_ship_stop_loss_abnormal_shop);

            default:
                return getString(R.string.member_ship_stop_loss_type_error);
        }
    }

    /**
     * Delivered on the main thread. It replaces the selection with the event's list and then
     * follows the same path as `showFavorShops`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void multipleShop(FavorShopListHolder favorShopListHolder) {
        selectedShops = favorShopListHolder.getFavorShops();
        updateShopSelection();
    }

    /**
     * Joins the shop ids with commas; for example, ids 3, 7 and 12 give `"3,7,12"` and a label
     * showing the count 3. An empty selection restores the default label and `""`. Either way the
     * ids are saved through the presenter and the page reloads.
     */
    private void updateShopSelection() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selectedShops.size(); i++) {
            if (i != 0) {
                buffer.append(",");
            }
            buffer.append(selectedShops.get(i).getId());
        }
        if (selectedShops == null || selectedShops.size() == 0) {
            mShopTv.setText(R.string.member_ship_from_shop_name);
            shopIds = "";
        } else {
            mShopTv.setText(getString(R.string.member_ship_stop_loss_shop_select_num, selectedShops.size()));
            shopIds = buffer.toString();
        }

        ((StopLossPresenter) getPresenter()).saveStopLossShops(shopIds);

        loadPageData();
    }

    @Override
    protected void initEvents(View rootView) {

    }

    @Override
    protected void onInitComplete() {

    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returns the concrete type so callers can use `StopLossPresenter` methods. The activity
     * itself casts `getPresenter()` instead.
     */
    public StopLossPresenter newPresenter() {
        return new StopLossPresenter();
    }

    /**
     * The `isRegistered` check keeps `unregister` from running when registration in `initView`
     * never happened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Drops the first five characters of each date for the label. A date shorter than five
     * characters throws `StringIndexOutOfBoundsException`.
     */
    private void updateTimeText() {
        mTimeTv.setText(getString(R.string.member_ship_select_time, startDate.substring(5), endDate.substring(5)));
    }

    /**
     * Every result callback below (`showPreventionResults`, `showMessageTitled`,
     * `showResultWithCode`) closes this dialog.
     */
    private void loadPageData() {
        showProgressDialog(getString(R.string.waiting));
        ((StopLossPresenter) getPresenter()).loadPreventionResults(this, shopIds, startDate, endDate);
    }

    /**
     * The shop label opens the device screen in multi-select mode, passing the current selection
     * as its preselected list. The time label slides open the end-side drawer that holds the time
     * selector.
     */
    @OnClick({R.id.ay_member_ship_stop_loss_shop_tv, R.id.ay_member_ship_stop_loss_time_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ay_member_ship_stop_loss_shop_tv:
                Bundle bundle = new Bundle();
                bundle.putBoolean("MULTIPLE_SELECT", true);
                bundle.putParcelableArrayList("MULTIPLE_LIST", selectedShops);
                launchActivity(MemberShipDeviceScreenActivity.class, bundle);

                break;

            case R.id.ay_member_ship_stop_loss_time_tv:
                mDrawerDl.openDrawer(Gravity.END);

                break;
        }
    }

    /**
     * An empty or null list shows the empty state without clearing the adapter. A non-empty list
     * shows the content and replaces the adapter's data.
     */
    @Override
    public void showPreventionResults(List<PreventionResult> results) {
        hideProgressDialog();

        mListRv.onRefreshComplete();

        if (results == null || results.size() == 0) {
            mStateSv.showEmpty();
        } else {
            mStateSv.showContent();

            adapter.setData(results);
        }
    }

    /**
     * This failure path and the next one behave the same: close the dialog, end the refresh, show
     * the empty state, log the code and toast a retry message.
     */
    @Override
    public void showMessageTitled(String resultCode, String errorMessage) {
        hideProgressDialog();

        mListRv.onRefreshComplete();

        mStateSv.showEmpty();

        Log.d(TAG, "getPreventionListError: resultCode:" + resultCode + "---errorMessage:" + errorMessage);

        ToastUtils.showToast(context, getString(R.string.error_please_again));
    }

    @Override
    public void showResultWithCode(int errorCode, String errorMessage) {
        hideProgressDialog();

        mStateSv.showEmpty();

        mListRv.onRefreshComplete();

        Log.d(TAG, "fail:  resultCode:" + errorCode + "-----msg" + errorMessage);
        ToastUtils.showToast(context, getString(R.string.error_please_again));
    }

    /**
     * Receives the shop selection requested in `initView`. `updateShopSelection` then saves it
     * back and performs the first load.
     */
    @Override
    public void showFavorShops(ArrayList<FavorShop> shops) {
        this.selectedShops = shops;
        updateShopSelection();
    }

    @Override
    public void onError(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Toasts the message and then reloads the list, so every message is followed by a fresh
     * request.
     */
    @Override
    public void showMessage(final String msg) {
        ToastUtils.showToast(context, msg);

        loadPageData();
    }
}

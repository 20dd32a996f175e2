/*
 * Shows a pull-to-refresh list of shop cruise subscriptions that are loaded through a
 * CruiseSubscribePresenter. Depending on the result, it shows either a list frame or an empty
 * frame. initViews builds the adapter, registers with EventBus and starts the first refresh.
 * Refresh, load-more and the retry button call loadSubscribes, and the results come back in
 * onSubscribesLoaded. That method replaces or appends the adapter's rows and posts a handler
 * message so the adapter is notified. A CruisePlaceholder event triggers a new refresh until
 * onDestroy unregisters the activity. The add actions open CruiseAddSubscribeActivity in mode 1
 * with no id. Edit actions open it in mode 2 with the item's id.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.adapter.CruiseSubscribeListAdapter;
import com.dallalix.teldatro.module.cruiseshop.event.CruisePlaceholder;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseSubscribePresenter;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseSubscribeListView;
import com.dallalix.teldatro.result.CruiseSubscribeListBean;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  巡店订阅列表
 */

public class CruiseSubscribeListActivity extends BaseRefreshMvpActivity implements CruiseSubscribeListView {


    @Bind(R.id.ay_cruise_subscribe_list_rv)
    RecyclerView mSubscribeListRv;

    @Bind(R.id.ay_cruise_subscribe_empty_fl)
    FrameLayout mEmptyFl;

    @Bind(R.id.ay_cruise_subscribe_list_fl)
    FrameLayout mListFl;

    private CruiseSubscribeListAdapter mAdapter;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a context that is not an activity, such as
     * an application context.
     */
    public static void start(Context context) {

        Intent it = new Intent(context, CruiseSubscribeListActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    public Presenter getPresenter() {
        // Each call builds a fresh presenter through createPresenter.
        return createPresenter();
    }

    public CruiseSubscribePresenter createPresenter() {
        return new CruiseSubscribePresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cruise_subscribe_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the title menu item is handled here, and it opens the add screen. Every item,
        // handled or not, still goes on to super.
        if (item.getItemId() == R.id.menu_cruise_subscribe_list_title) {
            CruiseAddSubscribeActivity.launch(mContext, 1, null);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * MAIN thread mode runs startRefresh on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ListUpdate(CruisePlaceholder placeholder) {
        startRefresh();
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableRefresh(true, true);
        // Both frames stay hidden until the first result decides which one to show.
        mListFl.setVisibility(View.GONE);
        mEmptyFl.setVisibility(View.GONE);
        setupRecyclerView();

        // Retry calls loadSubscribes with false, the same call that load-more makes.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                ((CruiseSubscribePresenter) getCurrentPresenter()).loadSubscribes(CruiseSubscribeListActivity.this,false);
            }
        });

        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(CruiseSubscribeListActivity.this);
        startRefresh();
    }

    private void setupRecyclerView() {
        mSubscribeListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CruiseSubscribeListAdapter(this);
        mSubscribeListRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CruiseSubscribeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CruiseSubscribeListBean item) {
                // Edit and a click on the row itself both open mode 2 with the id as a string.
                // Delete also passes the row position, which comes back in onDeleteSuccess so the
                // right row can be removed.
                switch (view.getId()){
                    case R.id.item_cruise_subscribe_edit_tv:
                        CruiseAddSubscribeActivity.launch(mContext, 2, String.valueOf(item.getId()));
                        break;
                    case R.id.item_cruise_subscribe_delete_tv:
                        ((CruiseSubscribePresenter) getCurrentPresenter()).deleteSubscribe(CruiseSubscribeListActivity.this,String.valueOf(item.getId()),position);
                        break;
                    default:
                        //条目本身的点击也进入编辑
                        CruiseAddSubscribeActivity.launch(mContext, 2, String.valueOf(item.getId()));
                        break;

                }
            }
        });
    }


    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 4097 is sent after a top reload and 4098 after an append. Both only notify the adapter.
        switch (msg.what) {
            case 4097:
                mAdapter.notifyDataSetChanged();
                break;
            case 4098:
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Pull-down refresh asks for the list from the top, so onSubscribesLoaded gets top=true.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        //下拉刷新
        ((CruiseSubscribePresenter) getCurrentPresenter()).loadSubscribes(this,true);
    }

    /**
     * Load-more passes false, so the next results are appended.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        ((CruiseSubscribePresenter) getCurrentPresenter()).loadSubscribes(this,false);
    }

    @Override
    public void onSubscribesLoaded(List<CruiseSubscribeListBean> list, boolean top) {
        mStateView.showContent();
        // With 10 rows shown, a top load of 5 rows leaves 5 rows, while a non-top load of 5 rows
        // leaves 15.
        if (top) {
            mAdapter.getList().clear();
            mAdapter.getList().addAll(list);
            mHandler.sendEmptyMessage(4097);
        } else {
            mAdapter.getList().addAll(list);
            mHandler.sendEmptyMessage(4098);
        }
        enableRefresh(true, true);
        // The frame is chosen from the count after the merge. A top load that returns nothing
        // therefore shows the empty frame, but an empty append keeps the list frame.
        if (mAdapter.getItemCount() == 0) {
            mListFl.setVisibility(View.GONE);
            mEmptyFl.setVisibility(View.VISIBLE);
        } else {
            mListFl.setVisibility(View.VISIBLE);
            mEmptyFl.setVisibility(View.GONE);
        }

        // Stops the refresh indicator once the rows are in place.
        setRefreshing(false);

    }


    @Override
    public void onLoadError(String mes) {
        ToastUtils.showToast(mContext, mes);
        // Swaps the content for the retry view, whose button reloads with false.
        mStateView.showRetry();
    }

    @Override
    public void onDeleteSuccess(int index) {
        // index is the position that the delete click passed to deleteSubscribe.
        mAdapter.removeItem(index);
    }

    /**
     * Setup is done in initViews instead.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View rootView) {

    }

    protected void onShowLoading() {

    }

    public void onHideLoading() {

    }

    @Override
    public void onNetworkEvent(NetworkResponse.NetworkError error) {

    }

    @Override
    protected int getLayoutId() {
        // The layout has to contain every id that the view binder looks up, or findRequiredView
        // fails.
        return R.layout.activity_cruise_subscribe_list;
    }

    public void onLoadFinished() {

    }

    protected void onLoadFailed() {

    }

    /**
     * Reached through the binder's debounced listener on the empty-state add button, and opens the
     * add screen in mode 1.
     */
    @OnClick(R.id.ay_cruise_subscribe_empty_add_tv)
    public void onViewClicked() {
        CruiseAddSubscribeActivity.launch(mContext, 1, null);
    }


    @Override
    protected void onDestroy() {
        // Unregistering stops CruisePlaceholder events from reaching a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}

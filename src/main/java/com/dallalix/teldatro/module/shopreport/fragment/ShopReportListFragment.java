/*
 * Shows a paged, pull-to-refresh list of shop reports whose kind is set by listType, with collect,
 * share and swipe-to-delete actions on each row. The base fragment's refresh and load-more
 * callbacks call the presenter's loadList, and the presenter answers through the
 * ShopReportListView methods. showList stores the page in reports and posts a handler message, so
 * that handleMessage either replaces or appends the adapter's contents. pageIndex is shared by
 * loading, error handling and the choice of message, so a failed load-more steps it back. Collect,
 * share and delete results come back through callbacks that update single rows or show toasts.
 */
package com.dallalix.teldatro.module.shopreport.fragment;

import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.shopreport.adapter.ShopReportListAdapter;
import com.dallalix.teldatro.module.shopreport.model.ShopReportListModel;
import com.dallalix.teldatro.module.shopreport.presenter.ShopReportListPresenter;
import com.dallalix.teldatro.module.shopreport.share.ShopReportShareHelper;
import com.dallalix.teldatro.module.shopreport.view.ShopReportListView;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.adapter.SwipeRecyclerAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopReportListFragment extends BaseRefreshMvpFragment implements ShopReportListView {

    /**
     * listType is set directly on the field. It is sent with every loadList call, and when it is 2
     * it switches the empty message to the collect variant and makes un-collecting remove the row.
     */
    public static ShopReportListFragment newInstance(int listType) {
        ShopReportListFragment fragment = new ShopReportListFragment();
        fragment.listType = listType;
        return fragment;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 4097:
                    if (adapter != null) {
                        // A full reload passes true as the second flag, undoing the false that was
                        // set when a later page came back empty.
                        setRefreshEnable(true, true);
                        if (!CollectionUtils.isEmpty(reports)) {
                            mStateView.showContent();
                            adapter.clearList();
                            adapter.addList(reports);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.clearList();
                            adapter.notifyDataSetChanged();
                            mStateView.showEmptyWithMsg(listType == 2 ?
                                    R.string.shop_report_list_collect_none : R.string.shop_report_list_none);
                        }
                    }
                    break;
                case 4098:
                    // An empty later page, for example page 3 returning no rows, keeps the current
                    // rows, shows the no-more toast and passes false as the second flag.
                    if (!CollectionUtils.isEmpty(reports)) {
                        adapter.getList().addAll(reports);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils2.showToast(this.getActivity(), R.string.no_more);
                        setRefreshEnable(true, false);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    public ShopReportListPresenter buildPresenter() {
        return new ShopReportListPresenter();
    }

    @Override
    protected void onViewReady(View contentView) {
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected void onRefresh() {
        //收藏页面始终进来就获取新数据
        if (listType != 2) {
            // Outside listType 2, the next onRefreshPage takes the firstLoad branch. It reloads
            // from offset 0 with the adapter's current item count as the size instead of pageSize.
            firstLoad = true;
        }
        setRefreshEnable(true, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_recyclerview;
    }

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;//recyclerview

    private ShopReportListAdapter adapter;//列表

    @Override
    protected void initRecyclerView() {
        // Must run before any load result arrives, because handleMessage and the callbacks below
        // use adapter; most of them skip their work while it is null.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the current user id and routes row actions to the presenter. A collect
        // tap sends true when getIsCollect() is 0, so the same button collects an uncollected row
        // and un-collects a collected one. The position is passed along so onCollectSuccess can
        // update that row.
        adapter = new ShopReportListAdapter(this.getActivity(), SessionHelper.getCurrentUserId(), new ShopReportListAdapter.ActionListener() {
            @Override
            public void onCollectClick(final int position, final ShopReportListModel item) {
                ((ShopReportListPresenter) getPresenter()).collectShopPaper(ShopReportListFragment.this.getActivity(), ShopReportListFragment.this, item.getId(), item.getIsCollect() == 0, position);
            }

            @Override
            public void onShareClick(final int position, final ShopReportListModel item) {
                ((ShopReportListPresenter) getPresenter()).fetchShareLink(ShopReportListFragment.this.getActivity(), ShopReportListFragment.this, item);
            }
        });
        adapter.setSwipeEnabled(true);
        adapter.setOnSwipeItemListener(new SwipeRecyclerAdapter.OnSwipeItemListener() {

            @Override
            public void onDeleteClick(final int position) {
                // Deletion needs confirmation. Only the confirm button calls deleteShopPaper with
                // the row's id and position, and the result arrives in onItemDeleted, which
                // removes that row.
                SweetAlertDialog dialog = new SweetAlertDialog(ShopReportListFragment.this.getActivity(), SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(ShopReportListFragment.this.getString(R.string.message_delete_item_info))
                        .setCancelText(ShopReportListFragment.this.getString(R.string.cancel))
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismissWithAnimation();
                            }
                        })
                        .setConfirmText(ShopReportListFragment.this.getString(R.string.confirm))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismissWithAnimation();
                                // The try/catch keeps a failure in looking up the item at the
                                // captured position, or in calling the presenter, from escaping
                                // the dialog's click handler.
                                try {
                                    ((ShopReportListPresenter) getPresenter()).deleteShopPaper(ShopReportListFragment.this.getActivity(), ShopReportListFragment.this, adapter.getItem(position).getId(), position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Holds the last page handed to showList until handleMessage copies it into the adapter; each
     * result replaces it rather than merging into it.
     */
    private List<ShopReportListModel> reports = new ArrayList<>();
    /**
     * Zero-based page number. onRefreshPage resets it to 0, onLoadMore increments it before
     * loading, and showListError decrements it when a load-more fails.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private int listType = 0;
    /**
     * Starts true, so the first onRefreshPage uses the firstLoad branch; onRefresh sets it again
     * for every listType except 2.
     */
    private boolean firstLoad = true;

    @Override
    protected void onRefreshPage() {
        // With firstLoad set, the request is flagged as a refresh, so showList always posts a full
        // replace and pageIndex is left unchanged here.
        if (firstLoad) {
            firstLoad = false;
            if (adapter != null) {
                ((ShopReportListPresenter) getPresenter()).loadList(ShopReportListFragment.this, true, listType, 0, adapter.getItemCount());
            }
        } else {
            // Later refreshes restart paging at page 0 with pageSize 20, so showList posts a
            // replace because pageIndex is 0.
            pageIndex = 0;
            ((ShopReportListPresenter) getPresenter()).loadList(ShopReportListFragment.this, false, listType, pageIndex, pageSize);
        }
    }

    @Override
    protected void onLoadMore() {
        // Incremented before the request so that showList sees a non-zero pageIndex and appends.
        // For example, from page 0 this loads page 1 of 20 rows.
        pageIndex++;
        ((ShopReportListPresenter) getPresenter()).loadList(ShopReportListFragment.this, false, listType, pageIndex, pageSize);
    }

    @Override
    protected void onRetry() {
        // Reloads the page in pageIndex. After a first-page failure that is page 0, the case in
        // which showListError showed the retry view.
        if (mStateView != null) {
            mStateView.showLoading();
        }
        ((ShopReportListPresenter) getPresenter()).loadList(ShopReportListFragment.this, false, listType, pageIndex, pageSize);
    }

    /**
     * 处理空列表
     */
    private void showEmptyState() {
        try {
            // Shows the empty message only once the last row is gone, after a delete or after an
            // un-collect on listType 2.
            if ((adapter != null && mStateView != null) && (adapter.getItemCount() == 0)) {
                mStateView.showEmptyWithMsg(listType == 2 ?
                        R.string.shop_report_list_collect_none : R.string.shop_report_list_none);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showListError(boolean onRefresh, String message) {
        setRefreshing(false);
        // A failed first page (not a refresh, pageIndex 0) switches to the retry view. A failed
        // later page undoes onLoadMore's increment, for example 2 back to 1, so the next load-more
        // asks for page 2 again. A failed refresh only stops the spinner.
        if (!onRefresh && pageIndex == 0) {
            mStateView.showRetry();
        } else if (!onRefresh) {
            pageIndex--;
        }
    }

    @Override
    public void showList(boolean onRefresh, List<ShopReportListModel> data) {
        setRefreshing(false);
        // reports must be set before the message is posted, because handleMessage reads this field
        // rather than the message.
        this.reports = data;
        if (onRefresh) {
            mHandler.sendEmptyMessage(4097);
        } else {
            // A refresh always replaces the list; otherwise pageIndex 0 replaces it and any later
            // page appends.
            mHandler.sendEmptyMessage(pageIndex == 0 ? 4097 : 4098);
        }

    }

    @Override
    public void showError(String message) {
        ToastUtils2.showToast(getActivity(), R.string.delete_failed);
    }

    @Override
    public void onItemDeleted(int position) {
        try {
            if (adapter != null) {
                // Removes only that row without reloading, and pageIndex is not changed.
                adapter.removeItem(position);
            }
            showEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetailDeleted() {
    }

    @Override
    public void showDeleteError(String message) {
    }

    @Override
    public void showCollectError(boolean isCollect, String message) {
        ToastUtils2.showToast(getActivity(), isCollect ? R.string.favor_fail_message : R.string.unfavor_fail_message);
    }

    @Override
    public void onCollectSuccess(boolean isCollect, int position) {
        try {
            ToastUtils2.showToast(getActivity(), isCollect ? R.string.favor_success_message : R.string.unfavor_success_message);
            if (adapter != null) {
                // On listType 2 an un-collected report is dropped from the list. Elsewhere the
                // row's isCollect is set to 1 or 0 and only that row is redrawn.
                if (listType == 2 && !isCollect) {
                    //此处为收藏页面取消收藏，则删除此数据
                    adapter.removeItem(position);
                    showEmptyState();
                } else {
                    adapter.getItem(position).setIsCollect(isCollect ? 1 : 0);
                    adapter.updateItem(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showShareLink(ShopReportListModel model, String shareId) {
        // The share uses the model's real paper id, not getId(), together with the returned
        // shareId and the auth type; no callback is passed.
        ShopReportShareHelper.share(ShopReportListFragment.this.getActivity(),
                this, model.getRealPaperId(), shareId, model.getAuthType(),
                model.getCoverImage(), model.getTitle(), model.getDescription(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending 4097 and 4098 messages so handleMessage does not touch the adapter or the
        // state view after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}

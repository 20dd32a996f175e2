/*
 * Lists reminder entries from service/getReminderBos.action in pages of pageSize. Swipe-to-refresh
 * loads the first page, and scrolling to the end loads the next. Each response is parsed into
 * items and handed to dispatchMessage by message code: 4097 replaces the shown list and 4098
 * appends to it. offset holds the start index of the last page asked for, while hasMore and
 * loadingMore gate further page loads. An empty first page shows a frame whose button opens
 * WorkCircleActivity.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.HandOverRefreshEvent;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.util.ToastUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.result.HandOverResult;
import com.dallalix.teldatro.ui.adapter.HandOverAdapter;
import com.dallalix.teldatro.ui.base.SwipeBaseActivity;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandOverActivity extends SwipeBaseActivity {
    @Bind(R.id.hand_over_go_work_fl)
    FrameLayout mGoWorkFl;

    private static final int REQUEST_FIRST_PAGE = 1;
    @Bind(R.id.hand_over_recyclerview)
    RecyclerView mRecyclerView;

    @Bind(R.id.hand_over_stateview)
    StateView mStateView;

    /**
     * Holds only the latest response page, not the whole shown list.
     */
    private List<HandOverResult> items = new ArrayList<HandOverResult>();

    private HandOverAdapter adapter;

    /**
     * Makes onResume load the first page only on the first resume.
     */
    private boolean needsLoad = true;

    /**
     * Start index of the last requested page; grows by pageSize per load-more and drops back after
     * a failed one.
     */
    private int offset = 0;

    private int pageSize = 20;

    // the first scroll to the end does not load more
    private boolean skipFirstScroll = true;
    /**
     * Cleared when a load-more page comes back empty, and set again by a refresh or the next
     * non-empty page.
     */
    private boolean hasMore = true;

    /**
     * Blocks a second load-more while one is in flight; cleared by both the success and failure
     * paths.
     */
    private boolean loadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hand_over;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initFields() {
        super.initFields();
        // the screen sets itself up in initViews, which BaseActivity does not call
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Hidden before every message and shown again only for an empty refresh.
        mGoWorkFl.setVisibility(View.GONE);
        switch (msg.what) {
            case 4097:
                if (!CollectionUtils.isEmpty(items)) {
                    adapter.clearList();
                    adapter.setList(items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.clearList();
                    mGoWorkFl.setVisibility(View.VISIBLE);
                }
                break;
            case 4098:
                // An empty page shows the no-more snackbar just once, since hasMore then stays
                // false until a non-empty page or a refresh.
                if (!CollectionUtils.isEmpty(items)) {
                    adapter.getList().addAll(items);
                    adapter.notifyDataSetChanged();
                    hasMore = true;
                } else {
                    if (hasMore) {
                        ToastUtils.showSnackbar(toolbar, getString(R.string.hand_over_no_message));
                        hasMore = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.btn_manage_jiaojieben));
        mStateView.setEmptyResource(R.layout.view_empty);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HandOverAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(createScrollListener(manager));
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Starts again at index 0 with a single page, dropping deeper pages from the list.
        offset = 0;
        hasMore = true;
        loadReminders(offset, pageSize, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsLoad) {
            needsLoad = false;
            loadReminders(offset, pageSize, true);
        }
    }

    private void loadReminders(final int index, final int num, final boolean refresh) {
        RequestParams params = new RequestParams(HandOverActivity.this);
        if (null != getCurrentUser()) {
            params.put("token", getCurrentUser().getToken());
        }
        params.put("index", index);
        params.put("num", num);

        HttpRequestHelper.request("service/getReminderBos.action", params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object o) {
                handleResponse((String) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The spinner appears only after a 200 delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSwipeRefreshing(true);
                    }
                }, 200L);
            }

            protected void handleResponse(String response) {
                super.onSuccess(response);
                setSwipeRefreshing(false);
                // Only load-more requests set loadingMore, so only they release it.
                if (!refresh) {
                    loadingMore = false;
                }
                BaseNetData base = JSON.parseObject(response, new TypeReference<BaseNetData<BaseNetListData<HandOverResult>>>() {
                });
                // The result must pass StringUtils.isOk before the data is used; otherwise nothing
                // is dispatched.
                if (base != null && StringUtils.isOk(base.getResult())) {
                    // items holds just the latest response page (the list shown, which may be
                    // the previous items, stays as it is). dispatchMessage then either swaps
                    // it in or appends it.
                    HandOverActivity.this.items = ((BaseNetListData<HandOverResult>) base.getData()).getData();
                    handler.sendEmptyMessage(refresh ? 4097
                            : 4098);
                } else {
                    // items still holds the previous page here, so the empty message shows only
                    // when no earlier page came back either.
                    if (refresh && CollectionUtils.isEmpty(items)) {
                        mStateView.showEmptyWithMsg(getString(R.string.hand_over_get_null));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                setSwipeRefreshing(false);
                // Undoes the offset bump from the scroll listener so the same page is asked for
                // again, but only if offset has not moved since, e.g. offset 40 with index 40 goes
                // back to 20.
                if (!refresh) {
                    loadingMore = false;
                    if (offset == index) {
                        offset -= num;
                    }
                }
                ToastUtils.showSnackbar(toolbar, error_msg);
            }
        });
    }


    RecyclerView.OnScrollListener createScrollListener(final LinearLayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // True when the last item is fully visible: with 20 items, position 19 gives 19 >=
                // 19; an empty list gives -1 >= -1, also true.
                boolean canLoadMore = layoutManager.findLastCompletelyVisibleItemPosition() >= (adapter.getItemCount() - 1);
                // No paging while a pull refresh is running.
                if (!multiSwipeRefreshLayout2.isRefreshing() && canLoadMore) {

                    if (!skipFirstScroll) {
                        if (hasMore && !loadingMore) {
                            loadingMore = true;
                            // offset is advanced before the request, e.g. from 20 to 40, and
                            // onFailure rolls it back.
                            offset += pageSize;
                            loadReminders(offset, pageSize, false);
                        }
                    } else {
                        skipFirstScroll = false;
                    }
                }
            };
        };
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMainThread(HandOverRefreshEvent event) {
        if (event != null) {
            // Reloads everything shown so far in one request from index 0: offset 40 with hasMore
            // true asks for 60 rows, while offset 40 after an empty page asks for 40, since that
            // page added nothing.
            loadReminders(0, (offset != 0 && !hasMore) ? offset : (offset + pageSize), true);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 200:
                // Request code 200 reloads the loaded range the same way as the refresh event.
                loadReminders(0, (offset != 0 && !hasMore) ? offset : (offset + pageSize), true);
                break;
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }


    @OnClick(R.id.hand_over_go_work_tv)
    public void onViewClicked() {
        Intent intent = new Intent(this, WorkCircleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}

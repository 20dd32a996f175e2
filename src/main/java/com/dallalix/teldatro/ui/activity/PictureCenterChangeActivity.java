/*
 * Shows a pull-to-refresh list of picture entries that is fetched a page at a time from
 * "service/getPhotoList.action". Tapping an entry opens PictureCenterListActivity with that
 * entry's id. loadData sets up the list and adapter, then starts a refresh after 200 ms if a user
 * is logged in and otherwise switches to the login screen. Pull gestures set pageIndex and call
 * requestImSign. Its callback stores totalCount and the received page in fields and sends
 * MSG_REFRESH or MSG_LOAD_MORE to the handler, where dispatchMessage hands the page to the adapter
 * and decides whether pull-up stays enabled.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.adapter.PicturesDirAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshListView;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PictureCenterChangeActivity extends ToolbarActivity {

    public static final String TAG = PictureCenterChangeActivity.class.getSimpleName();

    /**
     * Which of the two codes is sent depends on pageIndex at the moment the response arrives: 0
     * means refresh and anything else means load more.
     */
    private static final int MSG_REFRESH = 0x1001;
    private static final int MSG_LOAD_MORE = 0x1002;

    @ViewInject(R.id.pictures_center_change_listview)
    private PullToRefreshListView pullListView;
    @ViewInject(R.id.pictures_center_change_stateview)
    private StateView stateView;
    private ListView listView;

    /**
     * The request sends an item offset of pageIndex * pageSize. For example, pageIndex 2 sends
     * index "20" with num "10".
     */
    private int pageSize = 10;
    private int pageIndex = 0;
    /**
     * This is the total reported by the server. It is compared with the adapter's count to decide
     * whether pull-up loading stays available.
     */
    private int totalCount = 0;

    private String selectedPictureId = null;

    private PicturesDirAdapter adapter = null;

    /**
     * Holds only the page from the latest successful response and is replaced each time, not
     * accumulated.
     */
    private List<Pictures> pictures = new ArrayList<Pictures>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pictures_center_change;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
        case MSG_REFRESH:
            pullListView.onRefreshComplete();
            adapter.refresh(pictures);
            // Once the adapter holds at least totalCount items, only pull-down is allowed. For
            // example, with totalCount 25 and a first page of 10, 10 < 25 keeps BOTH.
            if (adapter.getCount() >= totalCount) {
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else {
                pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The empty view is decided only here, after a refresh. A load-more never switches to
            // it.
            if (adapter.getCount() == 0) {
                stateView.showEmpty();
            }
            else {
                stateView.showContent();
            }
            break;

        case MSG_LOAD_MORE:
            pullListView.onRefreshComplete();
            adapter.load(pictures);
            // Load-more can only narrow the mode to PULL_FROM_START. It never switches back to
            // BOTH.
            if (adapter.getCount() >= totalCount) {
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            break;
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {
    }

    @Override
    protected void initEvents() {

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 0 makes the response take the MSG_REFRESH branch, which replaces
                // the adapter's contents.
                pageIndex = 0;
                requestImSign();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request is sent. A failed load-more steps
                // pageIndex back again.
                pageIndex++;
                requestImSign();
            }
        });

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position is shifted down by one before indexing the adapter's list, so
                // position 1 maps to the first item.
                selectedPictureId = adapter.getList().get(position - 1).getId();
                Bundle bundle = new Bundle();
                bundle.putString(PictureCenterListActivity.TAG, selectedPictureId);
                startActivityWithBundle(PictureCenterListActivity.class, bundle);
            }
        });
    }

    @Override
    protected void loadData() {

        setTitle(R.string.btn_manage_picture);

        stateView.setEmptyResource(R.layout.view_empty);

        pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
        pullListView.setPullToRefreshOverScrollEnabled(false);

        listView = pullListView.getRefreshableView();
        listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        listView.setSelector(android.R.color.transparent);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setFadingEdgeLength(0);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        adapter = new PicturesDirAdapter(this);
        listView.setAdapter(adapter);

        // requestImSign reads the current user's token, so without a logged-in user the screen
        // goes to login instead of loading.
        if (getCurrentUser() != null) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    pullListView.setRefreshing();
                }
            }, 200);
        }
        else {
            startActivityAndFinish(LoginActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause are paired under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Posts the token and the offset/count pair for the current pageIndex. Each callback path ends
     * by completing the refresh, either directly or through dispatchMessage.
     */
    private void requestImSign() {

        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("index", String.valueOf(pageIndex * pageSize));
        params.put("num", String.valueOf(pageSize));

        HttpRequestHelper.post("service/getPhotoList.action", params, new HttpResponseCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            @Override
            public void onFailure(int errCode, String errMessage) {

                Logger.log(TAG, "code --> " + errCode + " msg --> " + errMessage);
                // On failure, the empty view appears only for a first-page request while nothing
                // is displayed yet. Existing rows stay visible.
                if (pageIndex == 0 && adapter != null && adapter.getCount() == 0) {
                    stateView.showEmpty();
                }
                // Undoes the increment made in onPullUpToRefresh, so the same page is requested
                // again next time.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                // Stops the refresh indicator, which would otherwise stay visible after a failure.
                pullListView.onRefreshComplete();
            }


            public void handleResponse(String response){
                Logger.log(TAG, response);
                ApiResponse<Pictures> resp = ResponseParser.getInstance().parsePictures(PictureCenterChangeActivity.this, response);
                if (resp.getCode() == ApiResponse.CODE_SUCCESS) {
                    totalCount = resp.getData().getTotalCount();
                    pictures = resp.getData().getList();
                    // The page is handed to the handler rather than applied here. dispatchMessage
                    // does the adapter and view updates.
                    handler.sendEmptyMessage(pageIndex == 0 ? MSG_REFRESH : MSG_LOAD_MORE);
                }
                else {
                    // On a non-success code, the message shown comes from the parsed response's
                    // data.
                    ToastUtils.show(PictureCenterChangeActivity.this, resp.getData().getMessage());
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    pullListView.onRefreshComplete();
                }
            }
        });
    }
}

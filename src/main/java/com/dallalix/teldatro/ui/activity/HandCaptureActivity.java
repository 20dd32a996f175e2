/*
 * Lists the current user's hand-capture tasks in a RecyclerView, fetched from the
 * service/getUserHandCaptureTask.action endpoint, with a StateView switching between content,
 * empty and retry states. requestImSign posts the user token, and handleResponse parses the JSON
 * reply into captureResults and sends message 0x1001. dispatchMessage turns that message into
 * adapter rows or an empty message. A fetch starts on the first onResume, on swipe refresh, on a
 * retry click, on a HandCaptureRefreshEvent and on an OK result for request code 0xc8. loadData
 * must have created the adapter before that message is handled.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.utils.CollectionUtils;
import com.oblaria.okhttplib.utils.StringUtils;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.HandCaptureRefreshEvent;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.result.HandCaptureResult;
import com.dallalix.teldatro.ui.adapter.HandCaptureAdapter;
import com.dallalix.teldatro.ui.base.SwipeBaseActivity;
import com.dallalix.teldatro.util.ToastUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandCaptureActivity extends SwipeBaseActivity {

    @ViewInject(R.id.hand_capture_stateview)
    StateView stateView;
    @ViewInject(R.id.hand_capture_recyclerview)
    RecyclerView recyclerView;

    private HandCaptureAdapter adapter;

    private List<HandCaptureResult> captureResults = new ArrayList<>();

    /**
     * True at start so the first onResume fetches; it is cleared then, so later resumes leave the
     * list as it is.
     */
    private boolean needsRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hand_capture;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch(msg.what){
            case 0x1001:
                // A non-empty list replaces the adapter's rows and shows them; an empty list shows
                // the no-task message instead.
                if(!CollectionUtils.isEmpty(captureResults)){
                    stateView.showContent();
                    adapter.clearList();
                    adapter.setList(captureResults);
                    adapter.notifyDataSetChanged();
                } else {
                    stateView.showEmptyWithMsg(getString(R.string.hand_capture_no_task));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initEvents() {
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Switches back to content before fetching again; the response then sets the final
                // state.
                stateView.showContent();
                requestImSign();
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.hand_capture_title));
        stateView.setEmptyResource(R.layout.view_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HandCaptureAdapter(HandCaptureActivity.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        requestImSign();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needsRefresh){
            needsRefresh = false;
            requestImSign();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMainThread(HandCaptureRefreshEvent spareHolder){
        // A null event is ignored; any other event fetches the list again.
        if(spareHolder != null){
            requestImSign();
        }
    }

    private void requestImSign(){

        RequestParams requestParams = new RequestParams(this);
        // The token is added only when a user is logged in; otherwise the request goes out without
        // it.
        if(getCurrentUser() != null){
            requestParams.addParam("token", getCurrentUser().getToken());
        }
        HttpRequestHelper.request("service/getUserHandCaptureTask.action", requestParams, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object t) {
                handleResponse((String) t);

            }

            @Override
            public void onStart() {
                super.onStart();
                // The refresh spinner is turned on 200 ms after the request starts, on the
                // activity's handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSwipeRefreshing(true);
                    }
                },200);
            }

            protected void handleResponse(String response) {
                super.onSuccess(response);
                setSwipeRefreshing(false);
                BaseNetData<BaseNetListData<HandCaptureResult>> netData =
                        JSON.parseObject(response, new TypeReference<BaseNetData<BaseNetListData<HandCaptureResult>>>(){});
                // A reply counts as success only when it parses and its result string passes
                // StringUtils.isValidString; otherwise the task-null message is shown and
                // captureResults is kept.
                if(null != netData && StringUtils.isValidString(netData.getResult())){
                    if(captureResults != null){
                        // The old list is cleared and then replaced by the parsed one, and the
                        // adapter is filled from it when message 0x1001 is handled.
                        captureResults.clear();
                    }
                    captureResults = netData.getData().getData();
                    handler.sendEmptyMessage(0x1001);
                } else {
                    stateView.showEmptyWithMsg(getString(R.string.hand_capture_task_null));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure the spinner stops, the retry view is shown and the error text appears
                // in a snackbar on the toolbar.
                super.onFailure(statusCode, error_msg);
                setSwipeRefreshing(false);
                stateView.showRetry();
                ToastUtils.showSnackbar(toolbar, error_msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 0xc8 fetches again; other results are ignored.
        if(resultCode != Activity.RESULT_OK) return;
        if(requestCode == 0xc8){
            requestImSign();
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }
}

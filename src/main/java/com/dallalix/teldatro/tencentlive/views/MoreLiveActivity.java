/*
 * Lists paged training courses of one category, chosen by the typemore extra and optionally
 * narrowed by TYPE_ID, in a pull-to-refresh RecyclerView. loadData() reads the extras, sends the
 * unread-message ids to TrainingApi.delMessage, sets the title and requests page 1.
 * loadData(boolean) posts to service/getTrainingDetailByPage.action and sends handler codes that
 * dispatchMessage switches on: 4097 after a refresh, 4098 after a load-more, 4099 after an error.
 * courseList holds only the latest page, which dispatchMessage puts into or appends to the
 * adapter. Tapping a row fills MySelfInfo and LiveCourseCache and then enters the live room.
 */
package com.dallalix.teldatro.tencentlive.views;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.IndexClickListener;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.networkApi.training.TrainingApi;
import com.dallalix.teldatro.networkApi.training.TrainingParams;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.tencentlive.adapters.LiveListAdapter;
import com.dallalix.teldatro.tencentlive.helper.LiveCourseCache;
import com.dallalix.teldatro.tencentlive.helper.LiveEnterHelper;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.tencentlive.presenters.LoginHelper;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreLiveActivity extends ToolbarActivity implements IndexClickListener {

    @Bind(R.id.pulltorefresh_live)
    PullToRefreshRecycleView mPullToRefreshRecycleView;
    @Bind(R.id.morelive_stateview)
    StateView mListStateview;

    private final String TAG6 = MoreLiveActivity.class.getSimpleName();
    /**
     * Read from TYPE_ID; 0 means no navId filter is sent.
     */
    private int typeId = 0;
    /**
     * The typemore extra, sent as the type parameter and also used to pick the title.
     */
    private String liveType;
    /**
     * Set in loadData() and used by the request callbacks and row clicks; null before that.
     */
    private Context context;
    /**
     * Only the latest page, replaced on each successful reply and read by dispatchMessage.
     */
    private List<CourseInfor> courseList = new ArrayList<>();
    /**
     * Page being requested: reset to 1 for a refresh, raised before a load-more and lowered again
     * if that load fails.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    private int totalCount = 0;
    /**
     * Comma-free string of unread-message ids from the intent, sent only when non-empty.
     */
    private String ids = "";
    /**
     * Created in loadData(); its refresh runs in onDestroy.
     */
    private LoginHelper loginHelper3;
    /**
     * The refreshable view inside mPullToRefreshRecycleView, set in loadData().
     */
    RecyclerView recyclerView;
    private LiveListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_live;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Each code follows one loadData(boolean) reply: 4097 a refresh, 4098 a load-more, 4099 an
        // error.
        switch (msg.what) {
            // 刷新完成
            case 4097:
                // Null checks cover messages that arrive after unbind has cleared the views.
                if (mPullToRefreshRecycleView != null) {
                    mPullToRefreshRecycleView.onRefreshComplete();//停止加载
                }
                if (mListStateview == null) {
                    return;
                }
                mListStateview.showContent();
                // On an empty refresh page the adapter keeps whatever rows it already had.
                if (courseList.size() > 0) {
                    adapter.clearList();
                    adapter.setList(courseList);
                    // The adapter is attached here, on the first non-empty refresh, not in
                    // loadData().
                    recyclerView.setAdapter(adapter);
                }

                break;
            // 加载更多完成
            case 4098:
                // An empty load-more page flags the end of the data; pageNumber keeps its raised
                // value.
                if (courseList == null || courseList.isEmpty()) {
                    mPullToRefreshRecycleView.setHasNoMoreData(true);
                    mPullToRefreshRecycleView.onRefreshComplete();//停止加载
                } else {
                    mPullToRefreshRecycleView.onRefreshComplete();//停止加载
                    mListStateview.showContent();
                    // Appends the page to the list the adapter already holds instead of replacing
                    // it.
                    adapter.getList().addAll(courseList);
                    adapter.notifyDataSetChanged();
                }
                break;
            // 加载出错
            case 4099:
                // Errors only stop the spinner here; retry view and page rollback happen in the
                // request callback.
                if (mPullToRefreshRecycleView != null) {
                    mPullToRefreshRecycleView.onRefreshComplete();//停止加载
                }
                break;
        }
    }

    @Override
    protected void initEvents() {
        mListStateview.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry restarts from page 1 and replaces the list.
                pageNumber = 1;
                loadData(true);//服务器加载
            }
        });
        mPullToRefreshRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pageNumber = 1;
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page moves before the request, e.g. 2 to 3, and loadData(boolean) lowers it
                // back on failure.
                pageNumber++;
                loadData(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loginHelper3 is null when loadData() never ran.
        if (null != loginHelper3) {
            loginHelper3.refresh();
        }
    }

    @Override
    protected void loadData() {
        // Set first, since the request callbacks and row clicks read it.
        context = this;
        loginHelper3 = new LoginHelper(getApplicationContext());
        Intent intent = getIntent();
        liveType = intent.getStringExtra("typemore");
        ids = intent.getStringExtra("ids");//获取到未读消息的id
        if (!StringUtils.isEmpty(ids)) {
            // Each callback only defers to CancelableDialogCallback; the result does not touch the
            // list.
            TrainingApi.getInstance().delMessage(TrainingParams.msgIdParams(this, ids), new CancelableDialogCallback() {

                @Override
                protected void onSuccess(Object o) {
                    handleResult((String) o);
                }

                protected void handleResult(String o) {
                    super.onSuccess(o);
                }

                @Override
                protected void onSuccessError(String errorMessage, String moreInfo) {
                    super.onSuccessError(errorMessage, moreInfo);
                }

                @Override
                public void onFailure(int errno, String errmsg) {
                    super.onFailure(errno, errmsg);
                }
            });
        }
        typeId = intent.getIntExtra("TYPE_ID", 0);
        if ("NEW".equals(liveType)) {
            setTitle(getString(R.string.course_new));
        } else if ("RECOMMEND".equals(liveType)) {
            setTitle(getString(R.string.course_recommend));
        } else if ("APPOINTMENT".equals(liveType)) {
            setTitle(getString(R.string.course_order));
        } else if ("LIVE".equals(liveType)) {
            setTitle(getString(R.string.course_living));
        } else {
            // Any other value, including a custom category name, is used as the title as it is.
            setTitle(liveType);
        }

        // BOTH allows pull-down and pull-up, so both listeners set in initEvents can fire.
        mPullToRefreshRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = mPullToRefreshRecycleView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new LiveListAdapter(this);
        adapter.setListener(this);
        // The loading state stays until a reply shows content or the retry view.
        mListStateview.showLoadingWithMsg(R.string.dialog_load_message);
        loadData(true);
    }

    /**
     * isClear true loads page 1 to replace the list; false fetches pageNumber's page to append.
     */
    private void loadData(final boolean isClear) {
        RequestParams params = new RequestParams();
        // Without a current user nothing is sent and no handler message follows.
        if (null == getCurrentUser()) {
            return;
        }
        params.put("token", getCurrentUser().getToken());//获取用户的SSESDID
        params.put("page.pageSize", pageSize);
        params.put("page.pageNumber", pageNumber);
        params.put("type", liveType);//课程类别
        // navId is added only for a nonzero TYPE_ID.
        if (typeId != 0) {
            params.put("navId", typeId);
        }
        HttpRequestHelper.sendRequest(false, "service/getTrainingDetailByPage.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String o) {
                int errorCode;
                String errorMessage;
                ApiResponse apiResponse = ResponseParser.getInstance().parseCourseByType(context, o);
                errorCode = apiResponse.getCode();
                // Any code other than ApiResponse.CODE_SUCCESS takes the error path.
                switch (errorCode) {
                    case ApiResponse.CODE_SUCCESS: //24577 成功
                        courseList = apiResponse.getData().getCourseList();
                        // An empty page still toasts and then sends 4097 or 4098 as usual.
                        if (CollectionUtils.isEmpty(courseList)) {
                            ToastUtils2.showToast(MoreLiveActivity.this, getString(R.string.loading_none));
                        }
                        totalCount = apiResponse.getData().getTotalCount();//总条数
                        if (isClear) {
                            handler.sendEmptyMessage(4097);
                        } else {
                            handler.sendEmptyMessage(4098);
                        }
                        break;
                    default:
                        // A failed load-more undoes its page step, e.g. 3 back to 2, so the next
                        // pull-up asks for page 3 again; a failed refresh shows retry instead.
                        if (!isClear) pageNumber--;
                        errorMessage = apiResponse.getData().getErrorMessage();
                        ToastUtils.showToast(context, errorMessage);
                        if (isClear) mListStateview.showRetry();
                        handler.sendEmptyMessage(4099);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                // Transport failures roll back the page and show retry the same way as an error
                // code.
                if (!isClear) pageNumber--;
                if (mListStateview != null && isClear) {
                    mListStateview.showRetry();
                }
                handler.sendEmptyMessage(4099);
            }
        });
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }


    @Override
    public void onItemClick(int position) {
        // position indexes the adapter's list, which holds every page loaded so far.
        CourseInfor courseInfor = adapter.getList().get(position);
        // getCache runs first, so the three values set next are the last ones written.
        MySelfInfo.getInstance().getCache(context.getApplicationContext());
        MySelfInfo.getInstance().setIdStatus(0);
        MySelfInfo.getInstance().setJoinRoomWay(false);
        MySelfInfo.getInstance().setMyRoomNum(courseInfor.getId());
        // The full course goes into LiveCourseCache, since enterRoom receives only the nav id.
        LiveCourseCache.setCourse(courseInfor);
        LiveEnterHelper.enterRoom(context, courseInfor.getTrainingNavId());
    }
}

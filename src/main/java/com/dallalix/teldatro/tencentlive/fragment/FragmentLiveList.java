/*
 * Shows a pull-to-refresh grid of courses, loaded page by page, under an auto-advancing banner of
 * advertisement images. Network callbacks store their results in courseList and totalCount, then
 * post codes 4097 (replace), 4098 (append) or 4099 (failure) to handler; handleMessage2 applies
 * them to the adapter and sets the refresh mode. loadBanners fetches the images and showBanners
 * builds the pages and dots. MSG_CHANGE_FLAG then starts a thread that posts MSG_LOOP_PHOTO every
 * three seconds while autoPlayPaused is false and isAlive is true. Lifecycle methods pause, save
 * and restore that flag. Tapping a course fills the shared CurLiveInfo and enters its room.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.LiveListRefreshEvent;
import com.dallalix.teldatro.model.Advertisements;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.tencentlive.helper.LiveEnterHelper;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.ui.activity.RecordListActivity;
import com.dallalix.teldatro.ui.adapter.LiveCourseAdapter;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.widgets.ListNoTitleDialog;
import com.dallalix.teldatro.widgets.ProgressTypeLayout;
import com.dallalix.teldatro.widgets.SearchLivePopWindow;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.NoneScrollGridView;
import com.teldatro.framework.widgets.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for live lists
 */
public class FragmentLiveList extends BaseSwipeFragment implements ViewPager.OnPageChangeListener {

    /**
     * Both codes share handler with 4097–4099, so they must stay distinct from those; this one is
     * 1000.
     */
    public static final int MSG_LOOP_PHOTO = 0x3e8;
    public static final int MSG_CHANGE_FLAG = 1001;

    /**
     * Package-visible so that FragmentLiveList$$ViewBinder can assign these fields. They are null
     * again after unbind.
     */
    @Bind(R.id.fragment_livelist_gv)
    NoneScrollGridView mLiveListGv;

    @Bind(R.id.livelist_scrollview)
    ObservableScrollView mLiveListOsv;

    @Bind(R.id.fragment_livelist_title)
    LinearLayout mTitleLl;

    @Bind(R.id.fragment_livilist_title_backs)
    ImageButton mBackIv;

    @Bind(R.id.liveliset_serach_live)
    View mPopView;

    @Bind(R.id.type_page_layout)
    ProgressTypeLayout mDataLayout;

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.dot_group)
    LinearLayout dotGroup;

    private SearchLivePopWindow searchPopWindow;
    private LiveCourseAdapter adapter;
    private View rootView;
    private String logTag = FragmentLiveList.class.getSimpleName();
    private ListNoTitleDialog listDialog;

    /**
     * Parallel to descriptions: index i of both lists describes the same banner, and loadBanners
     * refills both lists together.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<String> descriptions = new ArrayList<>();
    /**
     * Stays null until the first showBanners. MSG_LOOP_PHOTO and onPageSelected read its size, and
     * both only happen once showBanners has built it.
     */
    private List<ImageView> imageViews;
    //当前被选中的位置
    private int currentDotIndex = 0;
    /**
     * 声明页数以及数据集合
     */
    private List<CourseInfor> courseList = new ArrayList<>();
    //page index 为0
    private int pageIndex = 0;
    /**
     * The request offset is pageIndex * pageSize; for example, page 2 asks for items starting at
     * 40.
     */
    private int pageSize = 20;
    /**
     * The server's total. Once the adapter holds this many items, pull-up loading is turned off.
     */
    private int totalCount = 0;

    /**
     * Volatile because the loop thread reads it while the main thread writes it. It starts true,
     * so nothing rotates before a banner is shown.
     */
    private volatile boolean autoPlayPaused = true;
    private boolean savedAutoPlayPaused = false;

    /**
     * True from onCreate until onDestroy; the loop thread exits once it turns false.
     */
    private volatile boolean isAlive = false;

    /**
     * A thread keeps looping only while it is still the one stored here, so storing a newer thread
     * makes the old one stop after its current sleep.
     */
    private volatile Thread loopThread;

    @Override
    protected void handleMessage2(Message msg) {
        switch (msg.what) {
            case MSG_CHANGE_FLAG:
                Logger.debug(logTag, "change flag");
                // Must be cleared before the thread starts, otherwise the loop condition fails at
                // once and the thread ends.
                this.autoPlayPaused = false;
                // 轮播未暂停且页面存活时，每3秒切换一次轮播图
                loopThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!autoPlayPaused && isAlive && loopThread == Thread.currentThread()) {
                            handler.sendEmptyMessage(MSG_LOOP_PHOTO);
                            SystemClock.sleep(3000);
                        }
                    }
                });
                loopThread.start();
                break;
            case MSG_LOOP_PHOTO:
                // The thread can post one more message after a pause sets the flag, and this check
                // drops it.
                if (autoPlayPaused) {
                    return;
                }
                Logger.debug(logTag, "loop photo");
                int index = viewPager.getCurrentItem();
                // Wraps around at the last page; with 3 images, item 2 goes back to item 0.
                if (index + 1 == imageViews.size()) {
                    viewPager.setCurrentItem(0);
                } else
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                break;
            // Refresh result: replaces the adapter contents with courseList instead of appending
            // to them.
            case 4097:

                if (adapter != null && !adapter.getList().isEmpty()) {
                    adapter.getList().clear();
                }
                if (!CollectionUtils.isEmpty(courseList)) {
                    mDataLayout.showContent();
                    adapter.getList().addAll(courseList);
                    adapter.notifyDataSetChanged();

                } else {
                    // The server returned no course, so the empty view replaces the grid.
                    mDataLayout.showEmpty(getResources().getDrawable(R.drawable.error_no_file), null,
                            getString(R.string.no_need_attend_course));
                }
                mLiveListOsv.onRefreshComplete();
                // With totalCount 45, two pages (40 items) leave BOTH enabled; once 45 items are
                // shown, only pull-down remains.
                if (adapter.getCount() >= totalCount) {

                    mLiveListOsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mLiveListOsv.setMode(PullToRefreshBase.Mode.BOTH);
                }
                break;
            // Load-more result: appends courseList, and an empty page leaves the list as it was.
            case 4098:

                if (courseList != null && !courseList.isEmpty()) {
                    mDataLayout.showContent();
                    adapter.getList().addAll(courseList);
                    adapter.notifyDataSetChanged();
                }

                mLiveListOsv.onRefreshComplete();
                if (adapter.getCount() >= totalCount) {
                    mLiveListOsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mLiveListOsv.setMode(PullToRefreshBase.Mode.BOTH);
                }
                break;
            case 4099:


                // A failure can arrive after the fragment is detached, and getResources would then
                // fail, so the empty view is only shown while the fragment is added, and only while
                // no course is listed yet.
                if (isAdded() && (adapter == null || adapter.getList().isEmpty())) {
                    mDataLayout.showEmpty(getResources().getDrawable(R.drawable.error_load_failure), null,
                            getString(R.string.load_failed_drop_refresh));
                } else if (isAdded()) {
                    ToastUtils.showToast(hostActivity, getString(R.string.load_failed_drop_refresh));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isAlive = true;

        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept and reused when the view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_livelist, container, false);

        }

        // A view can have only one parent, and adding it again while it is still attached would
        // throw, so it is detached from its old container first.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onResume() {

        // If the indicator is still spinning on return, it is closed after 600 ms.
        if (mLiveListOsv.isRefreshing()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLiveListOsv.onRefreshComplete();
                }
            }, 600);
        }

        // Restores the state saved in onPause. The MSG_CHANGE_FLAG scheduled below clears the flag
        // again when it runs.
        this.autoPlayPaused = savedAutoPlayPaused;

        if (handler.hasMessages(MSG_CHANGE_FLAG)) {
            handler.removeMessages(MSG_CHANGE_FLAG);
        }

        if (handler.hasMessages(MSG_LOOP_PHOTO)) {
            handler.removeMessages(MSG_LOOP_PHOTO);
        }
        // Rotation is scheduled only for more than one image, four seconds after resuming.
        if (!CollectionUtils.isEmpty(imageViews)) {
            if (imageViews.size() > 1) {
                handler.sendEmptyMessageDelayed(MSG_CHANGE_FLAG, 4000);
            }
        }

        super.onResume();

        Glide.with(hostActivity).resumeRequests();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the current state, then forces a pause so the loop thread exits on its next check.
        this.savedAutoPlayPaused = this.autoPlayPaused;
        this.autoPlayPaused = true;

        if (handler.hasMessages(MSG_CHANGE_FLAG)) {
            handler.removeMessages(MSG_CHANGE_FLAG);
        }

        if (handler.hasMessages(MSG_LOOP_PHOTO)) {
            handler.removeMessages(MSG_LOOP_PHOTO);
        }

        Glide.with(hostActivity).pauseRequests();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    protected void initData() {

        // Pull-down resets to page 0 and reloads both courses and banners. Pull-up advances the
        // page, and loadCourses rolls it back if the load fails.
        mLiveListOsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // 下拉的刷新请求，即更新请求
                pageIndex = 0;

                // 获取课程列表信息
                loadCourses(true);

                loadBanners();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageIndex++;

                // 获取更多课程列表信息
                loadCourses(false);
            }
        });

        mLiveListOsv.setScrollViewListener(new ObservableScrollView.OnScrollViewListener() {

            @Override
            public void onScrollChanged(ObservableScrollView sv, int x, int y, int oldx, int oldy) {
                // Negative y (overscroll) hides the bar. A y from 0 to 49 shows it fully
                // transparent. From 50 up, alpha is min(y, 382) / 1.5; for example, y = 150 gives
                // 100, and any y of 382 or more gives 254.
                if (y < 0) {
                    mTitleLl.setVisibility(View.GONE);
                    mTitleLl.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (y == 0 || y < 50) {
                    mTitleLl.setVisibility(View.VISIBLE);
                    mTitleLl.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (y > 0) {
                    int alpha = (y < 382) ? (y) : 382;
                    mTitleLl.setBackgroundColor(Color.argb((int) ((alpha) / 1.5), 255, 255, 255));
                }

            }

        });

        mLiveListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list. The cached self info is loaded before
                // its status, join way and room number are set from the item.
                CourseInfor item = adapter.getList().get(position);
                MySelfInfo.getInstance().getCache(hostActivity.getApplicationContext());
                MySelfInfo.getInstance().setIdStatus(0);
                MySelfInfo.getInstance().setJoinRoomWay(false);
                MySelfInfo.getInstance().setMyRoomNum(item.getId());

                fillCurLiveInfo(item);
                LiveEnterHelper.enterRoom(hostActivity,item.getTrainingNavId());
            }
        });

        mLiveListGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Fills CurLiveInfo before the dialog opens, because the dialog's only entry opens
                // RecordListActivity. Returning true consumes the long press, so the normal click
                // does not fire as well.
                fillCurLiveInfo(adapter.getList().get(position));

                listDialog.showAtLocation();

                return true;
            }
        });

        mBackIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hostActivity.finish();
            }
        });

        mTitleLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchPopWindow.show(mPopView);
            }
        });
    }

    @Override
    protected void initListeners() {

        // 控制数据仅仅加载一次
        if (loadEnabled) {

            mLiveListOsv.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
            mLiveListOsv.setPullToRefreshOverScrollEnabled(false);
            // The adapter receives the same handler that processes the list messages.
            adapter = new LiveCourseAdapter(hostActivity, handler);
            mLiveListGv.setAdapter(adapter);
            mLiveListOsv.setMode(PullToRefreshBase.Mode.BOTH);
            searchPopWindow = new SearchLivePopWindow(hostActivity);
            loadEnabled = false;

            ArrayList<String> items = new ArrayList<String>();
            items.add(getString(R.string.live_watch_video));
            listDialog = new ListNoTitleDialog(getActivity(), items);
            listDialog.setListDialogItemListener(new ListNoTitleDialog.OnListDialogItemListener() {
                @Override
                public void onItemClick(int position) {
                    if (position == 0) {
                        openActivity(RecordListActivity.class);
                    }
                }
            });

            // Half a second after setup, the scroll view enters its refreshing state.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLiveListOsv.setRefreshing();
                }
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveListRefreshEvent event) {

        // Any running refresh indicator is closed first. The reload then runs 100 ms later and
        // fetches only page 0 of the courses, leaving the banners as they are.
        if (mLiveListOsv.isRefreshing()) {
            mLiveListOsv.onRefreshComplete();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取课程列表信息
                pageIndex = 0;
                loadCourses(true);
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the loop thread through both flags and drops any pending banner messages.
        // Unregistering pairs with the registration in onCreate.
        this.isAlive = false;
        this.autoPlayPaused = true;

        if (handler.hasMessages(MSG_CHANGE_FLAG)) {
            handler.removeMessages(MSG_CHANGE_FLAG);
        }

        if (handler.hasMessages(MSG_LOOP_PHOTO)) {
            handler.removeMessages(MSG_LOOP_PHOTO);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty; loading runs from the refresh listener and the event handler instead.
     */
    @Override
    public void loadData() {

    }

    /**
     * 获取课程列表，refresh 为 true 时替换列表，否则追加
     *
     * @param refresh
     */
    private void loadCourses(final boolean refresh) {

        RequestParams params = new RequestParams();
        // Without a current user, no request is sent and no handler message is posted.
        if (getCurrentUser() == null) {
            return;
        }
        params.put("token", getCurrentUser().getToken());
        params.put("isCreator", 0);
        params.put("index", pageIndex * pageSize);
        params.put("num", pageSize);
        HttpRequestHelper.request(false, "service/getTraining.action", params, new HttpResponseCallback() {

            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                ApiResponse apiResponse = ResponseParser.getInstance().parseCourseInfoList(getActivity(), response);
                // On success, the result is stored and the UI update is left to handleMessage2 on
                // the handler. On error, a failed load-more puts pageIndex back (for example 3
                // becomes 2 again), so the next pull-up retries the same page.
                if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                    totalCount = apiResponse.getData().getTotalCount();
                    courseList = apiResponse.getData().getList();

                    if (refresh) {
                        handler.sendEmptyMessage(4097);
                    } else {
                        handler.sendEmptyMessage(4098);
                    }
                } else {
                    ToastUtils.showToast(hostActivity, apiResponse.getData().getMessage());
                    if (!refresh) {
                        pageIndex--;
                    }
                    mLiveListOsv.onRefreshComplete();
                    handler.sendEmptyMessage(4099);
                }

            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                Logger.debug(logTag, "code --> " + statusCode + " msg --> " + responseString);
                if (!refresh) {
                    pageIndex--;
                }
                mLiveListOsv.onRefreshComplete();
                handler.sendEmptyMessage(4099);
            }
        });
    }

    /**
     * 填写直播房间信息
     *
     * @param item
     */
    public static void fillCurLiveInfo(CourseInfor item) {

        CurLiveInfo.clearCache();

        if (!TextUtils.isEmpty(item.getHeadUrl())) {
            CurLiveInfo.setHostAvator(item.getHeadUrl());
        }
        CurLiveInfo.setTitle(item.getTitle());
        CurLiveInfo.setHostID(item.getAnnouncer());
        if (!TextUtils.isEmpty(item.getSpeaker())) {
            CurLiveInfo.setHostName(item.getSpeaker());
        }
        CurLiveInfo.setRoomNum(item.getId());
        CurLiveInfo.setIsChapter(item.getIsChapter());
        CurLiveInfo.setCourseId(item.getId());

        if (!TextUtils.isEmpty(item.getHeartBeat())) {
            CurLiveInfo.setAdmires(Integer.parseInt(item.getHeartBeat()));
        }
        if (!TextUtils.isEmpty(item.getViewCount())) {
            // Members is the view count plus one, so "12" becomes 13. A non-numeric count makes
            // parseInt throw.
            CurLiveInfo.setMembers(Integer.parseInt(item.getViewCount()) + 1);
        }

        CurLiveInfo.setCoverurl(item.getPath());
        CurLiveInfo.setDescrition(item.getSpeakerDescription());
        CurLiveInfo.setState(item.getStatus());
        CurLiveInfo.setCourseDes(item.getDescription());

        // A hasRecord of 0 means no record; any other value is treated as true.
        if (item.getHasRecord() == 0) {
            CurLiveInfo.setRecord(false);
        } else {
            CurLiveInfo.setRecord(true);
        }

    }

    /**
     * 加载轮播图
     */
    public void loadBanners() {

        // Rotation is stopped and the pager reset before the request is sent. showBanners restarts
        // rotation only when new images arrive; with no user or an empty result, the banner stays
        // paused with its old pages.
        this.autoPlayPaused = true;
        if (handler.hasMessages(MSG_CHANGE_FLAG)) {
            handler.removeMessages(MSG_CHANGE_FLAG);
        }
        if (handler.hasMessages(MSG_LOOP_PHOTO)) {
            handler.removeMessages(MSG_LOOP_PHOTO);
        }
        viewPager.setCurrentItem(0);
        RequestParams params = new RequestParams();
        if (getCurrentUser() == null) {
            return;
        }
        params.put("token", getCurrentUser().getToken());
        params.put("type", 1);
        HttpRequestHelper.request(false, "service/getAdvertisements.action", params, new HttpResponseCallback() {

            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                ApiResponse<Advertisements> apiResponse = ResponseParser.getInstance().parseAdvertisementList(getActivity(), response);
                if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                    List<Advertisements> advertisements = apiResponse.getData().getList();
                    Logger.debug(logTag, advertisements.size() + "");
                    if (!CollectionUtils.isEmpty(advertisements)) {
                        imageUrls.clear();
                        descriptions.clear();
                        for (Advertisements a : advertisements) {
                            imageUrls.add(a.getShowUrl());
                            descriptions.add(a.getDescription());
                        }
                        showBanners();
                    }

                } else {
                    ToastUtils.showToast(hostActivity, apiResponse.getData().getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                Logger.debug(logTag, "code --> " + statusCode + " msg --> " + responseString);
            }
        });
    }

    private void showBanners() {
        // The page listener is removed while the lists are rebuilt and is re-added only after the
        // adapter and dots are ready.
        viewPager.clearOnPageChangeListeners();
        imageViews = new ArrayList<>();
        dotGroup.removeAllViews();

        int imageCount = imageUrls.size();
        for (int i = 0; i < imageCount; i++) {
            ImageView imageView = new ImageView(hostActivity);
            if (null == hostActivity) {
                return;
            }
            Glide.with(getBaseApplication()).load(imageUrls.get(i)).fitCenter().dontAnimate().into(imageView);
            imageViews.add(imageView);

            View dot = new View(hostActivity);
            dot.setBackgroundResource(R.drawable.selector_dot);
            // Each dot is 15 by 15 pixels, with a 15-pixel gap before every dot except the first.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
            if (i != 0) {
                lp.leftMargin = 15;
            }
            dot.setLayoutParams(lp);
            // Every dot starts disabled. After the loop, only the dot at currentDotIndex, the
            // value left by onPageSelected, is enabled.
            dot.setEnabled(false);

            dotGroup.addView(dot);
        }
        if (bannerAdapter == null) {
            bannerAdapter = new BannerPagerAdapter();
        }
        viewPager.setAdapter(bannerAdapter);
        // showBanners is only called with a non-empty list, so index 0 exists.
        title.setText(descriptions.get(0));
        dotGroup.getChildAt(currentDotIndex).setEnabled(true);
        if (this.handler.hasMessages(MSG_CHANGE_FLAG)) {
            this.handler.removeMessages(MSG_CHANGE_FLAG);
        }
        if (this.handler.hasMessages(MSG_LOOP_PHOTO)) {
            this.handler.removeMessages(MSG_LOOP_PHOTO);
        }
        if (imageViews.size() > 1) {
            this.handler.sendEmptyMessageDelayed(MSG_CHANGE_FLAG, 4000);
        }

        viewPager.addOnPageChangeListener(this);

        viewPager.setCurrentItem(0);
    }

    /**
     * Shows one page per image. instantiateItem returns the ImageView itself, which is why
     * isViewFromObject compares by identity.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The modulo keeps the index inside imageViews; with the count equal to its size, it
            // maps each position to itself.
            int newPosition = position % imageViews.size();

            ImageView value = imageViews.get(newPosition);
            container.addView(value);

            return value;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    private BannerPagerAdapter bannerAdapter;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Enables the new dot, disables the one at currentDotIndex, shows the matching description
        // and records the new index for the next change.
        int newPosition = position % imageViews.size();
        dotGroup.getChildAt(newPosition).setEnabled(true);
        dotGroup.getChildAt(currentDotIndex).setEnabled(false);
        title.setText(descriptions.get(newPosition));
        currentDotIndex = newPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHttpResult(NetworkResponse.NetworkError networkError) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }
}

/*
 * Shows the live-course home screen: a banner, a row of course categories and sectioned course
 * lists, all in one pull-to-refresh RecyclerView. loadAllData runs three network requests
 * (navigation categories, banner advertisements and home training sections) and zips their status
 * codes. buildCourseList flattens the training sections into courseList, with a header item before
 * each section, and handleMessage2 then hands every list to AllLiveAdapter on the main thread.
 * Pull-down reloads everything, while pull-up pages further NEW courses onto the adapter's list.
 * EventBus events open category, "more" or favorites screens and trigger reloads, and item or
 * banner clicks open a live room, a discussion circle or a web page.
 */
package com.dallalix.teldatro.tencentlive.views;

import com.teldatro.framework.utils.Logger;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.IndexClickListener;
import com.dallalix.teldatro.callback.SingleViewClickListener;
import com.dallalix.teldatro.event.CourseMoreEvent;
import com.dallalix.teldatro.event.CourseTypeEvent;
import com.dallalix.teldatro.event.SpareHolder;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.Advertisements;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.model.CourseType;
import com.dallalix.teldatro.model.HomeTrain;
import com.dallalix.teldatro.networkApi.training.TrainingApi;
import com.dallalix.teldatro.networkApi.training.TrainingParams;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.tencentlive.activity.MineCourseListActivity;
import com.dallalix.teldatro.tencentlive.adapters.AllLiveAdapter;
import com.dallalix.teldatro.tencentlive.helper.LiveCourseCache;
import com.dallalix.teldatro.tencentlive.helper.LiveEnterHelper;
import com.dallalix.teldatro.tencentlive.model.CollectListBean;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.tencentlive.model.RefreshTrainBean;
import com.dallalix.teldatro.ui.activity.UpLoadWebActivity;
import com.dallalix.teldatro.ui.activity.WorkCircleDetailActivity;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.widgets.SearchCoursePopWindow;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.lorletia.bussiness.statistic.StatisticManager;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveListFragment extends BaseSwipeFragment implements IndexClickListener, OnBannerListener {

    /**
     * Extra key under which onMoreClick passes the clicked section type to MoreLiveActivity.
     */
    public static final String TYPE_MORE = "typemore";

    private SingleViewClickListener listener;

    private final String tag = "liveListFragment";

    /**
     * Page number of the load-more request. It starts at 1, is stepped up by onLoadMore and is
     * stepped back by loadMoreTraining when that request fails.
     */
    private int pageNumber = 1;

    private int pageSize = 4;

    /**
     * Holds the type of the last home section whose type matched none of the named constants;
     * buildCourseList sets it while flattening.
     */
    private String currentType;

    /**
     * imageUrls and descriptions are filled together from advertisements, so index i in each list
     * belongs to the same advertisement.
     */
    private List<String> imageUrls = new ArrayList<>();

    private List<String> descriptions = new ArrayList<>();

    /**
     * Raw banner list, kept so that OnBannerClick can look up the link for the clicked position.
     */
    private List<Advertisements> advertisements;

    /**
     * Flattened home sections. Each non-empty section contributes one header CourseInfor that
     * carries only a course type, followed by its courses tagged with a content type.
     */
    private List<CourseInfor> courseList = new ArrayList<>();

    /**
     * Courses of the RECOMMEND section, kept apart from courseList and passed to the adapter
     * separately.
     */
    private List<CourseInfor> recommendList = new ArrayList<>();

    /**
     * Favorited courses. When the list is non-empty, they are shown as a COLLECTION section placed
     * right after the NEW section.
     */
    private List<CourseInfor> collectList = new ArrayList<>();

    private AllLiveAdapter adapter;

    /**
     * Navigation categories. handleNavigation replaces this list and puts a synthetic favorites
     * entry at index 0.
     */
    private List<CourseType> typeList = new ArrayList<>();

    /**
     * typeList plus a trailing "all courses" entry with id -1, given to the search popup as its
     * keyword list.
     */
    private List<CourseType> keywordTypeList = new ArrayList<>();

    /**
     * Home sections in server order. buildCourseList walks them in this order, so this order
     * decides the order of sections on screen.
     */
    private List<HomeTrain> trainList = new ArrayList<>();

    /**
     * Inflated once and reused across view recreations; see onCreateView.
     */
    private View rootView;

    /**
     * Created in initListeners. handleNavigation and the search button both use it, so it must
     * exist before loadAllData first runs.
     */
    private SearchCoursePopWindow searchPopWindow;

    RecyclerView recyclerView;

    /**
     * Bundle keys for the category id and name that are passed to CourselistActivity.
     */
    public static final String TYPE_ID = "TYPE_ID";
    public static final String TYPE_NAME = "TYPE_NAME";

    /**
     * Section type strings. buildCourseList compares them against HomeTrain.getType(), and
     * onMoreClick compares COLLECTION against the event type.
     */
    public static final String LIVE = "LIVE";
    public static final String APPOINTMENT = "APPOINTMENT";

    public static final String NEW = "NEW";
    public static final String COLLECTION = "COLLECTION";
    public static final String RECOMMEND = "RECOMMEND";

    @Bind(R.id.liveliset_serach_live)
    View mPopView;
    @Bind(R.id.pulltorefresh_live)
    PullToRefreshRecycleView mPullToRefreshRecycleView;
    @Bind(R.id.ib_train_search)
    ImageButton searchIb;
    @Bind(R.id.fragment_livilist_title_backs)
    ImageButton mBackIv;
    @Bind(R.id.live_comment_list_stateview)
    StateView mListStateview;
    @Bind(R.id.rl_train_title)
    RelativeLayout trainTitleRl;
    @Bind(R.id.tv_train_title)
    TextView titleTv;
    @Bind(R.id.view_train_title)
    View titleView;

    public LiveListFragment() {

    }

    /**
     * Factory that stores the click listener before the fragment is attached; setListener can
     * replace it later.
     */
    public static LiveListFragment newInstance(SingleViewClickListener listener) {

        LiveListFragment liveListFragment = new LiveListFragment();
        liveListFragment.listener = listener;
        return liveListFragment;
    }

    public void setListener(SingleViewClickListener listener) {

        this.listener = listener;
    }

    /**
     * Main-thread handler for the list state. Case 4097 binds the freshly loaded lists, 4098
     * appends a page held in courseList, and 4099 only ends the refresh indicator.
     */
    @Override
    protected void handleMessage2(Message msg) {

        switch (msg.what) {

            case 4097:

                // A null state view means the views are not bound, so nothing is touched.
                if (mListStateview == null) {

                    return;
                }

                mPullToRefreshRecycleView.onRefreshComplete();
                // The adapter receives every list again and is set on the RecyclerView again on
                // each full load, so no rows from the previous load are kept.
                adapter.setData(recommendList, imageUrls, descriptions, courseList, typeList);
                recyclerView.setAdapter(adapter);
                mListStateview.showContent();
                break;

            case 4098:

                // An empty page marks the list as having no more data instead of appending
                // anything.
                if (courseList == null || courseList.isEmpty()) {

                    if (mPullToRefreshRecycleView != null) {

                        mPullToRefreshRecycleView.setHasNoMoreData(true);
                    }

                } else {

                    mListStateview.showContent();
                    adapter.getList().addAll(courseList);
                    adapter.notifyDataSetChanged();
                }

                if (mPullToRefreshRecycleView != null) {

                    mPullToRefreshRecycleView.onRefreshComplete();
                }
                break;

            case 4099:

                // isAdded skips ending the refresh when the fragment is no longer attached to its
                // activity.
                if (isAdded()) {

                    mPullToRefreshRecycleView.onRefreshComplete();
                }

                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is inflated only on the first call; later calls return the same view with
        // its earlier state.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragement_alllive, container, false);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();

        // A cached view may still be attached to the previous container, and a view can have only
        // one parent, so it is detached before being returned.
        if (parent != null) {

            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to the matching unregister in onDestroy, so the
        // @Subscribe methods receive events for the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the back and search buttons, the retry action and the pull-to-refresh handlers. It
     * reads the bound views, so binding must already have happened.
     */
    @Override
    protected void initData() {

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hostActivity.finish();
            }
        });

        searchIb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The popup is anchored to mPopView, and the token is passed only when a user is
                // signed in.
                searchPopWindow.show(mPopView);

                if (getCurrentUser() != null)
                    searchPopWindow.setToken(getCurrentUser().getToken());

            }
        });

        mListStateview.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

                loadAllData();
            }
        });

        mPullToRefreshRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                // A pull-down refresh resets pageNumber to 1, the same value the field starts at.
                // Load-more then increments it, so the first "more" request after a refresh asks
                // for page 2, as it does after the first load.
                pageNumber = 1;
                loadAllData();
            }

            @Override
            public void onLoadMore(PullToRefreshBase<RecyclerView> refreshView) {

                // Load-more always asks for the next page; loadMoreTraining steps pageNumber back
                // if that request fails.
                pageNumber++;
                loadMoreTraining();
            }
        });

    }

    @Override
    protected void initListeners() {

        // The title bar starts fully transparent, and the scroll listener below fades it in.
        trainTitleRl.setBackgroundColor(Color.argb(0, 255, 255, 255));
        titleTv.setTextColor(Color.argb(0, 0, 0, 0));

        // loadEnabled makes the setup below run only once. It is cleared right away, so a later
        // call adds no second scroll listener and starts no second load.
        if (loadEnabled) {

            searchPopWindow = new SearchCoursePopWindow(getActivity(), 1);
            loadEnabled = false;
            // BOTH enables pull-down refresh and pull-up load-more, which matches the two listener
            // callbacks set in initData.
            mPullToRefreshRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
            // The inner RecyclerView is kept in recyclerView, because handleMessage2 sets the
            // adapter on it.
            recyclerView = mPullToRefreshRecycleView.getRefreshableView();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = layoutManager.findFirstVisibleItemPosition();
                    View firstVisibleChildView = layoutManager.findViewByPosition(position);
                    int itemHeight = firstVisibleChildView.getHeight();
                    // The scroll offset is estimated as the number of rows above the first visible
                    // one times that row's height, minus its top. For example, position 0 with top
                    // -100 gives 100, and position 1 with height 300 and top -20 gives 300 + 20 =
                    // 320, which is then clamped to 255.
                    int high = (position) * itemHeight - firstVisibleChildView.getTop();

                    // 透明度最大不能超过255
                    Logger.i("nole", "nole high" + high);
                    high = high >= 255 ? 255 : high;// 这里只是我自己需求的高度只加到 255

                    // The clamped offset doubles as the alpha value, so the white bar and the
                    // black title text fade in over the first 255 pixels of scrolling.
                    trainTitleRl.setBackgroundColor(Color.argb(high, 255, 255, 255));
                    titleTv.setTextColor(Color.argb(high, 0, 0, 0));

                    // 当滑动到指定位置之后，修改界面
                    if (high >= 255) {

                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.INVISIBLE);
                    }


                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            adapter = new AllLiveAdapter(getActivity(), this, this);

            // The loading view stays until handleMessage2 shows content or handleResult shows the
            // retry view.
            mListStateview.showLoadingWithMsg(R.string.dialog_load_message);

            loadAllData();
        }
    }


    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Full reload requested through EventBus. The title bar goes back to its unscrolled,
     * transparent look, and the refresh indicator is shown while the three requests run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshTrainBean bean) {

        trainTitleRl.setBackgroundColor(Color.argb(0, 255, 255, 255));
        titleTv.setTextColor(Color.argb(0, 0, 0, 0));
        titleView.setVisibility(View.INVISIBLE);
        mPullToRefreshRecycleView.setRefreshing();
        loadAllData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 根据属类型跳转到更多直播界面
     *
     * @param holder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreClick(CourseMoreEvent holder) {

        // Favorites go to the user's course list in mode "2"; every other type opens
        // MoreLiveActivity with that type as the extra.
        if (holder.getType().equals(COLLECTION)) {

            Bundle bundle = new Bundle();
            bundle.putString("mode", "2");
            openActivityWithExtras(MineCourseListActivity.class, bundle);
        } else {

            Bundle bundle = new Bundle();
            bundle.putString(TYPE_MORE, holder.getType());
            openActivityWithExtras(MoreLiveActivity.class, bundle);
        }
    }


    /**
     * 根据分类，显示该分类的课程
     *
     * @param holder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionItemClick(CourseTypeEvent holder) {

        // 19941108 is the id that handleNavigation gives the synthetic favorites entry, so that
        // entry opens the same favorites screen as onMoreClick. Real categories open
        // CourselistActivity with their id and name.
        if (holder.getId() == 19941108) {

            Bundle bundle = new Bundle();
            bundle.putString("mode", "2");
            openActivityWithExtras(MineCourseListActivity.class, bundle);

        } else {

            int typeId = holder.getId();
            String typeName = holder.getName();

            Bundle bundle = new Bundle();
            bundle.putInt(TYPE_ID, typeId);
            bundle.putString(TYPE_NAME, typeName);
            openActivityWithExtras(CourselistActivity.class, bundle);
        }
    }


    /**
     * 请求所有的直播，轮播图等列表请求方法
     */
    private void loadAllData() {

        // Each Observable wraps one request whose callback emits a single status code: 4097 on
        // success and 4101 on failure or when no user is signed in.
        Observable allObser = Observable.create((ObservableOnSubscribe<Integer>) emitter -> loadAdvertisements(emitter));
        Observable typeObser = Observable.create((ObservableOnSubscribe<Integer>) emitter -> loadNavigation(emitter));
        // The sections are built from trainList only after the home-training request has succeeded
        // or failed. buildCourseList appends to courseList, so courseList is cleared just before it.
        Observable homeObser = Observable.create((ObservableOnSubscribe<Integer>) emitter -> loadHomeTraining(emitter)).map((Function) integer -> {
            courseList.clear();
            buildCourseList();
            return integer;
        });

        // zip pairs the first code from each request, so the combined result is produced only
        // after all three callbacks have emitted.
        Observable.zip(typeObser, allObser, homeObser, new Function3<Integer, Integer, Integer, Integer>() {

            @Override
            public Integer apply(@NonNull Integer integer, @NonNull Integer integer2, @NonNull Integer integer3) throws Exception {

                // The screen shows retry only when all three requests fail; any single success
                // yields 4097, and the content is shown with whatever data arrived. For example,
                // navigation 4101, ads 4097 and home 4101 give 4097.
                if (integer == 4101 && integer3 == 4101 && integer2 == 4101) {

                    return 4101;
                }

                return 4097;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {

                handleResult((Integer) o);
            }

            public void handleResult(@NonNull Integer integer) throws Exception {

                if (integer == 4101) {

                    if (mListStateview != null) {

                        mListStateview.showRetry();
                        mPullToRefreshRecycleView.onRefreshComplete();
                    }
                } else {

                    // Content binding is routed through the handler's 4097 case rather than done
                    // here.
                    handler.sendEmptyMessage(4097);
                }

            }
        });
    }

    /**
     * 构建课程的列表
     */
    private void buildCourseList() {

        // An empty trainList leaves courseList exactly as the caller cleared it.
        if (trainList.size() > 0) {

            for (int i = 0; i < trainList.size(); i++) {

                HomeTrain homeTrain = trainList.get(i);

                // A section with an empty training list adds nothing. Otherwise a header item with
                // only setCourseType is added first, then every course is tagged with the section
                // type through setContentType and appended.
                if (homeTrain.getType().equals(LIVE)) {

                    if (homeTrain.getTrainingList().size() > 0) {

                        CourseInfor courseInfor1 = new CourseInfor();
                        courseInfor1.setCourseType(LIVE);
                        courseList.add(courseInfor1);

                        if (homeTrain.getTrainingList() != null) {

                            for (int j = 0; j < homeTrain.getTrainingList().size(); j++) {

                                CourseInfor courseInfor = homeTrain.getTrainingList().get(j);
                                courseInfor.setContentType(LIVE);
                            }
                        }

                        courseList.addAll(homeTrain.getTrainingList());
                    }
                } else if (homeTrain.getType().equals(NEW)) {

                    if (homeTrain.getTrainingList().size() > 0) {

                        CourseInfor courseInfor2 = new CourseInfor();
                        courseInfor2.setCourseType(NEW);
                        courseList.add(courseInfor2);

                        if (homeTrain.getTrainingList() != null) {

                            for (int j = 0; j < homeTrain.getTrainingList().size(); j++) {

                                CourseInfor courseInfor = homeTrain.getTrainingList().get(j);
                                courseInfor.setContentType(NEW);
                            }
                        }
                        courseList.addAll(homeTrain.getTrainingList());
                    }

                    //显示收藏的课程列表
                    if (!CollectionUtils.isEmpty(collectList) && collectList.size() > 0) {

                        CourseInfor courseInfor = new CourseInfor();
                        courseInfor.setCourseType(COLLECTION);
                        courseList.add(courseInfor);
                        if (collectList != null) {

                            for (int j = 0; j < collectList.size(); j++) {

                                CourseInfor courseInfor1 = collectList.get(j);
                                courseInfor1.setContentType(COLLECTION);
                            }

                            if (collectList.size() > 4) {

                                List list = collectList.subList(0, 3);
                                courseList.addAll(list);
                            } else {

                                courseList.addAll(collectList);
                            }

                        }
                    }
                } else if (homeTrain.getType().equals(APPOINTMENT)) {

                    if (homeTrain.getTrainingList().size() > 0) {

                        CourseInfor courseInfor = new CourseInfor();
                        courseInfor.setCourseType(APPOINTMENT);
                        courseList.add(courseInfor);

                        if (homeTrain.getTrainingList() != null) {

                            for (int j = 0; j < homeTrain.getTrainingList().size(); j++) {

                                CourseInfor courseInfor1 = homeTrain.getTrainingList().get(j);
                                courseInfor1.setContentType(APPOINTMENT);
                            }
                        }

                        courseList.addAll(homeTrain.getTrainingList());
                    }
                } else if (homeTrain.getType().equals(RECOMMEND)) {

                    // RECOMMEND courses replace recommendList and get no header in courseList.
                    if (homeTrain.getTrainingList().size() > 0) {

                        if (homeTrain.getTrainingList() != null) {

                            for (int j = 0; j < homeTrain.getTrainingList().size(); j++) {

                                CourseInfor courseInfor = homeTrain.getTrainingList().get(j);
                                courseInfor.setContentType(RECOMMEND);
                            }
                        }

                        recommendList.clear();
                        recommendList.addAll(homeTrain.getTrainingList());
                    }
                } else if (homeTrain.getType().equals(COLLECTION)) {

                    if (homeTrain.getTrainingList().size() > 0) {

                        CourseInfor courseInfor = new CourseInfor();
                        courseInfor.setCourseType(COLLECTION);
                        courseList.add(courseInfor);

                        if (homeTrain.getTrainingList() != null) {

                            for (int j = 0; j < homeTrain.getTrainingList().size(); j++) {

                                CourseInfor courseInfor1 = homeTrain.getTrainingList().get(j);
                                courseInfor1.setContentType(COLLECTION);
                            }
                        }

                        courseList.addAll(homeTrain.getTrainingList());
                    }
                } else {

                    // Any other section type is stored in currentType and used both as the
                    // header's course type and as the courses' content type.
                    currentType = homeTrain.getType();

                    if (homeTrain.getTrainingList().size() > 0) {

                        CourseInfor courseInfor = new CourseInfor();
                        courseInfor.setCourseType(currentType);
                        courseList.add(courseInfor);

                        if (homeTrain.getTrainingList() != null) {

                            for (int j = 0; j < homeTrain.getTrainingList().size(); j++) {

                                CourseInfor courseInfor1 = homeTrain.getTrainingList().get(j);
                                courseInfor1.setContentType(currentType);
                            }
                        }

                        courseList.addAll(homeTrain.getTrainingList());
                    }
                }
            }
        }
    }

    /**
     * 加载直播界面 导航点
     *
     * @param emitter
     */
    private void loadNavigation(@NonNull ObservableEmitter emitter) {

        RequestParams params = new RequestParams();

        // Without a signed-in user, the request is skipped and failure is emitted at once, so zip
        // still gets a code from this source.
        if (getCurrentUser() == null) {

            emitter.onNext(4101);
            return;
        }
        params.put("token", getCurrentUser().getToken());

        HttpRequestHelper.request(false, "service/getNavigation.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object respose) {

                handleNavigation((String) respose);
            }

            public void handleNavigation(String respose) {

                // When the fragment is no longer attached, the response is dropped before
                // getString or the activity's resources are used.
                if (getActivity() == null) {

                    return;
                }

                ApiResponse apiRespose = ResponseParser.getInstance().parseCourseTypeList(getActivity(), respose);
                if (apiRespose.getCode() == ApiResponse.CODE_SUCCESS) {

                    // The server list replaces typeList and gains the favorites entry at the
                    // front, which shifts every category's position by one.
                    typeList = (List<CourseType>) apiRespose.getData().getList();
                    CourseType type = new CourseType();
                    type.setId(19941108);
                    type.setName(getString(R.string.mine_favor));
                    type.setPicUrl("2131232739");
                    typeList.add(0, type);

                    // keywordTypeList is rebuilt from scratch on each load, so repeated loads do
                    // not duplicate its entries.
                    keywordTypeList.clear();
                    keywordTypeList.addAll(typeList);
                    CourseType courseType = new CourseType();
                    courseType.setName(getActivity().getResources().getString(R.string.str_all_course));
                    courseType.setId(-1);
                    keywordTypeList.add(courseType);
                    searchPopWindow.setKeywordList(keywordTypeList);

                    emitter.onNext(4097);
                } else {

                    // On a non-success code, failure is emitted first and the server's message is
                    // then shown as a toast.
                    emitter.onNext(4101);
                    ToastUtils.show(hostActivity, apiRespose.getData().getMessage());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

                emitter.onNext(4101);
            }
        });
    }

    /**
     * 加载首页课程
     *
     * @param emitter
     */
    private void loadHomeTraining(ObservableEmitter emitter) {

        RequestParams params = new RequestParams();

        if (getCurrentUser() == null) {

            emitter.onNext(4101);
            return;
        }
        params.put("token", getCurrentUser().getToken());

        HttpRequestHelper.request(false, "service/getHomeTraining.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object respose) {

                handleHomeTraining((String) respose);
            }

            public void handleHomeTraining(String respose) {

                ApiResponse apiRespose = ResponseParser.getInstance().parseHomeTrainList(getActivity(), respose);
                if (apiRespose.getCode() == ApiResponse.CODE_SUCCESS) {

                    // trainList is replaced by the parsed list. buildCourseList then flattens it
                    // in the map step that loadAllData attaches to this request.
                    trainList.clear();
                    courseList.clear();
                    trainList = (List<HomeTrain>) apiRespose.getData().getList();

                    emitter.onNext(4097);
                } else {

                    emitter.onNext(4101);
                    ToastUtils.show(hostActivity, apiRespose.getData().getMessage());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

                emitter.onNext(4101);
            }
        });
    }


    /**
     * 加载收藏列表
     *
     * @param emitter
     */
    private void loadCollectList(ObservableEmitter emitter) {

        TrainingApi.getInstance().getCollect(TrainingParams.pageSizeParams(LiveListFragment.this, 0, 0), new LoadingCallback<CollectListBean>() {

            @Override
            protected void onSuccess(CollectListBean bean) {
                super.onSuccess(bean);

                if (!CollectionUtils.isEmpty(bean.content)) {

                    collectList.clear();
                    collectList.addAll(bean.content);

                    emitter.onNext(4097);
                }
            }

            @Override
            protected void onSuccessError(String code, String error) {
                super.onSuccessError(code, error);

                emitter.onNext(4101);
            }


            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                emitter.onNext(4101);
            }
        });

    }

    /**
     * 加载推荐课程
     *
     * @param emitter
     */
    private void loadCourseList(ObservableEmitter emitter) {

        TrainingApi.getInstance().getRecommend(TrainingParams.emptyParams(LiveListFragment.this), new LoadingCallback() {

            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);

                List<CourseInfor> list = (List<CourseInfor>) data;
                recommendList.clear();
                recommendList.addAll(list);

                emitter.onNext(4097);
            }

            @Override
            protected void onSuccessError(String code, String error) {
                super.onSuccessError(code, error);

                emitter.onNext(4101);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                emitter.onNext(4101);
            }
        });
    }

    /**
     * 活动宣传
     *
     * @param emitter
     */
    private void loadAdvertisements(ObservableEmitter emitter) {

        RequestParams params = new RequestParams();

        if (getCurrentUser() == null) {

            emitter.onNext(4101);
            return;
        }
        params.put("token", getCurrentUser().getToken());
        params.put("type", 1);
        params.put("isNew", 1);

        HttpRequestHelper.request(false, "service/getAdvertisements.action", params, new HttpResponseCallback() {

            @Override
            public void onSuccess(Object respose) {

                handleAdvertisements((String) respose);
            }

            public void handleAdvertisements(String respose) {

                ApiResponse apiRespose = ResponseParser.getInstance().parseAdvertisementList(getActivity(), respose);
                if (apiRespose.getCode() == ApiResponse.CODE_SUCCESS) {

                    advertisements = (List<Advertisements>) apiRespose.getData().getList();
                    // An empty or missing list keeps the previous banner URLs and descriptions,
                    // although advertisements itself is still replaced.
                    if (!CollectionUtils.isEmpty(advertisements)) {

                        imageUrls.clear();
                        descriptions.clear();
                        for (Advertisements ads : advertisements) {

                            imageUrls.add(ads.getShowUrl());
                            descriptions.add(ads.getDescription());
                        }
                    }

                    emitter.onNext(4097);
                } else {

                    emitter.onNext(4101);
                    ToastUtils.show(hostActivity, apiRespose.getData().getMessage());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

                emitter.onNext(4101);
            }
        });
    }

    /**
     * 根据类型加载培训
     */
    private void loadTrainingByType() {

        RequestParams params = new RequestParams();

        if (getCurrentUser() == null) {

            return;
        }
        params.put("token", getCurrentUser().getToken());
        params.put("page.pageSize", pageSize);
        params.put("page.pageNumber", pageNumber);
        params.put("type", currentType);

        HttpRequestHelper.request(false, "service/getTrainingByTypeAndPage.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object respose) {

                handleTrainingByType((String) respose);
            }

            public void handleTrainingByType(String respose) {

                ApiResponse apiRespose = ResponseParser.getInstance().parseCourseByType(getActivity(), respose);
                if (apiRespose.getCode() == ApiResponse.CODE_SUCCESS) {

                    courseList = (List<CourseInfor>) apiRespose.getData().getList();
                    currentType = apiRespose.getData().getType();

                    if (!(courseList.size() == 0)) {

                        CourseInfor courseInfor = new CourseInfor();
                        courseInfor.setCourseType(currentType);
                        courseList.add(0, courseInfor);
                    }
                    handler.sendEmptyMessage(4098);
                } else {

                    ToastUtils.show(hostActivity, apiRespose.getData().getMessage());
                    handler.sendEmptyMessage(4099);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

                mListStateview.showRetry();
                handler.sendEmptyMessage(4099);
            }
        });
    }


    /**
     * 最新课程的更多点击请求
     */
    private void loadMoreTraining() {

        RequestParams params = new RequestParams();

        if (getCurrentUser() == null) {

            return;
        }
        params.put("token", getCurrentUser().getToken());
        // This request always asks for NEW courses at 20 per page, independent of the pageSize
        // field.
        params.put("page.pageSize", "20");
        params.put("page.pageNumber", pageNumber);
        params.put("type", NEW);

        HttpRequestHelper.request(false, "service/getTrainingDetailByPage.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object respose) {
                handleMoreTraining((String) respose);
            }

            public void handleMoreTraining(String respose) {

                // The pull-up indicator is stopped before the response is parsed, so it ends
                // whatever the outcome.
                if (mPullToRefreshRecycleView != null) {

                    mPullToRefreshRecycleView.onRefreshComplete();
                }

                ApiResponse apiRespose = ResponseParser.getInstance().parseCourseByType(hostActivity, respose);
                if (apiRespose.getCode() == ApiResponse.CODE_SUCCESS) {

                    // An empty page leaves pageNumber advanced, so the next pull-up asks for the
                    // page after it.
                    if (CollectionUtils.isEmpty(apiRespose.getData().getList())) {

                        ToastUtils2.show(getActivity(), getString(R.string.loading_none));
                    } else {

                        // New courses are appended directly to the adapter's own list, after the
                        // rows that are already shown.
                        adapter.getList().addAll(apiRespose.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                } else {

                    // Rolling back pageNumber makes the next pull-up retry the same page. For
                    // example, page 3 fails, pageNumber returns to 2, and the next pull-up asks
                    // for 3 again.
                    pageNumber--;
                    ToastUtils2.show(getActivity(), getString(R.string.loading_none));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (mPullToRefreshRecycleView != null) {
                    mPullToRefreshRecycleView.onRefreshComplete();
                }
                pageNumber--;
                ToastUtils2.show(getActivity(), getString(R.string.loading_none));
            }
        });
    }


    /**
     * 轮播图点击回调
     *
     * @param position
     */
    @Override
    public void OnBannerClick(int position) {

        try {

            // The link has the form "type,value", and only exactly two comma-separated parts are
            // handled, so a value that contains a comma is ignored.
            String link = advertisements.get(position).getLinkUrl();
            if (link != null) {

                String[] data = link.split(",");
                String type = null;
                if (data.length == 2) {

                    type = data[0];
                    // Type "1" opens a discussion circle with the value parsed as an integer id; a
                    // non-numeric id is caught and only printed.
                    if ("1".equals(type)) {// 讨论圈 HANDOVER_BOOK_ID

                        try {

                            Intent intent = new Intent(hostActivity, WorkCircleDetailActivity.class);
                            String id = data[1];
                            intent.putExtra("HANDOVER_BOOK_ID", Integer.parseInt(id));
                            hostActivity.startActivity(intent);

                            StatisticManager.getInstance().recordClick("0701", 31);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    } else if ("3".equals(type) || "4".equals(type)) {// 浏览器显示网页


                        // Types "3" and "4" open the value as a URL in the in-app web page, and
                        // any other type does nothing.
                        String url = data[1];
                        if (url != null) {

                            Intent intent = new Intent(hostActivity, UpLoadWebActivity.class);
                            intent.putExtra("WEBVIEW_URL", url);
                            intent.putExtra("WEBVIEW_TYPE", -1);
                            startActivity(intent);

                            StatisticManager.getInstance().recordClick("0701", 31);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any other failure, such as a position outside advertisements or a null list, is
            // shown as a short toast with the exception text.
            Toast.makeText(hostActivity, "e:" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onItemClick(int position) {

        // position indexes the adapter's list, which is the same list that load-more appends to.
        CourseInfor infor = adapter.getList().get(position);

        // MySelfInfo is first loaded from its cache, then set to join a room with id status 0 and
        // the course id as the room number. The course is then cached, and the room is entered by
        // the course's training nav id.
        MySelfInfo.getInstance().getCache(hostActivity.getApplicationContext());
        MySelfInfo.getInstance().setIdStatus(0);
        MySelfInfo.getInstance().setJoinRoomWay(false);
        MySelfInfo.getInstance().setMyRoomNum(infor.getId());
        // 保存课程信息
        LiveCourseCache.setCourse(infor);
        LiveEnterHelper.enterRoom(hostActivity, infor.getTrainingNavId());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SpareHolder holder) {

    }

    @Override
    public void onHttpResult(NetworkResponse.NetworkError error) {

    }
}

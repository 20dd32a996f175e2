/*
 * Shows a three-column grid of manager entries under a titled header, with banners shown through
 * the same adapter. initData builds the grid, the drag helper and the adapter, then fills the
 * items and requests banners; an item click opens a function chosen by its position. Items come
 * from a counted range unless the application id equals one particular value, in which case a
 * background stream adds three fixed ids. Starting a drag puts the header into save mode, sets
 * editing so that clicks stop navigating, and tells the toggle listener. Glide loading pauses and
 * resumes with the fragment, and banner autoplay stops when the fragment is destroyed.
 */
package com.dallalix.teldatro.ui.fragment;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.BuildConfig;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ToggleListener;
import com.dallalix.teldatro.helper.GridDragCallback;
import com.dallalix.teldatro.helper.GridSpacingItemDecoration;
import com.dallalix.teldatro.util.FunctionNavigator;
import com.dallalix.teldatro.model.Advertisements;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.result.ManagerItem;
import com.dallalix.teldatro.ui.adapter.ManagerAdapter;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.widgets.StupidHeaderLayout;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他管理界面
 **/
public class OtherManagerFragment extends BaseRefreshFragment{

    @Bind(R.id.shop_header_layout)
    StupidHeaderLayout mHeaderLayout;

    @Bind(R.id.tab_manager_list)
    RecyclerView mRecyclerView;



    /**
     * Null until initData runs, which is why onDestroy and the stream's consumer check it before
     * use.
     */
    private ManagerAdapter adapter;
    /**
     * Set only through newInstance and may be null, so it is checked before each use.
     */
    private ToggleListener managerListener;

    /**
     * Kept in step with descriptions: index i of both lists comes from the same advertisement.
     * Both lists are rebuilt together on each non-empty banner response.
     */
    private List<String> showUrls = new ArrayList<>();
    private List<String> descriptions = new ArrayList<>();
    /**
     * Only onDragStarted writes this, and it sets it to true; while it is true, item clicks do not
     * navigate.
     */
    private boolean editing = false;

    /**
     * Handed to the adapter by setList. In the stream branch, items are appended on a computation
     * thread before the list is pushed on the main thread.
     */
    private List<ManagerItem> managerItems = new ArrayList<>();

    /**
     * Builds the fragment and assigns the toggle listener straight to the field rather than
     * passing it through arguments.
     */
    public static OtherManagerFragment newInstance(ToggleListener listener) {
        OtherManagerFragment managerFragment = new OtherManagerFragment();
        managerFragment.managerListener = listener;
        return managerFragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        initHeader();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), true));
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The touch helper is made before the adapter because the adapter takes it in its
        // constructor. Attaching it lets the callback handle drags on this grid.
        GridDragCallback callback = new GridDragCallback();
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
        adapter = new ManagerAdapter(getActivity(), touchHelper);

        adapter.setListener(new ManagerAdapter.ManagerEventListener() {
            @Override
            public void onItemClick(View view, int position) {

                // While editing, taps are ignored so that moving items does not open a function.
                if (editing){
                    return;
                }
                FunctionNavigator.navigateByFunction(position,getActivity());
            }


            @Override
            public void onRemoveClick(View view, int position) {

            }

            @Override
            public void onDragStarted() {
                // A drag switches the header into edit mode with a save label and tells the
                // listener the toggle is on.
                mHeaderLayout.editManager(true);
                mHeaderLayout.setRightDtText(getResources().getString(R.string.save));
                editing = true;
                if (managerListener!=null){
                    managerListener.onToggleState(true);
                }

            }

            @Override
            public void onOrderChanged() {

            }
        });

        mRecyclerView.setAdapter(adapter);
        // The adapter is given the RecyclerView after it has been set on it, and dragging starts
        // turned off.
        adapter.setRecyclerView(mRecyclerView);
        adapter.setDragEnabled(false);
        // Items are filled first and banners are requested after; the banner result arrives later
        // through its callback.
        loadManagerItems();
        loadAdvertisements();
    }

    private void initHeader() {
        mHeaderLayout.initNoneStyle(getString(R.string.tab_manager));
    }


    /**
     * Fills managerItems and hands the list to the adapter. Exceptions thrown while setting this
     * up are printed and then ignored.
     */
    private void loadManagerItems(){
        try{
            if (!"com.dallalix.teldatro.zhuzhou".equals(BuildConfig.APPLICATION_ID)){

                // Counting starts at 1 on an empty list, so it holds ids 1 to 17. If items are
                // already present, counting resumes after the list size, which avoids adding the
                // same ids twice.
                int startIndex = managerItems.size() + 1;
                for (int i = startIndex; i < 18; i++) {
                    ManagerItem item = new ManagerItem(i);
                    managerItems.add(item);
                }
                adapter.setList(managerItems);
                adapter.notifyDataSetChanged();
            }else {
                // In this branch the stream emits 5, 20 and 23 on a computation thread, and map
                // turns each into an item. The filter adds every item to managerItems but lets
                // only id 23 through. The main-thread consumer therefore runs once, after all
                // three have been added, and pushes the whole list: starting from an empty list,
                // it shows ids 5, 20 and 23.
                Flowable.just(5,20,23).onBackpressureBuffer().subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .map(new Function() {
                            @Override
                            public Object apply(Object o) throws Exception {
                                return createItem((int) o);
                            }

                            public ManagerItem createItem(int value) throws Exception {
                                return new ManagerItem(value);
                            }
                        })
                        .filter(new Predicate() {
                            @Override
                            public boolean test(Object o) throws Exception {
                                return addAndCheck((ManagerItem) o);
                            }

                            public boolean addAndCheck(ManagerItem item) throws Exception {
                                managerItems.add(item);
                                if(item.getId() == 23){
                                    return true;
                                }
                                return false;
                            }
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                refreshList((ManagerItem)o);
                            }

                            public void refreshList(ManagerItem item) throws Exception {


                                if (adapter!=null) {
                                    adapter.setList(managerItems);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });

            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载轮播图图片
     */
    private void loadAdvertisements(){
        // These two application ids show no banners and send no request.
        if ("com.dallalix.teldatro.rise".equals(BuildConfig.APPLICATION_ID) || "com.dallalix.teldatro.zhuzhou".equals(BuildConfig.APPLICATION_ID)) {
            return;
        }

        RequestParams params = new RequestParams();
        // Without a logged-in user there is no token, so no request is sent.
        if (getCurrentUser()==null){
            return;
        }
        params.put("token", getCurrentUser().getToken());
        params.put("type", 2);
        params.put("isNew", 1);
        HttpRequestHelper.request(false, "service/getAdvertisements.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String content) {
                ResponseParser parser = ResponseParser.getInstance();
                ApiResponse<Advertisements> response = parser.parseAdvertisementList(getActivity(), content);
                // Any other code leaves the current banners unchanged.
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    List<Advertisements> list = response.getData().getList();
                    if (!CollectionUtils.isEmpty(list)) {
                        // Both lists are cleared first so that a repeated load replaces the
                        // banners instead of adding to them.
                        showUrls.clear();
                        descriptions.clear();
                        for (Advertisements advertisements : list) {
                            showUrls.add(advertisements.getShowUrl());
                            descriptions.add(advertisements.getDescription());
                        }
                        // The adapter gets the urls, the descriptions and the full advertisement
                        // list, all in the same order.
                        adapter.setBanners(showUrls, descriptions, list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int error, String msg) {

            }



        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Image loading resumes here and pauses in onPause, so no images load while the fragment
        // is paused.
        Glide.with(getActivity()).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(getActivity()).pauseRequests();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter!=null) {
            // Stops the banner's automatic scrolling so it does not keep running after the
            // fragment is gone.
            adapter.stopBannerAutoPlay();
        }
    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_manager_change;
    }



    @Override
    protected void handleMessage3(Message msg) {

    }
}

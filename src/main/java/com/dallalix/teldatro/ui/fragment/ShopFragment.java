/*
 * Shows the user's store list with a city filter, a tag filter, a favourites-only mode, a letter
 * side bar and a search popup, and keeps favourite and device state in step with the server and
 * the local database. On the first resume, loadLocalShops either hands cached shops to the list
 * through message 4097 or starts GetShopService. Paged results then arrive as FavorShopListHolder
 * events, while fetchUserShops feeds cacheAndShowShops instead. Header and popup choices go
 * through filterAndShow, which filters the shops field and passes the result to showAllShops or
 * showFavoredShops; those set favorMode and refill the adapter. Favour changes run addFavor or
 * removeFavor and then updateFavorState, and device lists are fetched only for rows that are
 * visible when scrolling stops.
 */
package com.dallalix.teldatro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.stickyrecyclerview.StickyHeaderDecoration;
import com.jakewharton.rxbinding2.view.RxView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.event.DeviceActionHolder;
import com.dallalix.teldatro.event.DeviceSelectEvent;
import com.dallalix.teldatro.event.FavorShopEvent;
import com.dallalix.teldatro.event.FavorShopListHolder;
import com.dallalix.teldatro.event.LogoutEvent;
import com.dallalix.teldatro.event.ShopListUpdateEvent;
import com.dallalix.teldatro.event.ShopRefreshEvent;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.model.City;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.ShopCategory;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.services.GetShopService;
import com.dallalix.teldatro.storechoose.adapter.FavorShopAdapter;
import com.dallalix.teldatro.storechoose.adapter.ShopItemCallbacks;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.storechoose.state.SelectionState;
import com.dallalix.teldatro.storechoose.ui.StoreOrgActivity;
import com.dallalix.teldatro.storechoose.ui.StoreTagListActivity;
import com.dallalix.teldatro.ui.activity.StoreHomeActivity;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.util.BeanReflector;
import com.dallalix.teldatro.util.ContactUtils;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.CityInfoPopWindow;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.InfoPopWindow;
import com.dallalix.teldatro.widgets.ShopSearchPopWindowChange;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.widgets.StupidHeaderLayout;
import com.dallalix.teldatro.widgets.WaveSideBar;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.FavorShopCache;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Store list screen. The full list lives in shops, and the adapter shows a filtered view of it.
 * Data comes from the local cache when that cache is under an hour old, and otherwise from
 * GetShopService, whose results arrive through FavorShopListHolder.
 */
public class ShopFragment extends BaseRefreshFragment {

    @Bind(R.id.fragment_shop_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.fragment_shop_list_side_bar)
    WaveSideBar mSideBar;
    @Bind(R.id.fragment_shop_list_stateview)
    StateView mStateView;
    @Bind(R.id.fragment_shop_list_search_btn)
    LinearLayout mSearchBtn;
    @Bind(R.id.shop_header_none)
    View mTopView;
    @Bind(R.id.none_login_container)
    LinearLayout mNoneLoginContainer;
    @Bind(R.id.none_login_go_btn)
    Button mGoLoginBtn;
    @Bind(R.id.shop_header_layout)
    StupidHeaderLayout mHeaderLayout;
    private final String logTag = ShopFragment.class.getSimpleName();
    private LinearLayoutManager layoutManager;

    @Bind(R.id.tv_org)
    AppCompatTextView orgLayout;
    @Bind(R.id.tv_tag)
    AppCompatTextView labelLayout;


    /**
     * -1 means no city is chosen. filterAndShow then skips the location test, cacheAndShowShops
     * may write the cache, and fetchUserShops sends no zipCode.
     */
    private int cityId = -1;
    /**
     * Holds the display text of the chosen tag, and the R.string.all text means no tag filter. It
     * stays null until initPopWindows runs on the first resume.
     */
    private String selectedTag = null;
    /**
     * True while only favoured shops are shown. showFavoredShops sets it and showAllShops and
     * logout clear it, and it decides how pages, favour changes and filter choices refresh the
     * adapter.
     */
    private boolean favorMode = false;
    /**
     * Tag choices for tagPopWindow. Each rebuild puts the R.string.all entry at index 0.
     */
    private List<ShopCategory> categories = new ArrayList<>();
    private FavorShopAdapter adapter = null;
    /**
     * Full, unfiltered shop list that filtering, search and favour and device updates read from.
     * loadLocalShops and cacheAndShowShops replace it wholesale, and FavorShopListHolder events
     * fill it page by page.
     */
    private List<FavorShop> shops = new ArrayList<>();
    private InfoPopWindow tagPopWindow = null;
    private CityInfoPopWindow cityPopWindow = null;
    private ShopSearchPopWindowChange searchPopWindow = null;
    /**
     * Makes onResume build the popups and load the cache only on the first resume.
     */
    private boolean needsInit = true;
    /**
     * Every header, search and tag action checks this flag and shows a loading toast while it is
     * false. It is set by message 4097 and by a FavorShopListHolder whose finished flag is set, and
     * cleared while pages are still arriving.
     */
    private boolean dataLoaded = false;
    /**
     * Set before a programmatic scroll so that the next onScrolled call loads devices for the rows
     * that come into view; onScrolled clears it after that single load.
     */
    private boolean pendingScrollTop = false; //for scroll top of listview
    /**
     * Location prefix that toCityPrefix derives from cityId; a shop passes the city filter when
     * its location starts with it.
     */
    private String cityCode;

    /**
     * Passed to StoreSelectionManager in initData and again on every resume after the first.
     */
    private Integer storeSelectType = 3;
    private Integer defaultFlag = 0;
    private Integer defaultTypeId = AppConstants.PreferenceKeys.DEFAULT_TYPE_ID;
    /**
     * 选择设备模式，为 1 时选中设备后关闭当前页面。
     */
    public static int selectMode;


    /**
     * Writes the static field, so the value is shared by every ShopFragment instance and stays set
     * until it is written again.
     */
    public void setSelectMode(int selectMode) {
        ShopFragment.selectMode = selectMode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_list_change;
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void handleMessage3(Message message) {
        // loadLocalShops sends 4097 only after it has replaced shops with the cached list. The
        // handler unlocks the header and search actions and shows that list under the current
        // filters, or the empty state when nothing was cached.
        switch (message.what) {
            // 本地缓存门店加载完成
            case 4097:
                dataLoaded = true;
                if (!CollectionUtils.isEmpty(shops)) {
                    showEmptyState(false);
                    filterAndShow(favorMode);
                } else {
                    showEmptyState(true);
                }
                break;
        }
    }

    @Override
    protected void onFragmentInvisible() {
    }

    @Override
    protected void initViews() {
        // Both drop-downs start with the down arrow and the R.string.national and R.string.all
        // labels, which match the unfiltered state of cityId -1 and the all tag.
        mHeaderLayout.initLeftDtRightDtStyle(R.drawable.arrow_down, R.drawable.arrow_down, getString(R.string.national), getString(R.string.all));
        mHeaderLayout.setOnHeaderClickListener(new StupidHeaderLayout.onHeaderClickListener() {
            @Override
            public void onLeftDtClick() {
                if (!dataLoaded) {
                    ToastUtils2.showShort(getActivity(), getString(R.string.shop_list_loading));
                    return;
                }
                // cityPopWindow stays null when no user was logged in at the first resume, so the
                // city picker then does nothing.
                if (cityPopWindow == null) {
                    return;
                }
                if (cityPopWindow.isShowing()) {
                    cityPopWindow.dismiss();
                } else {
                    // The pressed arrow is set here, and the popup's onDismiss listener in
                    // initPopWindows resets it to the plain arrow.
                    mHeaderLayout.setLeftDtDrawable(R.drawable.arrow_down_pressed);
                    cityPopWindow.refreshShow(mHeaderLayout, getCurrentUser().getToken(), cityId);
                }
            }

            @Override
            public void onRightDtClick() {

                // A tap that isFastClick(600) reports as a repeat is dropped before the loading
                // check, so quick repeated taps do not stack toasts.
                if (ToastUtils.isFastClick(600))
                    return;

                if (!dataLoaded) {
                    ToastUtils2.showShort(getActivity(), getString(R.string.shop_list_loading));
                    return;
                }
                if (tagPopWindow.isShowing()) {
                    tagPopWindow.dismiss();
                } else {
                    mHeaderLayout.setRightDtDrawable(R.drawable.arrow_down_pressed);
                    tagPopWindow.show(mHeaderLayout);
                }
            }

            @Override
            public void onSearchClick() {

            }

            // 我的切面效果
            @Override
            public void onFavorClick(boolean isFavor) {
                // While data is still loading, the favourites segment is reset with
                // setFavorEnable(0), and the loading toast is throttled by isFastClick.
                if (!dataLoaded) {
                    mHeaderLayout.setFavorEnable(0);
                    if (ToastUtils.isFastClick(600))
                        return;

                    ToastUtils2.showShort(getActivity(), getString(R.string.shop_list_loading));
                    return;
                }
                //如果 当前不是 我的切面
                if (isFavor) {
                    // The list is refiltered only when the mode actually changes; tapping the
                    // segment that is already active does nothing.
                    if (!favorMode) {
                        filterAndShow(true);
                    }
                } else {
                    if (favorMode) {
                        filterAndShow(false);
                    }
                }
            }

            @Override
            public void onDoubleClick() {

            }
        });

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ToastUtils.isFastClick(600)) {
                    return;
                }

                if (!dataLoaded) {
                    ToastUtils2.showShort(getActivity(), getString(R.string.shop_list_loading));
                    return;
                }

                // The search popup receives the full shops list rather than the filtered adapter
                // rows, and it opens only when at least one shop is loaded.
                if (!CollectionUtils.isEmpty(shops)) {
                    searchPopWindow.setList(shops, getCurrentUser().getToken());
                    searchPopWindow.show(mTopView);
                }


            }
        });

    }

    @Override
    protected void initData() {

        StoreSelectionManager.getInstance().setStoreType(storeSelectType);

        layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Change animations are turned off on the next line, so the single-row notifyItemChanged
        // calls from favour and device updates redraw rows without a cross-fade.
        mRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Row callbacks: favour taps go to addFavor or removeFavor depending on the current state,
        // item taps open the store page, and device taps either select a device or open the video
        // list.
        adapter = new FavorShopAdapter(getActivity(), new ShopItemCallbacks.ShopItemListener() {
            @Override
            public void onFavorClick(int position, ImageButton favorBtn, int drawableResId, boolean isFavored) {
                if (!CollectionUtils.isEmpty(shops)) {
                    if (isFavored) {
                        // The list passes the shop's id here (ShopItemCallbacks.onFavorClick),
                        // as the search popup does. updateFavorState then matches on getId().
                        removeFavor(position, null);
                    } else {
                        addFavor(position, null);
                    }
                }
            }

            @Override
            public void onItemClick(int position, FavorShop item) {
                // The tapped shop travels to StoreHomeActivity as a Parcelable extra under the key
                // INTENT_PARCEL_TAG.
                Bundle bundle = new Bundle();
                bundle.putParcelable("INTENT_PARCEL_TAG", item);
                Intent intent = new Intent(hostActivity, StoreHomeActivity.class);
                intent.putExtras(bundle);
                hostActivity.startActivity(intent);
            }

            @Override
            public void onShopDetail(int id, ShopListObj shopListObj) {

            }

            @Override
            public void onShopLongClick(int position, FavorShop item) {
            }

            @Override
            public void onDeviceClick(FavorShop favorShop, int deviceId) {

                // In select mode, deviceId is used as an index into the shop's device list. A
                // device whose status is not 1 only shows a toast and keeps the screen open.
                // Otherwise an existing device is posted as a DeviceSelectEvent, and the activity
                // finishes whether or not a device was found.
                if (selectMode == 1) {
                    Device deviceCheck = favorShop.getDevices().get(deviceId);
                    if (deviceCheck != null) {
                        if (deviceCheck.getStatus() != 1) {
                            ToastUtils.showToast(hostActivity, hostActivity.getResources().getString(R.string.device_offline));
                            return;
                        } else {
                            EventBus.getDefault().post(new DeviceSelectEvent(deviceCheck.getName(), deviceCheck.getUrl(), deviceCheck.getId()));
                        }
                    }
                    getActivity().finish();
                } else {
                    openDeviceList(favorShop, deviceId);
                }
            }

            @Override
            public void onListEmpty() {

            }

            @Override
            public void onListRefreshed() {

            }

            @Override
            public void onListScrolled() {
            }
        });

        // The sticky header decoration caches its headers. The observer below drops that cache on
        // onChanged, which notifyDataSetChanged triggers; single-row notify calls go to other
        // observer methods and leave the cache alone.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(createScrollListener(layoutManager));

        // Jumps to the first row for the chosen letter. Lists with at most one item are skipped,
        // and a letter that indexOfLetter cannot find (-1) does nothing. pendingScrollTop makes
        // the resulting scroll load devices for the rows it reaches.
        mSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                if (adapter == null) return;
                if (adapter.getItemCount() <= 1) return;
                int position = adapter.indexOfLetter(index);
                if (position > -1) {
                    pendingScrollTop = true;
                    ContactUtils.scrollToPosition(mRecyclerView, layoutManager, position);
                }
            }
        });

        /**
         * 跳 部门，跳 价签。
         */
        initOrgAndTagClicks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // needsInit is cleared before the work starts, so if popup setup or cache loading throws,
        // the exception is printed and that work is not retried on a later resume.
        try {
            if (!needsInit) {
                StoreSelectionManager.getInstance().setStoreType(storeSelectType);
            }
            if (needsInit) {
                needsInit = false;
                initPopWindows();
                initSearchPopWindow();
                loadLocalShops();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the user's shop list 300 ms later, posted on the fragment's handler.
     */
    private void scheduleLoadShops() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchUserShops();
            }
        }, 300);
    }

    private void initSearchPopWindow() {
        searchPopWindow = new ShopSearchPopWindowChange(getActivity());
        // onDismiss closes the host screen in select mode. onFavor passes a shop id together with
        // the popup's button, so the button can be repainted after the server answers.
        searchPopWindow.setListener(new ShopSearchPopWindowChange.IShopSearchListener() {
            @Override
            public void onDismiss() {

                if (selectMode == 1) {
                    getActivity().finish();
                }

            }

            @Override
            public void onVideo(FavorShop shop, int startPosition) {
                openDeviceList(shop, startPosition);
            }

            @Override
            public void onFavor(int id, ImageButton favorBtn, boolean isFavored) {
                if (!CollectionUtils.isEmpty(shops)) {
                    if (isFavored) {
                        removeFavor(id, favorBtn);
                    } else {
                        addFavor(id, favorBtn);
                    }
                }
            }
        });
    }

    private void initPopWindows() {
        selectedTag = getString(R.string.all);
        // The all entry is inserted first so that it is the tag popup's first choice, the same as
        // after logout or a tag reload.
        categories.add(0, new ShopCategory(100, 10000, getString(R.string.all)));
        tagPopWindow = new InfoPopWindow(getActivity(), categories);
        tagPopWindow.setListener(new InfoPopWindow.IPopWindowActionListener() {
            @Override
            public void onGetInfoItem(String info, int position) {
                selectedTag = info;
                mHeaderLayout.setRightDtText(selectedTag);
                showEmptyState(false);
                filterAndShow(favorMode);
            }

            @Override
            public void onDismiss() {
                mHeaderLayout.setRightDtDrawable(R.drawable.arrow_down);
            }
        });

        User currentUser = getCurrentUser();

        // Without a user, no city popup is created; the tag popup is built either way.
        if (currentUser == null)
            return;

        cityPopWindow = new CityInfoPopWindow(getActivity(), currentUser.getToken(), new CityInfoPopWindow.IPopWindowActionListener() {
            @Override
            public void onGetInfoItem(City info) {
                // Both the id and the prefix derived from it are stored before refiltering,
                // because filterAndShow reads cityCode whenever cityId is not -1.
                mHeaderLayout.setLeftDtText(info.getText());
                cityId = info.getId();
                cityCode = toCityPrefix(cityId);
                filterAndShow(favorMode);
            }

            @Override
            public void onDismiss() {
                mHeaderLayout.setLeftDtDrawable(R.drawable.arrow_down);
            }
        });


    }

    /**
     * NOTE: 更新单条数据的收藏状态
     *
     * @param position
     * @param isFavor
     */
    private void updateFavorState(int position, final boolean isFavor) {
        // The integer is matched against shop ids in three stages: the cached database row, the
        // shops entry (which also posts a FavorShopEvent), and the adapter row, whose index is
        // returned or -1 when no row matches. subscribeOn takes effect only nearest the source, so
        // all three stages run on the io scheduler, and the result is handled on the main thread.
        Flowable.just(position).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Integer integer) throws Exception {

                try {
                    FavorShopCache favorShop = DbManager.getInstance(hostActivity).findFavorShop(String.valueOf(integer));
                    if (favorShop != null) {
                        favorShop.setIsFavored(isFavor);
                        DbManager.getInstance(hostActivity).saveFavorShop(favorShop);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                for (FavorShop shop : shops) {
                    if (shop.getId() == integer) {
                        shop.setFavored(isFavor);
                        //这里需要 更新 我的切面。
                        EventBus.getDefault().post(new FavorShopEvent(shop));
                        break;
                    }
                }
            }
        }).subscribeOn(Schedulers.computation()).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                if (adapter.getItemCount() > 0) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItem(i).getId() == integer) {
                            adapter.getItem(i).setFavored(isFavor);
                            return i;
                        }
                    }
                }
                return -1;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Integer index) throws Exception {
                // Outside favourites mode, the changed row is redrawn in place. In favourites
                // mode, a new favourite triggers a full refilter so that it appears, and an
                // unfavoured row is removed from the adapter list and animated out.
                if (!favorMode) {
                    if (index > -1) {
                        adapter.notifyItemChanged(index);
                    }
                    return;
                }
                if (isFavor) {
                    filterAndShow(true);
                    return;
                }
                //如果取消了，移除
                if (index > -1) {
                    adapter.getList().remove((int) index);
                    adapter.notifyItemRemoved(index);
                }
            }
        });
    }


    /**
     * Does nothing once the activity is gone or finishing, and null-checks each view because
     * unbind clears them. A true argument hides the header and shows the login prompt, and false
     * does the reverse; both reset the state view to content first.
     */
    private void showLoginState(boolean noneLogin) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mStateView != null) {
            mStateView.showContent();
        }
        if (noneLogin) {
            if (mHeaderLayout != null) {
                mHeaderLayout.setVisibility(View.GONE);
            }
            if (mNoneLoginContainer != null) {
                mNoneLoginContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (mHeaderLayout != null) {
                mHeaderLayout.setVisibility(View.VISIBLE);
            }
            if (mNoneLoginContainer != null) {
                mNoneLoginContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True shows the R.string.loading_shop_no message and false shows the list.
     */
    private void showEmptyState(boolean isEmpty) {
        if (mStateView != null) {
            if (isEmpty) {
                mStateView.showEmptyWithMsg(R.string.loading_shop_no);
            } else {
                mStateView.showContent();
            }
        }
    }

    /**
     * Device lists are requested only for users with the VIDEO privilege: once each time scrolling
     * comes to rest, and once after a scroll that started with pendingScrollTop set.
     */
    RecyclerView.OnScrollListener createScrollListener(final LinearLayoutManager llm) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (hasPrivilege("VIDEO")) {
                            loadVisibleDevices(llm);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (adapter != null && adapter.getItemCount() > 0) {
                    if (hasPrivilege("VIDEO")) {
                        if (pendingScrollTop) {
                            pendingScrollTop = false;
                            loadVisibleDevices(llm);
                        }
                    }
                }
            }
        };
    }

    /**
     * Collects the ids of visible rows whose device list is still empty but whose device count is
     * above zero. For example, if rows 3 to 5 are visible and rows 3 and 5 qualify with ids 12 and
     * 40, the builder holds ",12,40" and fetchShopsByDepartment gets "12,40". The method returns
     * early while no row is laid out (-1).
     */
    private void loadVisibleDevices(LinearLayoutManager llm) {
        int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
            return;
        }
        StringBuilder deptIds = new StringBuilder();
        for (int i = firstVisibleItemPosition; i < lastVisibleItemPosition + 1; i++) {
            if (CollectionUtils.isEmpty(adapter.getItem(i).getDevices())) {
                if (adapter.getItem(i).getDeviceCount() > 0) {
                    deptIds.append(",").append(adapter.getItem(i).getId());
                }
            }
        }
        // Drops the leading comma. On an empty builder this changes nothing, and
        // fetchShopsByDepartment then returns early on the empty string.
        deptIds.replace(0, 1, "");
        fetchShopsByDepartment(deptIds.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopRefreshEvent holder) {
        if (holder == null) {
            return;
        }
        showLoginState(false);
        startShopService();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DeviceActionHolder holderV) {
        if (holderV == null) {
            return;
        }
        showLoginState(false);
        final Device device = holderV.getDevice();
        // getShopId() carries the department id of the shop that owns the device.
        final int deptId = holderV.getShopId();
        // Ignored when the device or its id is missing, the department id is negative, or no shops
        // are loaded.
        if (device == null || TextUtils.isEmpty(device.getId()) || deptId < 0 || CollectionUtils.isEmpty(shops)) {
            return;
        }
        // Replaces the device with the same id inside the shop whose id equals deptId, and returns
        // that shop's index in shops, or -1 if none matched. The main thread then redraws the
        // adapter row at that index.
        Flowable.just(device).map(new Function<Device, Integer>() {
            @Override
            public Integer apply(@io.reactivex.annotations.NonNull Device device) throws Exception {
                try {
                    for (int i = 0; i < shops.size(); i++) {
                        if (shops.get(i).getId() == deptId) {
                            List<Device> devices = shops.get(i).getDevices();
                            if (!CollectionUtils.isEmpty(devices)) {
                                for (int j = 0; j < devices.size(); j++) {
                                    if (devices.get(j).getId().equals(device.getId())) {
                                        //命中
                                        devices.set(j, device);
                                        return i;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return -1;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Integer next) throws Exception {
                if (next > -1 && adapter != null) {
                    adapter.notifyItemChanged(next);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SelectionState check) {
        if (check == null || adapter == null) return;
        if (CollectionUtils.isEmpty(shops)) return;


        // getPosition is used as a shop id. It is matched against the FavorShopCache row, the
        // shops entry and the adapter row, and the checked flag becomes the favour state in each;
        // the same subscribeOn rule as in updateFavorState puts these steps on io.
        Flowable.just(check.getPosition())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Integer id) throws Exception {
                        try {
                            FavorShopCache favorShop = DbManager.getInstance(hostActivity).findFavorShop(String.valueOf(id));
                            if (favorShop != null) {
                                favorShop.setIsFavored(check.isChecked());
                                DbManager.getInstance(hostActivity).saveFavorShop(favorShop);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Integer id) throws Exception {
                        for (FavorShop shop : shops) {
                            if (shop.getId() == id) {
                                shop.setFavored(check.isChecked());
                                break;
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.computation())
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(@io.reactivex.annotations.NonNull Integer id) throws Exception {
                        if (adapter.getItemCount() > 0) {
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                if (adapter.getItem(i).getId() == id) {
                                    adapter.getItem(i).setFavored(check.isChecked());
                                    return i;
                                }
                            }
                        }
                        return -1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Integer index) throws Exception {
                        // In favourites mode only an uncheck changes the view, by removing the
                        // row; a check there leaves the adapter as it is.
                        if (index > -1) {
                            if (!favorMode) {
                                adapter.notifyItemChanged(index);
                            } else {
                                if (!check.isChecked()) {
                                    adapter.getList().remove((int) index);
                                    adapter.notifyItemRemoved(index);
                                }
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopListUpdateEvent spareHolderB) {
        if (spareHolderB == null) {
            return;
        }
        showLoginState(false);
        // Refetches the list from the server after the 300 ms delay, instead of restarting
        // GetShopService.
        scheduleLoadShops();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent spareHolderBl) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }


        if (spareHolderBl == null) {
            return;
        }
        // Resets the full list, both filters, the tag list and favourites mode to their starting
        // values, and empties the adapter before showing the login prompt, so the next login
        // starts unfiltered.
        shops.clear();
        cityId = -1;
        cityCode = null;
        categories.clear();
        categories.add(0, new ShopCategory(100, 10000, getString(R.string.all)));
        selectedTag = getString(R.string.all);
        if (mHeaderLayout != null) {
            mHeaderLayout.setRightDtText(selectedTag);
            mHeaderLayout.setLeftDtText(getString(R.string.national));
            favorMode = false;
            mHeaderLayout.setSegmentGroupFavor(false);
        }
        if (adapter != null) {
            adapter.clearList();
            adapter.notifyDataSetChanged();
        }
        showLoginState(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavorShopListHolder favorShopListHolder) {
        if (favorShopListHolder == null) {
            return;
        }
        // A finished holder signals that paging is finished. It only marks the data as loaded and
        // decides between content and the empty state.
        if (favorShopListHolder.isFinished()) {
            dataLoaded = true;
            showEmptyState(adapter.getItemCount() == 0);
            return;
        }
        //clear on update first page
        if (favorShopListHolder.getPageIndex() == 0) {
            shops.clear();
            adapter.clearList();
            showEmptyState(false);
        }
        // Every page that is not the final one marks data as loading again, which blocks the
        // header and search actions until the finished holder arrives.
        dataLoaded = false;
        List<FavorShop> list = favorShopListHolder.getFavorShops();
        if (!CollectionUtils.isEmpty(list)) {
            // Each page is appended to shops without the city or tag filters. Outside favourites
            // mode it is also appended to the adapter. In favourites mode the whole shops list is
            // refiltered for favourites on every page.
            shops.addAll(list);
            if (!favorMode) {
                adapter.getList().addAll(list);
                adapter.notifyDataSetChanged();
                //第一次加载数据时滑到顶部
                if (favorShopListHolder.getPageIndex() == 0 && mRecyclerView != null) {
                    // pendingScrollTop lets the scroll back to row 0 on the first page also
                    // trigger a device load.
                    pendingScrollTop = true;
                    mRecyclerView.smoothScrollToPosition(0);
                }
            } else {
                //如果当前是我的切面
                showFavoredShops(shops);
            }
        }
    }


    /**
     * Sets favourites mode even when the list is empty, and in that case the adapter keeps its
     * current rows. Otherwise the favoured subset is picked on the computation scheduler and shown
     * on the main thread.
     */
    private void showFavoredShops(List<FavorShop> list) {
        favorMode = true;
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        Flowable.just(list)
                .map(new Function<List<FavorShop>, List<FavorShop>>() {
                    @Override
                    public List<FavorShop> apply(@io.reactivex.annotations.NonNull List<FavorShop> favorShops) throws Exception {
                        if (CollectionUtils.isEmpty(favorShops)) {
                            return new ArrayList<>();
                        }

                        List<FavorShop> favored = new ArrayList<>();

                        for (FavorShop shop : favorShops) {
                            if (shop.isFavored()) {
                                favored.add(shop);
                            }
                        }
                        return favored;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FavorShop>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<FavorShop> favorShops) throws Exception {
                        if (CollectionUtils.isEmpty(favorShops)) {
                            mStateView.showEmptyWithMsg(R.string.loading_shop_no);
                        } else {
                            mStateView.showContent();
                        }
                        adapter.clearList();
                        adapter.setList(favorShops);
                        adapter.notifyDataSetChanged();
                        // Scrolls to the top only when the first visible position is 0 or -1 (no
                        // rows laid out), so a list that is already scrolled down keeps its place.
                        if (layoutManager.findFirstVisibleItemPosition() > 0) {
                            //do nothing
                        } else {
                            pendingScrollTop = true;
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                    }
                });
    }

    /**
     * Shows the given list as is, with no favour filtering. Any exception while updating the views
     * is caught and ignored, and the scrolling rule matches showFavoredShops.
     */
    private void showAllShops(List<FavorShop> list) {
        try {
            favorMode = false;
            if (CollectionUtils.isEmpty(list)) {
                mStateView.showEmptyWithMsg(R.string.loading_shop_no);
            } else {
                mStateView.showContent();
            }
            adapter.clearList();
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            if (layoutManager.findFirstVisibleItemPosition() > 0) {
                //do nothing
            } else {
                pendingScrollTop = true;
                mRecyclerView.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows the loading state and decides between the local cache and GetShopService.
     */
    private void loadLocalShops() {
        mStateView.showLoadingWithMsg(R.string.shop_list_loading);
        // The first cached row only serves as a freshness probe; when there is no row, a blank
        // FavorShop is emitted so that the filter still runs. subscribeOn takes effect only
        // nearest the source, so the probe, the filter and the map below all run on the io thread.
        Flowable.create(new FlowableOnSubscribe<FavorShop>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<FavorShop> e) throws Exception {
                try {
                    FavorShopCache fsc = DbManager.getInstance(ShopFragment.this.getContext()).findFirstFavorShop();
                    if (fsc == null) {
                        e.onNext(new FavorShop());
                    } else {
                        FavorShop favorShop = BeanReflector.newInstanceFromMap(FavorShop.class, fsc);
                        e.onNext(favorShop);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).filter(new Predicate<FavorShop>() {
            @Override
            public boolean test(@io.reactivex.annotations.NonNull FavorShop favorShop) throws Exception {
                // A row with no update time, or one that DateUtils.hoursBetween puts at one hour
                // or more old, starts GetShopService and ends the chain. A younger row lets the
                // map load every cached row.
                if (!StringUtils.isEmpty(favorShop.getUpdateTime())) {
                    //时间判断用
                    int hour = DateUtils.hoursBetween(favorShop.getUpdateTime(), DateUtils.currentDateTimeString());
                    //相差1小时以上
                    if (hour >= 1) {
                        startShopService();
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    startShopService();
                    return false;
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).map(new Function<FavorShop, List<FavorShop>>() {
            @Override
            public List<FavorShop> apply(@io.reactivex.annotations.NonNull FavorShop favorShop) throws Exception {
                // Converts each cached row to a FavorShop, then BeanReflector.parseDevicesFromJson
                // fills in each shop's devices.
                List<FavorShopCache> listCache = DbManager.getInstance(hostActivity).loadAllFavorShops();
                List<FavorShop> list = new ArrayList<>();
                for (FavorShopCache fs : listCache) {
                    FavorShop f = BeanReflector.newInstanceFromMap(FavorShop.class, fs);
                    list.add(f);
                }
                return BeanReflector.parseDevicesFromJson(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FavorShop>>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull List<FavorShop> localShops) throws Exception {
                // The cache is used only when it is non-empty and either no user is logged in or
                // it holds at least getCurrentUser().getShops() entries. For example, 118 cached
                // rows against a count of 120 start GetShopService instead.
                if (!CollectionUtils.isEmpty(localShops)
                        && (CollectionUtils.isEmpty(localShops) || getCurrentUser() == null || localShops.size() >= getCurrentUser().getShops())) {
                    shops = localShops;
                    handler.sendEmptyMessage(4097);
                } else {
                    startShopService();
                }
            }
        });
    }


    /**
     * 拿最原始的 shops  进行判断，进行过滤操作
     *
     * @param favorMode 是否是 我的切面。
     */
    private void filterAndShow(final boolean favorMode) {
        // The parameter, not the field, picks showFavoredShops or showAllShops, and those then set
        // the field to match. An empty shops list leaves the adapter untouched.
        if (CollectionUtils.isEmpty(shops)) {
            return;
        }
        Flowable.just(shops)
                .filter(new Predicate<List<FavorShop>>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull List<FavorShop> favorShops) throws Exception {
                        return !CollectionUtils.isEmpty(favorShops);
                    }
                })
                .map(new Function<List<FavorShop>, List<FavorShop>>() {
                    //过滤 判断。
                    @Override
                    public List<FavorShop> apply(@io.reactivex.annotations.NonNull List<FavorShop> favorShops) throws Exception {
                        List<FavorShop> results = new ArrayList<>();
                        try {
                            // With no city and the all tag, the shops list itself is passed on.
                            // Otherwise a shop must pass both the city prefix test and the tag
                            // test: cityId 310100 gives cityCode 3101, so a location of 310105
                            // passes and 320100 does not.
                            if (cityId == -1 && getString(R.string.all).equals(selectedTag)) {
                                results = favorShops;
                            } else {
                                for (FavorShop shop : favorShops) {
                                    // 未选择城市时不按地区过滤
                                    if (cityId == -1 || (!TextUtils.isEmpty(shop.getLocation()) && shop.getLocation().startsWith(cityCode))) {
                                        // Every shop matches "All", and otherwise a shop needs
                                        // an exact tag match.
                                        if (selectedTag.equals(getString(R.string.all)) ||
                                                !StringUtils.isEmpty(shop.getTag()) && shop.getTag().equals(selectedTag)) {
                                            results.add(shop);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // An exception keeps whatever shops were matched before it, and those
                            // are still shown.
                            e.printStackTrace();
                        }

                        return results;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FavorShop>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<FavorShop> favorShops) throws Exception {
                        if (favorMode) {
                            showFavoredShops(favorShops);
                        } else {
                            showAllShops(favorShops);
                        }
                    }
                });
    }

    /**
     * Strips up to two trailing "00" pairs from the id's digits. For example, 310100 becomes 3101,
     * 310000 becomes 31, and 310105 stays unchanged.
     */
    private String toCityPrefix(int cityId) {
        String cityID = String.valueOf(cityId);
        if (cityID.endsWith("00")) {
            cityID = cityID.substring(0, cityID.length() - 2);
        }
        if (cityID.endsWith("00")) {
            cityID = cityID.substring(0, cityID.length() - 2);
        }
        return cityID;
    }

    //cache data and xianshi
    private void cacheAndShowShops(final List<FavorShop> list) {
        // Sorts with ContactUtils.sortShops, caches the sorted list, then makes it the new shops
        // and shows it in the current mode. A null list becomes an empty one. Under the
        // nearest-source subscribeOn rule, both sorting and caching run on computation.
        Flowable.just(list == null ? new ArrayList<FavorShop>() : list)
                .map(new Function<List<FavorShop>, List<FavorShop>>() {
                    @Override
                    public List<FavorShop> apply(@io.reactivex.annotations.NonNull List<FavorShop> favorShops) throws Exception {
                        return ContactUtils.sortShops(favorShops);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .doOnNext(new Consumer<List<FavorShop>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<FavorShop> parseList) throws Exception {
                        //store to local db for cache
                        if (!CollectionUtils.isEmpty(parseList)) {
                            if (cityId == -1 && selectedTag.equals(getString(R.string.all))) {
                                //只有查询所有，且标签为所有时才缓存
                                try {
                                    // The old cache is cleared before the new entry is saved. A
                                    // failure in either step is printed, and the list is still
                                    // shown.
                                    DbManager.getInstance(hostActivity).clearFavorShops();
                                    FavorShopCache f = BeanReflector.newInstanceFromMap(FavorShopCache.class, parseList);
                                    DbManager.getInstance(hostActivity).saveFavorShop(f);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FavorShop>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<FavorShop> parseList) throws Exception {
                        // Replacing shops here means later filters, searches and favour updates
                        // work on the sorted server list.
                        shops = parseList;
                        if (favorMode) {
                            showFavoredShops(shops);
                        } else {
                            showAllShops(shops);
                        }
                    }
                });
    }


    private void openDeviceList(FavorShop store, int defaultIndex) {
        List<Device> devices = store.getDevices();
        // Opens the video screen with the shop's devices, starting at defaultIndex, and passes the
        // shop's name and id.
        IntentLauncher.startVideo(getActivity(),devices,defaultIndex,store.getName(),store.getId());
    }

    private void fetchUserShops() {
        RequestParams params = new RequestParams(ShopFragment.this);
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        // Only active filters are sent: the tag is left out for all, and zipCode is left out while
        // cityId is -1.
        if (!StringUtils.isEmpty(selectedTag) && !selectedTag.equals(getString(R.string.all))) {
            params.put("tag", selectedTag);
        }
        if (cityId != -1) {
            params.put("zipCode", cityId);
        }
        HttpRequestHelper.post("service/getUserShopList.action", params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object t) {
                handleResponse((String) t);
            }

            protected void handleResponse(final String json) {
                super.onSuccess(json);
                // The response is parsed on a new thread. A success code hands the list to
                // cacheAndShowShops, and any other code shows the response's message.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ApiResponse<FavorShop> response = ResponseParser.getInstance().parseFavorShopList(getActivity(), json);
                        if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                            List<FavorShop> list = response.getData().getList();
                            cacheAndShowShops(list);
                        } else {
                            ToastUtils2.showShort(hostActivity, response.getData().getMessage());
                        }
                    }
                }).start();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A transport failure is logged and its message is shown as a toast; the list and
                // dataLoaded are left as they were.
                super.onFailure(errorNo, strMsg);
                Logger.debug(logTag, "code --> " + errorNo + " msg --> " + strMsg);
                ToastUtils2.showShort(getActivity(), strMsg);
            }
        });
    }

    private void fetchTags() {
        RequestParams params = new RequestParams(ShopFragment.this);
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        // Sends the token when a user exists, along with a fixed enterpriseId.
        params.put("enterpriseId", "83");
        HttpRequestHelper.post("service/getEnterpriseTags.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                handleTags((String) t);
            }

            public void handleTags(String json) {
                Logger.debug(logTag, json);
                ApiResponse<ShopCategory> response = ResponseParser.getInstance().parseShopCategoryList(getActivity(), json);
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    // isAdded is checked first because getString needs an attached fragment. On
                    // success the tag list is rebuilt with the all entry first, and tagPopWindow
                    // is refreshed.
                    if (isAdded()) {
                        categories.clear();
                        categories.add(0, new ShopCategory(100, 10000, getString(R.string.all)));
                        categories.addAll(response.getData().getList());
                        tagPopWindow.refresh(categories);
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Logger.debug(logTag, "code --> " + errorNo + " msg --> " + strMsg);
            }
        });
    }

    /**
     * Posts the delete for the given id. On success, the button, if one was passed, switches to
     * the unfavoured image, and updateFavorState updates the cache, the list and the adapter.
     * CODE_FAILURE shows a toast, and other codes are ignored.
     */
    private void removeFavor(final int shopId, final ImageButton favorBtn) {
        RequestParams params = new RequestParams(ShopFragment.this);
        params.put("id", shopId);
        params.put("token", getCurrentUser().getToken());
        HttpRequestHelper.post("service/deleteFavorShop.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                handleResult((String) t);
            }

            public void handleResult(String json) {
                Logger.debug(logTag, json);
                ApiResponse<BaseOperateEntity> response = ResponseParser.getInstance().parseBaseOperate(getActivity(), json);
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    if (favorBtn != null) {
                        favorBtn.setImageResource(R.drawable.videopark_collection);
                    }
                    updateFavorState(shopId, false);
                } else if (response.getCode() == ApiResponse.CODE_FAILURE) {
                    ToastUtils2.showShort(getActivity(), getString(R.string.unfavor_fail_message));
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Logger.debug(logTag, "code --> " + errorNo + " msg --> " + strMsg);
                ToastUtils2.showShort(getActivity(), strMsg);
            }
        });
    }

    /**
     * Mirrors removeFavor: on success, the button, if given, gets the pressed image, and
     * updateFavorState marks the shop as favoured everywhere.
     */
    private void addFavor(final int shopId, final ImageButton favorBtn) {
        RequestParams params = new RequestParams(ShopFragment.this);
        params.put("id", shopId);
        params.put("token", getCurrentUser().getToken());
        HttpRequestHelper.post("service/addFavorShop.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                handleResult((String) t);
            }

            public void handleResult(String json) {
                Logger.debug(logTag, json);
                ApiResponse<BaseOperateEntity> response = ResponseParser.getInstance().parseBaseOperate(getActivity(), json);
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    if (favorBtn != null) {
                        favorBtn.setImageResource(R.drawable.videopark_collection_pressed);
                    }
                    updateFavorState(shopId, true);
                } else if (response.getCode() == ApiResponse.CODE_FAILURE) {
                    ToastUtils2.showShort(getActivity(), getString(R.string.favor_fail_message));
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Logger.debug(logTag, "code --> " + errorNo + " msg --> " + strMsg);
                ToastUtils2.showShort(getActivity(), strMsg);
            }
        });
    }

    /**
     * Takes the comma-joined ids from loadVisibleDevices as depId, and an empty string sends
     * nothing. When the parsed response's result field is not blank, its shop list goes to
     * loadShopDevices.
     */
    private void fetchShopsByDepartment(@NonNull String ids) {

        if (StringUtils.isEmpty(ids)) {
            return;
        }

        RequestParams params = new RequestParams(ShopFragment.this);
        params.put("token", getCurrentUser().getToken());
        params.put("depId", ids);
        HttpRequestHelper.post("service/getShopList.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            public void handleResponse(String json) {
                Logger.debug(logTag, json);
                BaseNetData<BaseNetListData<FavorShop>> shopsRes = JSON.parseObject(json, new TypeReference<BaseNetData<BaseNetListData<FavorShop>>>() {
                });
                if (shopsRes != null) {
                    if (StringUtils.isNotBlank(shopsRes.getResult())) {
                        loadShopDevices(shopsRes.getData().getData());
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Logger.debug(logTag, "code --> " + errorNo + " msg --> " + strMsg);
            }
        });
    }

    /**
     * Uses only the shops that came back with devices. Each one's devices are copied into the
     * matching shops entry and adapter row, and each matched row is redrawn on the main thread.
     * The index is checked against the current item count again there, since the adapter can
     * change in between.
     */
    private void loadShopDevices(List<FavorShop> list) {

        try {
            if (CollectionUtils.isEmpty(list)) {
                return;
            }

            Flowable.fromIterable(list)
                    .onBackpressureBuffer()
                    .filter(new Predicate<FavorShop>() {
                        @Override
                        public boolean test(@io.reactivex.annotations.NonNull FavorShop shop) throws Exception {
                            return !CollectionUtils.isEmpty(shop.getDevices());
                        }
                    })
                    .doOnNext(new Consumer<FavorShop>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull FavorShop shop) throws Exception {
                            for (int i = 0; i < shops.size(); i++) {
                                if (shops.get(i).getId() == shop.getId()) {
                                    shops.get(i).setDevices(shop.getDevices());
                                    break;
                                }
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .map(new Function<FavorShop, Integer>() {
                        @Override
                        public Integer apply(@io.reactivex.annotations.NonNull FavorShop shop) throws Exception {
                            if (adapter.getItemCount() > 0) {
                                for (int i = 0; i < adapter.getItemCount(); i++) {
                                    if (adapter.getItem(i).getId() == shop.getId()) {
                                        adapter.getItem(i).setDevices(shop.getDevices());
                                        return i;
                                    }
                                }
                            }
                            return -1;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Integer index) throws Exception {
                            if (index > -1 && index < adapter.getItemCount()) {
                                adapter.notifyItemChanged(index);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initOrgAndTagClicks() {

        // throttleFirst lets the first tap through and drops further taps for two seconds, so a
        // double tap opens only one screen.
        orgLayout.setText(getString(R.string.store_org));
        RxView.clicks(labelLayout)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        openActivity(StoreTagListActivity.class);
                    }
                });

        RxView.clicks(orgLayout)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        openActivity(StoreOrgActivity.class);
                    }
                });

    }

    private void startShopService() {
        // Used when the cache is stale, missing or too small, and on ShopRefreshEvent; the service
        // is started through ServiceUtils with the host activity as context.
        Intent intent = new Intent(getActivity(), GetShopService.class);
        ServiceUtils.startService(getActivity(), intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs from onCreate to onDestroy, so events also arrive while the view is
        // torn down; several handlers therefore check for null views or a finishing activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Shows a list of shops in one of two modes chosen by the FAVOR_LIST argument: every cached shop,
 * or only the favored ones. Rows reach the shared shopList from several places: the local database
 * cache in loadLocalShops, paged FavorShopListHolder events, city events that filter by location
 * prefix, and updateFavorList. Each of these then pushes shopList into the adapter. Device lists
 * for visible rows are fetched lazily once scrolling stops. A favor toggle goes to the server
 * first; on success a SelectionState event follows, and its handler updates the database row,
 * shopList and the adapter row in that order. EventBus registration spans onCreate to onDestroy.
 */
package com.dallalix.teldatro.storechoose.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.stickyrecyclerview.StickyHeaderDecoration;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceActionHolder;
import com.dallalix.teldatro.event.FavorShopListHolder;
import com.dallalix.teldatro.event.ShopListRefreshHolder;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.model.City;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.services.GetShopService;
import com.dallalix.teldatro.storechoose.adapter2.ChangeShopListAdapter;
import com.dallalix.teldatro.storechoose.adapter2.ShopListAdapter;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.storechoose.model.StoreItemCityModel;
import com.dallalix.teldatro.storechoose.state.SelectionState;
import com.dallalix.teldatro.ui.activity.StoreHomeActivity;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.util.BeanReflector;
import com.dallalix.teldatro.util.ContactUtils;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.widgets.WaveSideBar;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.FavorShopCache;
import com.teldatro.framework.utils.CollectionUtils;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreListFragment extends BaseRefreshFragment
{

    /**
     * The three bound fields stay package-visible so the generated binder can assign and clear
     * them directly.
     */
    @Bind(R.id.recycler_store_list)
    RecyclerView storeRecyclerView;

    @Bind(R.id.wavesiderbar_store_list_select)
    WaveSideBar storeWaveSideBar;

    @Bind(R.id.stateview_store_status)
    StateView storeStateView;

    private View rootView;

    /**
     * Passed unchanged to StoreSelectionManager in initData; nothing else in this class reads or
     * changes it.
     */
    private Integer storeType = 3;

    /**
     * Location prefix built from the chosen city by formatCityId. The value "-1" (city id -1)
     * means no location filter, and every list rebuild tests for exactly that string.
     */
    private String regionCode = "-1";

    private LinearLayoutManager layoutManager;

    private ChangeShopListAdapter storeAdapter = null;

    private String allLabel = null;

    private City currentCity;

    private int cityId = -1;

    /**
     * Working copy of the rows on screen. refreshShopAdapter hands this same list object to the
     * adapter. The event handlers, the device update chain and the listener all read or rewrite
     * it, and some of those writes run on background threads.
     */
    private List<FavorShop> shopList = new ArrayList<>();

    /**
     * Receives shopList through onListChanged after a cache load is accepted and when paging
     * finishes. It may be null, so every call is guarded.
     */
    private OnShopListChangeListener storeListListener;

    /**
     * Read from the FAVOR_LIST argument in initData. In favor mode the initial cache load is
     * skipped, unfavoring removes a row instead of redrawing it, and paged events leave the
     * adapter untouched.
     */
    private boolean favorListMode = false;//标识收藏列表和全部店铺列表,true为收藏列表

    /**
     * Set just before a programmatic jump, either a sidebar letter or the first page of a reload.
     * The next onScrolled clears it and fetches devices once for the rows that landed on screen.
     */
    private boolean pendingScrollToTop = false;

    /**
     * @param isFavorList 如果是收藏列表Fragment,设置为true
     */
    public static StoreListFragment newInstance(boolean isFavorList) {
        // The flag travels in the arguments Bundle, so it is restored when Android recreates the
        // fragment; initData reads it back with false as the default.
        StoreListFragment fragment = new StoreListFragment();
        Bundle args = new Bundle();
        args.putBoolean("FAVOR_LIST", isFavorList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The callback receives the fragment's own shopList reference, so later edits the fragment
     * makes to that list are visible through the same object.
     */
    public interface OnShopListChangeListener
    {
        void onListChanged(List<FavorShop> currentList);
    }

    public void setStoreListListener(OnShopListChangeListener storeListListener) {
        this.storeListListener = storeListListener;
    }

    @Override
    protected void handleMessage3(Message msg) {
        // The message code matches the one loadLocalShops sends after accepting the cache. A
        // non-empty shopList switches the state view to content and fills the adapter; an empty
        // one shows the no-shop message and leaves the adapter alone.
        if (msg.what == 4097) {
            if (!CollectionUtils.isEmpty(shopList)) {
                refreshShopAdapter(false);
                refreshShopAdapter(shopList);
            } else {
                refreshShopAdapter(true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_list;
    }


    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    protected void initViews() {
        // Retry restarts the whole cache load, including the freshness check that may start
        // GetShopService.
        if (null != storeStateView) {
            storeStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadLocalShops();
                }
            });
        }
        storeWaveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener()
        {
            @Override
            public void onSelectIndexItem(String index) {
                // With one row or fewer, nothing is scrolled. Otherwise the adapter maps the
                // touched letter to a row, and -1 (no row for that letter) leaves the list where
                // it is.
                if (storeAdapter != null) {
                    if (storeAdapter.getItemCount() <= 1) {
                        return;
                    }
                    int position = storeAdapter.findPositionByLetter(index);
                    if (position > -1) {
                        // The flag is raised before the jump so the scroll listener loads devices
                        // for whatever rows the jump brings into view.
                        pendingScrollToTop = true;
                        ContactUtils.scrollToPosition(storeRecyclerView,
                                layoutManager, position);

                    }

                }
            }
        });
    }


    @Override
    protected void initData() {
        // The mode is read first because the last step of this method depends on it.
        favorListMode = getArguments().getBoolean("FAVOR_LIST", false);
        allLabel = getString(R.string.all);
        StoreSelectionManager.getInstance().setStoreType(storeType);
        layoutManager = new LinearLayoutManager(getActivity());
        storeRecyclerView.setLayoutManager(layoutManager);
        // Change animations are turned off so the notifyItemChanged calls used for device and
        // favor updates redraw a row in place without a cross-fade. The cast relies on the default
        // item animator being a SimpleItemAnimator.
        storeRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) storeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        storeAdapter = new ChangeShopListAdapter(getActivity(), new
                ShopListAdapter.ShopListCallback() {
                    @Override
                    public void onAtAll() {
                        //do nothing
                    }

                    @Override
                    public void onLabelClick() {
                        //do nothing

                    }

                    @Override
                    public void onOrgClick() {
                        //do nothing

                    }

                    @Override
                    public void onItemClick(int position, FavorShop data) {
                        // Tapping a row opens StoreHomeActivity with the tapped shop parcelled
                        // under INTENT_PARCEL_TAG; hostActivity comes from the base fragment.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("INTENT_PARCEL_TAG", data);
                        Intent shopIntent = new Intent(hostActivity, StoreHomeActivity.class);
                        shopIntent.putExtras(bundle);
                        hostActivity.startActivity(shopIntent);
                    }

                    @Override
                    public void onItemMultiClick(int position, FavorShop st) {
                        //do nothing
                    }

                    @Override
                    public void onVideo(FavorShop shop, int Type) {
                        openVideo(shop, Type);
                    }

                    @Override
                    public void onFavor(int id, ImageButton ib,
                                        int position, boolean favor) {
                        // favor is the row's current state: true sends a delete request and false
                        // sends an add request. No image button is passed, so the row's icon
                        // changes only after success, through the SelectionState event that
                        // redraws the adapter item. Nothing happens while shopList is empty.
                        if (!CollectionUtils.isEmpty(shopList)) {
                            if (favor) {
                                deleteFavor(id, null);
                            } else {
                                addFavor(id, null);
                            }
                        }
                    }

                    @Override
                    public void onDelete(int position, ShopListObj slo) {
                    }


                });


        // The sticky header decoration works out its headers from the adapter, so it must be
        // invalidated whenever the whole data set changes.
        final StickyHeaderDecoration deorartion = new StickyHeaderDecoration(storeAdapter);

        storeRecyclerView.addItemDecoration(deorartion);

        //adapter注册观察者,监听数据变化造成的UI变化,如有变化,调用刷新就行
        storeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
        {
            // RecyclerView calls onChanged only for notifyDataSetChanged. Full reloads therefore
            // refresh the headers, while notifyItemChanged and notifyItemRemoved calls do not.
            @Override
            public void onChanged() {
                deorartion.invalidateHeaders();
            }
        });
        storeRecyclerView.setAdapter(storeAdapter);
        // The listener receives the same layout manager as the list, so its visible-range queries
        // match what is actually on screen.
        storeRecyclerView.addOnScrollListener(createScrollListener(layoutManager));

        // In favor mode no load starts here; the rows arrive later through updateFavorList or a
        // city event.
        if (!favorListMode) {
            loadLocalShops();
        }
    }

    public void updateFavorList(List<FavorShop> favorList) {
        // Replaces shopList with only the favored entries of the given list, in their original
        // order, and redraws. A null argument throws inside the try, which leaves shopList cleared
        // and the adapter not redrawn.
        shopList.clear();
        try {
            List<FavorShop> temlist = new ArrayList<>();
            temlist.clear();
            for (int i = 0; i < favorList.size(); i++) {
                if (favorList.get(i).isFavored()) {
                    temlist.add(favorList.get(i));
                }
            }
            shopList.addAll(temlist);
            refreshShopAdapter(shopList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from create to destroy, so the @Subscribe handlers below also run
        // while the fragment is hidden, as long as it exists.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void openVideo(final FavorShop shop, int Type) {
        // Hands the shop's current device list, the type chosen in the adapter, and the shop's
        // name and id to the video launcher. The device list can still be empty if the lazy fetch
        // has not filled it yet.
        List<Device> devices = shop.getDevices();
        IntentLauncher.startVideo(getActivity(), devices, Type, shop.getName(), shop.getId());
    }

    private void deleteFavor(final int id, final ImageButton ib) {
        // Sends the shop id and the current user's token. A success code posts SelectionState(id,
        // false), which this fragment's own handler uses to update the database, shopList and the
        // adapter. A failure code shows the unfavor message, and a transport failure shows the
        // message the server returned.
        final RequestParams params = new RequestParams(this);
        params.put("id", id);
        params.put("token", getCurrentUser().getToken());
        HttpRequestHelper.post("service/deleteFavorShop.action",
                params, new HttpResponseCallback<String>()
        {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                handleFavorResponse(response);
            }

            @Override
            public void onFailure(int status, String msg) {
                ToastUtils2.show(getActivity(), msg);
            }

            private void handleFavorResponse(String response) {
                ApiResponse<BaseOperateEntity> responseResult = ResponseParser.getInstance()
                        .parseBaseOperate(getActivity(), response);
                if (responseResult.getCode() == ApiResponse.CODE_SUCCESS) {
                    if(ib!=null) {
                        ib.setImageResource(R.drawable.videopark_collection);
                    }
                    EventBus.getDefault().post(new SelectionState(id, false));
                } else if (responseResult.getCode() == ApiResponse.CODE_FAILURE) {
                    ToastUtils2.show(getActivity(), getString(R.string.unfavor_fail_message));
                }

            }

        });

    }

    private void addFavor(final int id, final ImageButton ib) {
        // Same flow as deleteFavor against the add endpoint; success posts SelectionState(id,
        // true) and shows the pressed icon only when a button is given.
        final RequestParams params = new RequestParams(this);
        params.put("id", id);
        params.put("token", getCurrentUser().getToken());
        HttpRequestHelper.post("service/addFavorShop.action",
                params, new HttpResponseCallback<String>()
        {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                handleFavorResponse(response);
            }

            @Override
            public void onFailure(int status, String msg) {
                ToastUtils2.show(getActivity(), msg);
            }

            private void handleFavorResponse(String response) {
                ApiResponse<BaseOperateEntity> responseResult = ResponseParser.getInstance()
                        .parseBaseOperate(getActivity(), response);
                if (responseResult.getCode() == ApiResponse.CODE_SUCCESS) {
                    if (ib!=null) {
                        ib.setImageResource(R.drawable.videopark_collection_pressed);
                    }
                    EventBus.getDefault().post(new SelectionState(id, true));
                } else if (responseResult.getCode() == ApiResponse.CODE_FAILURE) {
                    ToastUtils2.show(getActivity(), getString(R.string.favor_fail_message));
                }
            }
        });
    }

    RecyclerView.OnScrollListener createScrollListener(final LinearLayoutManager mLinearLayoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int
                    newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Devices are fetched only for users with the VIDEO privilege and only
                        // once scrolling stops, so a fling does not send a request for every row
                        // it passes.
                        if (hasPrivilege("VIDEO")) {
                            fetchVisibleDevices(mLinearLayoutManager);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Programmatic jumps report through onScrolled. The flag limits the fetch to the
                // first callback after such a jump, and an empty adapter is skipped.
                if (storeAdapter != null && storeAdapter.getItemCount() > 0) {

                    if (hasPrivilege("VIDEO") && pendingScrollToTop) {
                        pendingScrollToTop = false;
                        fetchVisibleDevices(mLinearLayoutManager);
                    }
                }

            }
        };
    }


    private void fetchVisibleDevices(final LinearLayoutManager mLinearLayoutManager) {
        // Both positions are -1 when no row is laid out, and in that case no request is built.
        int firstpos = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastpos = mLinearLayoutManager.findLastVisibleItemPosition();
        if (firstpos < 0 || lastpos < 0) {
            return;
        }
        StringBuilder toFetchId = new StringBuilder();
        // Collects the ids of visible rows whose device list is empty but whose device count is
        // positive, each with a leading comma. For example, visible shops 5 and 9 that both need
        // devices give ",5,9".
        for (int i = firstpos; i < lastpos + 1; i++) {
            if (CollectionUtils.isEmpty(storeAdapter.getItem(i).getDevices()) && storeAdapter.getItem(i).getDeviceCount() > 0) {
                toFetchId.append(",");
                toFetchId.append(storeAdapter.getItem(i).getId());
            }
        }
        // Dropping the first character turns ",5,9" into "5,9". On an empty builder the replace
        // changes nothing, and the empty string makes fetchShopsByDepId return without a request.
        toFetchId.replace(0, 1, "");
        fetchShopsByDepId(toFetchId.toString());
    }


    private void loadLocalShops() {
        // The state view shows loading first. The first subscribeOn in the chain decides where the
        // source runs, so the emission, the freshness filter and the database reads run on an io
        // thread. The consumer then runs on the main thread after observeOn.
        storeStateView.showLoadingWithMsg(R.string.shop_list_loading);
        Flowable.create(new FlowableOnSubscribe<FavorShop>()
                {

                    @Override
                    public void subscribe(@NonNull FlowableEmitter<FavorShop> e) throws Exception {
                        try {
                            // Only the first cached row is read to judge freshness. An empty cache
                            // emits a blank FavorShop so the filter still runs. An exception here
                            // emits nothing, so none of the later steps run.
                            final FavorShopCache firstCache = DbManager.getInstance(getContext()).findFirstFavorShop();
                            if (firstCache == null) {
                                e.onNext(new FavorShop());
                            } else {
                                final FavorShop firstShop = BeanReflector.newInstanceFromMap(FavorShop
                                        .class, firstCache);
                                e.onNext(firstShop);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io()).filter(new Predicate()
        {

            // A shop passes only when its update time is set and hoursBetween reports under 1
            // against now. For example, a row written 30 minutes ago passes, while one written two
            // hours ago starts GetShopService and is dropped, which ends the chain without
            // changing the list.
            private boolean isRecent(@NonNull FavorShop favorShop) throws
                    Exception {
                if (!StringUtils.isEmpty(favorShop.getUpdateTime()) && DateUtils.hoursBetween(favorShop
                        .getUpdateTime(), DateUtils.currentDateTimeString()) < 1) {
                    return true;
                }
                startShopService();
                return false;
            }

            @Override
            public boolean test(@NonNull Object o) throws Exception {
                return isRecent((FavorShop) o);
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, List<FavorShop>>()
                {

                    // Ignores its argument and converts every FavorShopCache row into a FavorShop
                    // by reflection. A failure midway is printed, and whatever was converted up to
                    // that point is returned; the result is never null.
                    private List<FavorShop> loadCachedShops(@NonNull
                                                                    FavorShop favorShop) throws Exception {
                        final List<FavorShop> favorShopList = new ArrayList<>();

                        try {
                            final List<FavorShopCache> caches = BaseApplication.getInstance().getDaoSession()
                                    .getFavorShopCacheDao().loadAll();
                            if (!CollectionUtils.isEmpty(caches)) {
                                for (FavorShopCache cache :
                                        caches) {
                                    favorShopList.add(BeanReflector.newInstanceFromMap
                                            (FavorShop.class, cache));

                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        return (CollectionUtils.isEmpty(favorShopList)) ? new ArrayList<FavorShop>() :
                                favorShopList;
                    }

                    @Override
                    public List<FavorShop> apply(@NonNull Object
                                                                  favorShop) throws Exception {

                        return loadCachedShops((FavorShop) favorShop);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FavorShop>>()
                {

                    private void onCachedShopsLoaded(@NonNull
                                                             List<FavorShop> favorShops) throws Exception {

                        // The cache is used only when it is non-empty and either there is no
                        // current user or it holds at least as many rows as the user's shop count.
                        // For example, 15 cached rows for a user with 20 shops start
                        // GetShopService instead. An accepted cache replaces shopList, notifies
                        // the listener, and redraws through the handler message.
                        if (!CollectionUtils.isEmpty(favorShops) && (CollectionUtils.isEmpty(favorShops) || getCurrentUser() == null || favorShops.size() >= getCurrentUser().getShops())) {
                            shopList.clear();
                            shopList.addAll(favorShops);
                            if (null != storeListListener) {
                                storeListListener.onListChanged(shopList);
                            }
                            handler.sendEmptyMessage(4097);
                        } else {
                            startShopService();
                        }
                    }

                    @Override
                    public void accept(@NonNull List<FavorShop> favorShops) throws Exception {
                        onCachedShopsLoaded(favorShops);
                    }
                });


    }

    private void startShopService() {
        // The service starts only while the fragment is attached. Callers here include
        // asynchronous callbacks that can run after the activity is gone.
        if (this.getActivity() != null) {
            final Intent shopService = new Intent(getActivity(), GetShopService.class);
            ServiceUtils.startService(this.getActivity(), shopService);
        }
    }

    private void fetchShopsByDepId(@NonNull final String depIdsStr) {

        // An empty id string sends nothing. This is the normal outcome when every visible row
        // already has its devices.
        if (StringUtils.isEmpty(depIdsStr)) {
            return;
        }

        final RequestParams params = new RequestParams(this);
        String token = getCurrentUser().getToken();
        params.put("token", token);
        params.put("depId", depIdsStr);

        // Transport failures are ignored. A body that StringUtils.isResultOk accepts passes its
        // inner shop list to updateShopDevices.
        HttpRequestHelper.request(false, "service/getShopList.action", params, new HttpResponseCallback<String>()
                {

                    @Override
                    public void onFailure(int status, String msg) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        parseShopList(response);
                    }


                    private void parseShopList(final String response) {
                        final BaseNetData<BaseNetListData<FavorShop>> favorShopListRespObj = JSON.parseObject(response, new TypeReference<BaseNetData<BaseNetListData<FavorShop>>>() {
                        });

                        // A body that parses to null ends quietly, with no message shown.
                        if (null == favorShopListRespObj) {
                            return;
                        }

                        if (StringUtils.isResultOk(favorShopListRespObj.getResult())) {
                            updateShopDevices(favorShopListRespObj.getData().getData());
                        }


                    }

                    @Override
                    public void onStart() {

                    }
                }
        );

    }

    /**
     * For each returned shop that carries devices, the devices are copied onto the matching
     * shopList entry and onto the matching adapter item, and that row is then redrawn on the main
     * thread. Returned shops without devices are skipped, and shops missing from the adapter give
     * -1, so no row is redrawn.
     */
    private void updateShopDevices(List<FavorShop> shopList) {

        try {
            if (CollectionUtils.isEmpty(shopList)) {
                return;
            }
            Flowable.fromIterable(shopList).onBackpressureBuffer().filter(new Predicate<FavorShop>()
            {

                private boolean hasDevices(@NonNull FavorShop favorShop) throws Exception {
                    return !CollectionUtils.isEmpty(favorShop.getDevices());
                }

                @Override
                public boolean test(@NonNull FavorShop favorShop) throws Exception {
                    return hasDevices(favorShop);
                }

            }).doOnNext(new Consumer<FavorShop>()
            {

                private void updateDevicesInList(@NonNull FavorShop favorShop) throws Exception {
                    // Matching is by id and stops at the first hit, so when ids are duplicated
                    // only the first entry is updated.
                    for (int i = 0; i < StoreListFragment.this.shopList.size(); i++) {
                        if (StoreListFragment.this.shopList.get(i).getId() == favorShop.getId()) {
                            StoreListFragment.this.shopList.get(i).setDevices(favorShop.getDevices());
                            break;
                        }
                    }
                }

                @Override
                public void accept(@NonNull FavorShop favorShop) throws Exception {
                    updateDevicesInList(favorShop);
                }
            }).subscribeOn(Schedulers.io()).map(new Function<FavorShop, Integer>()
            {

                // Sets the devices on the first adapter row with the same id and returns its
                // index; an empty adapter or no match returns -1.
                private Integer findShopPosition(@NonNull FavorShop shop) throws Exception {
                    int shopModelPosition = -1;
                    if (storeAdapter.getItemCount() > 0) {
                        for (int i = 0; i < storeAdapter.getItemCount(); i++) {
                            if (storeAdapter.getItem(i).getId() == shop.getId()) {
                                storeAdapter.getItem(i).setDevices(shop.getDevices());
                                shopModelPosition = i;
                                break;
                            }
                        }
                    }

                    return shopModelPosition;

                }

                @Override
                public Integer apply(@NonNull FavorShop shop) throws Exception {
                    return findShopPosition(shop);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>()
            {
                private void notifyItemChangedAt(@NonNull Integer position) throws Exception {
                    // The upper bound check covers the adapter shrinking, for example through a
                    // reload, between the background scan and this main-thread delivery.
                    if (position > -1 && position < storeAdapter.getItemCount()) {
                        storeAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void accept(@NonNull Integer position) throws Exception {
                    notifyItemChangedAt(position);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void refreshShopAdapter(List<FavorShop> list) {
        // shopList is always loaded into the adapter, whatever list is passed. The argument only
        // decides whether the favor-mode empty message appears; outside favor mode the state view
        // is left as it is.
        storeAdapter.clearList();
        storeAdapter.setList(shopList);
        storeAdapter.notifyDataSetChanged();
        if (CollectionUtils.isEmpty(list) && favorListMode) {
            storeStateView.showEmptyWithMsg(R.string.favor_shop_none);
        }
    }

    /**
     * 获取到城市id响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final StoreItemCityModel model) {
        // Each city event rebuilds shopList from the whole database cache, not from the current
        // list. For example, city id 440300 gives region "4403" and keeps shops whose location
        // starts with "4403", while city id -1 keeps every row. The cache is read on the main
        // thread because the handler runs there.
        this.currentCity = model.city;
        this.cityId = model.city.getId();
        this.regionCode = formatCityId(cityId);
        List<FavorShop> favorList = new ArrayList<>();
        try {
            final List<FavorShopCache> mCaches = BaseApplication.getInstance().getDaoSession
                    ().getFavorShopCacheDao().loadAll();
            if (!CollectionUtils.isEmpty(mCaches)) {
                for (FavorShopCache cache :
                        mCaches) {
                    favorList.add(BeanReflector.newInstanceFromMap(FavorShop.class, cache));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The four branches are: no region in all mode keeps every cached shop; no region in favor
        // mode keeps the favored ones; a region in favor mode keeps favored shops with a matching
        // location prefix; a region in all mode keeps every shop with a matching prefix. Shops
        // with an empty location are dropped whenever a region is set.
        if (regionCode.equals("-1") && !favorListMode) {
            shopList.clear();
            shopList.addAll(favorList);
            refreshShopAdapter(shopList);
        } else if (regionCode.equals("-1") && favorListMode) {
            List<FavorShop> temList = new ArrayList<>();
            temList.clear();
            for (int i = 0; i < favorList.size(); i++) {
                if (favorList.get(i).isFavored()) {
                    temList.add(favorList.get(i));
                }
            }
            shopList.clear();
            shopList.addAll(temList);
            refreshShopAdapter(shopList);
        } else if (!regionCode.equals("-1") && favorListMode) {
            List<FavorShop> temList = new ArrayList<>();
            temList.clear();
            for (int i = 0; i < favorList.size(); i++) {
                if (favorList.get(i).isFavored() && !TextUtils.isEmpty(favorList.get(i).getLocation()) && favorList.get(i).getLocation().startsWith(regionCode)) {
                    temList.add(favorList.get(i));
                }
            }
            shopList.clear();
            shopList.addAll(temList);
            refreshShopAdapter(shopList);
        } else {
            List<FavorShop> temlist = new ArrayList<>();
            temlist.clear();
            for (int i = 0; i < favorList.size(); i++) {
                if (!TextUtils.isEmpty(favorList.get(i).getLocation()) && favorList.get(i).getLocation().startsWith(regionCode)) {
                    temlist.add(favorList.get(i));
                }
            }
            shopList.clear();
            shopList.addAll(temlist);
            refreshShopAdapter(shopList);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DeviceActionHolder deviceActionHolder) {
        if (deviceActionHolder != null) {
            final Device toProcessDevice = deviceActionHolder.getDevice();
            final int shopId = deviceActionHolder.getShopId();
            // The event needs a device with an id, a shop id of 0 or more, and a non-empty
            // shopList; anything else is ignored.
            if (toProcessDevice != null && !TextUtils.isEmpty(toProcessDevice.getId()) && shopId >= 0 && !CollectionUtils.isEmpty(shopList)) {

                Flowable.just(toProcessDevice)
                        .map(new Function<Device, Integer>()
                        {

                            /**
                             * 更新店铺列表界面上的摄像头状态
                             */
                            @Override
                            public Integer apply(@NonNull Device device) throws Exception {
                                try {
                                    // Finds the shop by id in shopList and replaces the device
                                    // that has the same id inside its list. It returns that
                                    // shopList index, which is used directly as the adapter
                                    // position, so shopList and the adapter rows are expected to
                                    // share their order. -1 means no matching shop or device, and
                                    // then nothing is redrawn.
                                    for (int i = 0; i < shopList.size(); i++) {
                                        if (shopList.get(i).getId() == shopId) {
                                            List<Device> deviceList = shopList.get(i).getDevices();
                                            if (!CollectionUtils.isEmpty(deviceList)) {
                                                for (int j = 0; j < deviceList.size(); j++) {
                                                    if (deviceList.get(j).getId().equals(device.getId())) {
                                                        deviceList.set(j, device);
                                                        return i;
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                return -1;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>()
                        {

                            @Override
                            public void accept(@NonNull Integer position) throws Exception {
                                if (position > -1 && storeAdapter != null) {
                                    storeAdapter.notifyItemChanged(position);
                                }
                            }
                        });

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SelectionState selection) {
        // getPosition carries a shop id, as addFavor and deleteFavor build the event from the shop
        // id. The steps run in order off the main thread: the database flag is written, then the
        // flag on the shopList entry, then the flag on the adapter row, whose index is returned.
        // The redraw then happens on the main thread.
        if (selection != null && storeAdapter != null) {
            Flowable.just(selection.getPosition()).doOnNext(new Consumer<Integer>()
            {
                private void persistFavorState(@NonNull Integer shopId) throws Exception {
                    try {
                        // The cache row is looked up by the id as a string; a missing row leaves
                        // the database unchanged.
                        FavorShopCache cache = DbManager.getInstance(hostActivity).findFavorShop(String.valueOf(shopId));
                        if (cache != null) {
                            cache.setIsFavored(selection.isChecked());
                            DbManager.getInstance(hostActivity).updateFavorShopCache(cache);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void accept(@NonNull Integer shopId) throws Exception {
                    persistFavorState(shopId);
                }
            }).subscribeOn(Schedulers.io())
                    .doOnNext(new Consumer<Integer>()
                    {
                        private void updateShopFavored(Integer shopId) throws Exception {
                            for (FavorShop shopInfo :
                                    shopList) {
                                if (shopInfo.getId() == shopId) {
                                    shopInfo.setFavored(selection.isChecked());
                                    break;
                                }
                            }
                        }

                        @Override
                        public void accept(@NonNull Integer shopId) throws Exception {
                            updateShopFavored(shopId);
                        }
                    })
                    .subscribeOn(Schedulers.computation()).map(new Function<Integer, Integer>()
            {

                // Returns the first adapter row with that id after setting its flag, or -1 when
                // the adapter is empty or has no such id.
                private Integer findAndUpdateAdapterItem(@NonNull Integer shopId) throws Exception {
                    int needRefresh = -1;
                    if (storeAdapter.getItemCount() > 0) {
                        for (int i = 0; i < storeAdapter.getItemCount(); i++) {
                            if (storeAdapter.getItem
                                    (i).getId() == shopId) {
                                (storeAdapter.getItem(i)).setFavored(selection.isChecked());
                                needRefresh = i;
                                break;
                            }
                        }
                    }
                    return needRefresh;
                }

                @Override
                public Integer apply(@NonNull Integer shopId) throws Exception {
                    return findAndUpdateAdapterItem(shopId);
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>()
                    {
                        private void refreshAdapterItem(@NonNull Integer position) throws Exception {

                            if (position > -1) {
                                // In all mode the row is redrawn with its new state. In favor
                                // mode, unfavoring removes the row and shows the empty message
                                // once the last row is gone; favoring a row that is already shown
                                // changes nothing visible.
                                if (!favorListMode) {
                                    storeAdapter.notifyItemChanged(position);
                                } else {
                                    if (!selection.isChecked()) {
                                        storeAdapter.getList().remove((int) position);
                                        storeAdapter.notifyItemRemoved(position);
                                        if (CollectionUtils.isEmpty(storeAdapter.getList())) {
                                            storeStateView.showEmptyWithMsg(R.string.favor_shop_none);
                                        }
                                    }
                                }

                            }

                            // In favor mode, a shop that is not on screen (for example one just
                            // favored from the all-shops list) triggers a rebuild of the favored
                            // list from the database, filtered by the current regionCode. The
                            // content view is shown even when the rebuilt list is empty.
                            if (position == -1 && favorListMode) {
                                List<FavorShopCache> mCaches;
                                List<FavorShop> favorList = new ArrayList<>();
                                List<FavorShop> temList = new ArrayList<>();
                                try {
                                    mCaches = BaseApplication.getInstance()
                                            .getDaoSession().getFavorShopCacheDao().loadAll();
                                    if (!CollectionUtils.isEmpty(mCaches)) {
                                        for (FavorShopCache cache :
                                                mCaches) {
                                            favorList.add(BeanReflector.newInstanceFromMap(FavorShop.class, cache));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!CollectionUtils.isEmpty(favorList)) {
                                    for (int i = 0; i < favorList.size(); i++) {
                                        // With no region set, every favored cache row is kept;
                                        // otherwise a favored row also needs a non-empty location
                                        // that starts with regionCode, the same rule the city
                                        // handler uses.
                                        if (regionCode.equals("-1") && favorList.get(i).isFavored()) {
                                            temList.add(favorList.get(i));
                                        } else if (favorList.get(i).isFavored() && !TextUtils.isEmpty(favorList.get(i).getLocation()) && favorList.get(i).getLocation().startsWith(regionCode)) {
                                            temList.add(favorList.get(i));
                                        }
                                    }
                                }
                                storeStateView.showContent();
                                shopList.clear();
                                shopList.addAll(temList);
                                storeAdapter.clearList();
                                storeAdapter.setList
                                        (shopList);
                                storeAdapter.notifyDataSetChanged();

                            }
                        }

                        @Override
                        public void accept(@NonNull Integer position) throws Exception {
                            refreshAdapterItem(position);
                        }
                    });
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopListRefreshHolder localEvent) {
        if (localEvent != null) {
            // Any refresh event reruns the full cache load, including the freshness check and the
            // possible service start.
            loadLocalShops();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FavorShopListHolder favorShopListHolder) {
        // Shops arrive in pages. The finished event shows content, hands shopList to the listener,
        // and shows the no-shop message if the adapter is still empty.
        if (favorShopListHolder != null) {
            if (favorShopListHolder.isFinished()) {
                storeStateView.showContent();
                if (null != storeListListener) {
                    storeListListener.onListChanged(shopList);
                }

                if (storeAdapter.getItemCount() == 0) {
                    storeStateView.showEmptyWithMsg(R.string
                            .loading_shop_no);
                }
                return;
            }


            // Page 0 starts a new load, so both shopList and the adapter are cleared; in favor
            // mode the adapter is not refilled by this handler.
            if (favorShopListHolder.getPageIndex() == 0) {
                shopList.clear();
                storeAdapter.clearList();
                storeStateView.showContent();
            }
            final List<FavorShop> currPageList = favorShopListHolder.getFavorShops();
            if (!CollectionUtils.isEmpty(currPageList)) {
                // 此处说明当前页面有数据哦
                shopList.addAll(currPageList);
                // Each page is appended to shopList. Only in all mode is it also appended to the
                // adapter with a full redraw, which refreshes the sticky headers.
                if (!favorListMode) {
                    storeAdapter.getList().addAll(currPageList);
                    storeAdapter.notifyDataSetChanged();
                    if (favorShopListHolder.getPageIndex() == 0) {
                        // The flag makes the scroll back to the top fetch devices for the first
                        // rows of the new list.
                        pendingScrollToTop = true;
                        storeRecyclerView.smoothScrollToPosition(0);
                    }
                    return;
                }
            }
        }
    }


    /**
     * Keeps only the favored shops on a computation thread, then shows them on the main thread. An
     * empty input returns at once, and an empty filtered result shows the no-shop message in place
     * of the rows.
     */
    private void showFavoredShops(final List<FavorShop> currPageList) {
        if (CollectionUtils.isEmpty(currPageList)) {
            return;
        }
        Flowable.just(currPageList)
                .map(new Function<List<FavorShop>, List<FavorShop>>()
                {

                    @Override
                    public List<FavorShop> apply(@NonNull List<FavorShop> favorShops)
                            throws Exception {
                        if (CollectionUtils.isEmpty(favorShops)) {
                            return new ArrayList<FavorShop>();
                        }

                        List<FavorShop> mFavorList = new ArrayList<>();
                        for (FavorShop tempShop :
                                favorShops) {
                            if (tempShop.isFavored()) {
                                mFavorList.add(tempShop);
                            }
                        }

                        return mFavorList;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FavorShop>>()
                {

                    public void showFilteredList(@NonNull List<FavorShop> favorShops) throws Exception {


                        if (CollectionUtils.isEmpty(favorShops)) {
                            storeStateView.showEmptyWithMsg(R.string
                                    .loading_shop_no);
                        } else {
                            storeStateView.showContent();
                        }
                        storeAdapter.clearList();
                        storeAdapter.setList(favorShops);
                        storeAdapter.notifyDataSetChanged();
                        // findFirstVisibleItemPosition is -1 with no rows and 0 at the top, and
                        // only then does the list scroll to row 0, so a user who has scrolled
                        // further down is not moved.
                        if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                            storeRecyclerView.smoothScrollToPosition(0);
                        }
                    }


                    @Override
                    public void accept(@NonNull List<FavorShop> favorShops) throws Exception {
                        showFilteredList(favorShops);
                    }
                });
    }


    private String formatCityId(int cityId) {
        // Strips at most two trailing "00" pairs to build a location prefix. For example, 440300
        // becomes "4403"; 440000 becomes "4400" and then "44"; 440305 is unchanged; and -1 stays
        // "-1", the no-filter value.
        String tempStr = String.valueOf(cityId);
        if (tempStr.endsWith("00")) {
            tempStr = tempStr.substring(0, tempStr.length() - 2);
        }
        if (tempStr.endsWith("00")) {
            tempStr = tempStr.substring(0, tempStr.length() - 2);
        }
        return tempStr;
    }


    private void refreshShopAdapter(final boolean isEmpty) {

        // Only switches the state view between the no-shop message and the content; the adapter is
        // not touched, and a missing state view does nothing.
        if (null != storeStateView) {
            if (isEmpty) {
                storeStateView.showEmptyWithMsg(R.string
                        .loading_shop_no);
            } else {
                storeStateView.showContent();
            }
        }


    }


}

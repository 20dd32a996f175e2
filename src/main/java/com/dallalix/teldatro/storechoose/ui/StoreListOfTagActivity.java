/*
 * Shows the shops of one tag, passed in through the intent, as a sticky-header list with an index
 * side bar, and lets the user check shops, open or pick their devices and toggle favourites. Check
 * state and commit go through CruiseShopSelectPresenter, whose favor-shop map the select-all
 * button also rewrites directly. When the store type code is 3, scrolling fetches device details
 * for visible shops that have none. Those details are merged into both the local shops list and
 * the adapter items off the main thread, and the rows are refreshed on it. Favourite toggles post
 * to the server and, on success, update the database cache, the local list and the adapter row,
 * then post a SelectionState event.
 */
package com.dallalix.teldatro.storechoose.ui;

import android.os.Message;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.stickyrecyclerview.StickyHeaderDecoration;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceSelectEvent;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseShopSelectPresenter;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.storechoose.adapter.ShopItemCallbacks;
import com.dallalix.teldatro.storechoose.adapter.StoreListAdapter;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.storechoose.state.SelectionState;
import com.dallalix.teldatro.storechoose.view.StoreChooseView2;
import com.dallalix.teldatro.ui.base.SwipeBaseActivity;
import com.dallalix.teldatro.ui.fragment.ShopFragment;
import com.dallalix.teldatro.util.ContactUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.WaveSideBar;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.FavorShopCache;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StoreListOfTagActivity extends SwipeBaseActivity implements StoreChooseView2, ShopItemCallbacks.ShopItemListener {

    private static final String TAG = "StoreListOfTagActivity";
    @Bind(R.id.recycleview)
    RecyclerView mRecyclerView;
    @Bind(R.id.store_label_side_bar)
    WaveSideBar mSideBar;
    @Bind(R.id.store_label_select_all)
    AppCompatCheckedTextView tvSlectAll;

    private StoreListAdapter adapter;
    private CruiseShopSelectPresenter presenter;
    private UserShopTagModel shopTag;
    /**
     * Starts empty and is replaced by the intent's tag shops only when the tag has any. Later
     * device and favourite updates are written into it by shop id.
     */
    private List<FavorShop> shops = new ArrayList<>(); // 标签下的门店列表
    /**
     * Nothing in this class reads or writes this list after it is created.
     */
    private List<ShopListObj> shopListObjs = new ArrayList<>();
    /**
     * Set in onCreateOptionsMenu. The select-all handler rewrites its title with the checked
     * count.
     */
    private MenuItem settingMenuItem;
    // 首次滑动时自动加载一次可见门店的设备
    private boolean autoLoadPending = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storelistoftag;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initEvents() {
        // The select-all control starts hidden. This class never shows it again.
        this.tvSlectAll.setVisibility(View.GONE);
        this.tvSlectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting all rebuilds the presenter's favor-shop map from every adapter item,
                // keyed by shop id, so earlier entries do not linger. Deselecting simply empties
                // the map.
                if (!tvSlectAll.isSelected()) {
                    tvSlectAll.setSelected(true);
                    adapter.setAllChecked(true);
                    tvSlectAll.setText(R.string.contact_cancel_select_all);

                    presenter.getFavorShops().clear();

                    for (FavorShop ima : adapter.getList()) {
                        presenter.getFavorShops().put(ima.getId(), ima);
                    }
                } else {
                    tvSlectAll.setSelected(false);
                    adapter.setAllChecked(false);
                    tvSlectAll.setText(R.string.contact_select_all);
                    presenter.getFavorShops().clear();
                }
                // The count comes from the adapter's checked shops, not the presenter map. With 3
                // checked the title becomes the commit string plus "(3)", and with 0 it is the
                // bare commit string.
                int count = adapter.getCheckedShops().size();
                settingMenuItem.setTitle(getString(R.string.commit) + (count > 0 ? "(" + count + ")" : ""));
            }
        });
    }

    @Override
    protected void initViews() {
        // The activity is passed in four roles (context, view and listeners), and the presenter
        // also gets the list for its own use.
        this.presenter = new CruiseShopSelectPresenter(this, this, this, this, mRecyclerView);
        presenter.setMode(1);
        // The tag is read from the intent extra. Only its shop list and tag name are used here.
        shopTag = (UserShopTagModel) getIntent().getParcelableExtra("INTENT_LABEL_SHOP_DATA");
        //获取已选中门店信息
        if (shopTag != null && !CollectionUtils.isEmpty(shopTag.getShops())) {
            shops = shopTag.getShops();
            // A shop is pre-checked when the selection manager's current map already holds its id.
            // This keeps choices made before this screen was opened.
            Map<Integer, FavorShop> selectedDatas = StoreSelectionManager.getInstance().getCurrentFavorShops();
            for (FavorShop selectedData : shops) {
                if (selectedDatas != null && selectedDatas.get(selectedData.getId()) != null) {
                    selectedData.setChecked(true);
                }
            }
        }
        setTitle(shopTag.getTagName());
        setRefreshEnabled(false, false);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new StoreListAdapter(this, this);
        adapter.setList(shops);
        // Sticky headers are computed from the adapter. The observer below invalidates them on
        // every full data change so the headers match the list.
        final StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        mRecyclerView.addItemDecoration(decoration);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Device prefetching on scroll is attached only when the current store type code is 3. For
        // other types the shops keep whatever devices the intent carried.
        if (StoreSelectionManager.getInstance().getStoreType().getCode() == 3) {
            RecyclerView.OnScrollListener listener = createScrollListener(manager);
            mRecyclerView.addOnScrollListener(listener);
        }
        mSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                if (adapter != null) {
                    // With one item or none there is nothing to jump to. An index letter that maps
                    // to no position (-1) is also ignored.
                    if (adapter.getItemCount() <= 1) {
                        return;
                    }
                    int pos = adapter.getPositionForIndex(index);
                    if (pos > -1) {
                        ContactUtils.scrollToPosition(mRecyclerView, manager, pos);
                    }
                }
            }
        });
    }

    /**
     * Builds the listener that loads devices for the visible rows, and only while the user has the
     * VIDEO privilege.
     */
    RecyclerView.OnScrollListener createScrollListener(final LinearLayoutManager layoutManager) {
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Each time scrolling settles, the visible range is checked again, so rows
                    // reached by scrolling get their devices.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (hasPrivilege("VIDEO")) {
                            loadVisibleShops(layoutManager);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first onScrolled callback, which a RecyclerView can also send after layout,
                // triggers a single load. The flag is cleared first so later scroll ticks do not
                // fire requests.
                if (hasPrivilege("VIDEO") && autoLoadPending) {
                    autoLoadPending = false;
                    loadVisibleShops(layoutManager);
                }
            }
        };
        return listener;
    }

    /**
     * Collects the ids of visible shops that have no devices yet and requests their details in a
     * single call.
     */
    private void loadVisibleShops(LinearLayoutManager manager) {
        int firstVisiblePosition = manager.findFirstVisibleItemPosition();
        int lastVisiblePosition = manager.findLastVisibleItemPosition();
        // Either position is -1 when the list has no laid-out children, so there is nothing to
        // load.
        if (firstVisiblePosition < 0 || lastVisiblePosition < 0) {
            return;
        }
        // 收集可见范围内还没有设备数据的门店 id
        StringBuilder depIds = new StringBuilder();
        // The range is inclusive of the last visible position. Shops that already have devices are
        // skipped so they are not fetched again.
        for (int pos = firstVisiblePosition; pos < lastVisiblePosition + 1; pos++) {
            if (adapter.getItem(pos) != null) {
                if (CollectionUtils.isEmpty(adapter.getItem(pos).getDevices())) {
                    depIds.append(",").append(adapter.getItem(pos).getId());
                }
            }
        }
        // This strips the leading comma. For ids 5 and 9 the builder holds ",5,9" and becomes
        // "5,9". An empty builder stays empty, and requestShopList then returns without a request.
        depIds.replace(0, 1, "");
        requestShopList(depIds.toString());
    }

    /**
     * description：通过depIds获取点位详情
     */
    private void requestShopList(@NonNull String depId) {
        // An empty id list means every visible shop already has devices, so no request is sent.
        if (StringUtils.isEmpty(depId)) {
            return;
        }
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("token", this.getCurrentUser().getToken());
        requestParams.put("depId", depId);
        HttpRequestHelper.post("service/getShopList.action", requestParams, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object string) {
                Logger.debug(TAG, (String) string);
                // The payload is a result wrapper around a list wrapper. Only a successful result
                // code passes the inner list on to updateShopDevices.
                BaseNetData<BaseNetListData<FavorShop>> response = JSON.parseObject((String) string, new TypeReference<BaseNetData<BaseNetListData<FavorShop>>>() {
                });
                if (response != null && StringUtils.isSuccessResult(response.getResult())) {
                    List<FavorShop> netShops = response.getData().getData();
                    updateShopDevices(netShops);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                // Failures are only logged. The affected shops keep an empty device list and are
                // requested again on the next idle scroll.
                Logger.debug(TAG, "code --> " + errorNo + " msg --> " + errorMsg);
            }
        });
    }

    /**
     * description：点位详情更新
     */
    private void updateShopDevices(final List<FavorShop> netShops) {
        // Shops the server returned without devices are dropped, so they emit nothing and trigger
        // no row refresh.
        Flowable.fromIterable(netShops)
                .onBackpressureBuffer()
                .filter(new Predicate<FavorShop>() {
                    @Override
                    public boolean test(@NonNull FavorShop shopListObj) throws Exception {
                        return !CollectionUtils.isEmpty(shopListObj.getDevices());
                    }
                })
                .doOnNext(new Consumer<FavorShop>() {
                    @Override
                    public void accept(@NonNull FavorShop shopListObj) throws Exception {
                        // 同步到 shops 列表
                        for (FavorShop local : shops) {
                            if (local.getId() == shopListObj.getId()) {
                                local.setDevices(shopListObj.getDevices());
                                break;
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Function<FavorShop, Integer>() {
                    @Override
                    public Integer apply(@NonNull FavorShop shopListObj) throws Exception {
                        // Scans the adapter for the same id, stores the devices there and emits
                        // that position. It emits -1 when the shop is no longer listed.
                        if (adapter.getItemCount() > 0) {
                            for (int pos = 0; pos < adapter.getItemCount(); pos++) {
                                FavorShop shopListObjInAdapter = adapter.getItem(pos);
                                if (shopListObjInAdapter.getId() == shopListObj.getId()) {
                                    adapter.getItem(pos).setDevices(shopListObj.getDevices());
                                    return pos;
                                }
                            }
                        }
                        return -1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer pos) throws Exception {
                        // The bounds check guards against the adapter having shrunk between the
                        // background lookup and this main-thread callback.
                        if (pos > -1 && pos < adapter.getItemCount()) {
                            adapter.notifyItemChanged(pos);
                        }
                    }
                });
    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onRequestSuccess() {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onErrorMessage(String message) {
    }

    /**
     * The presenter is released after the base class tears down, so it does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_video_setting, menu);
        // The commit item starts without an icon and stays hidden. The select-all handler only
        // changes its title.
        settingMenuItem = menu.findItem(R.id.action_setting);
        settingMenuItem.setTitle(getString(R.string.commit));
        settingMenuItem.setIcon(null);//默认不显示“提交”按钮
        settingMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the commit item is handled here. Every other item, such as home navigation, goes to
        // the base class.
        if (id != R.id.action_setting) {
            return super.onOptionsItemSelected(item);
        }
        // Committing is left entirely to the presenter, which owns the selected shops.
        presenter.commitSelection();
        return true;
    }

    @Override
    public void onShopListObjChanged(int pos, ShopListObj shopListObj) {

    }

    @Override
    public void onItemClick(int pos, FavorShop shop) {
        // Row taps and checkbox toggles are both forwarded to the presenter, which keeps the
        // selection state.
        presenter.onShopSelected(shop);
    }

    @Override
    public void toggleShop(int pos, FavorShop shop) {
        presenter.toggleShop(shop);
    }

    @Override
    public void onDeviceClicked(FavorShop shop, int pos) {
        // In select mode 1 a tap picks a single device and closes the screen. In any other mode
        // the shop's devices open in the video screen at the tapped index.
        if (ShopFragment.selectMode == 1) {
            Device device = shop.getDevices().get(pos);
            if (device != null) {
                // Only status 1 counts as online. An offline device shows a toast and returns
                // before finish, so the user can pick another one. A null device skips the event
                // but still closes the screen.
                if (device.getStatus() != 1) {
                    ToastUtils.showToast(StoreListOfTagActivity.this, this.getResources().getString(R.string.device_offline));
                    return;
                }
                // The name, URL and id of the chosen device reach the listener through the event
                // bus rather than an activity result.
                DeviceSelectEvent event = new DeviceSelectEvent(device.getName(), device.getUrl(), device.getId());
                EventBus.getDefault().post(event);
            }
            finish();
        } else {
            openDeviceChooser(shop, pos);
        }
    }

    @Override
    public void onFavorToggled(int pos, ImageButton ibFavor, int isFavored, boolean favored) { // 收藏与取消收藏
        // The favored flag is the row's current state, so a favoured shop is unfavoured and the
        // other way round.
        if (favored) {
            unfavorShop(pos, ibFavor);
        } else {
            favorShop(pos, ibFavor);
        }
    }

    private void openDeviceChooser(FavorShop shop, int pos) {
        // The device list, the start index and the shop's name and id are handed to the video
        // screen.
        IntentLauncher.startVideo(this, shop.getDevices(), pos, shop.getName(), shop.getId());
    }


    /**
     * description：取消收藏门店
     */
    private void unfavorShop(final int id, final ImageButton button) {
        // The received int is sent as the "id" parameter, and the same value is later used to look
        // up the shop in the cache, list and adapter.
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("id", id);
        requestParams.put("token", getCurrentUser().getToken());
        HttpRequestHelper.post("service/deleteFavorShop.action", requestParams, new HttpResponseCallback() {

            @Override
            public void onSuccess(Object obj) {
                Logger.debug(TAG, (String) obj);
                ApiResponse<BaseOperateEntity> response = ResponseParser.getInstance().parseBaseOperate(
                        StoreListOfTagActivity.this, (String) obj);
                // Only an explicit success code changes the icon and state. An explicit failure
                // shows a toast, and any other code is silently ignored.
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    if (null != button) {
                        button.setImageResource(R.drawable.videopark_collection);
                    }
                    updateFavoredState(id, false);
                } else if (response.getCode() == ApiResponse.CODE_FAILURE) {
                    ToastUtils2.showToast(StoreListOfTagActivity.this, getString(R.string.unfavor_fail_message));
                }
            }

            @Override
            public void onFailure(int failureCode, String msg) {
                Logger.debug(TAG, "code --> " + failureCode + " msg --> " + msg);
                // A transport-level failure shows the server or library message as is.
                ToastUtils2.showToast(StoreListOfTagActivity.this, msg);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * description：收藏门店
     */
    private void favorShop(final int id, final ImageButton ibFavor) {
        // Mirrors unfavorShop: the request differs only in its endpoint, and success sets the
        // pressed icon and a favored state of true.
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("id", id);
        requestParams.put("token", getCurrentUser().getToken());
        HttpRequestHelper.post("service/addFavorShop.action", requestParams, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                Logger.debug(TAG, (String) obj);
                ApiResponse<BaseOperateEntity> response = ResponseParser.getInstance().parseBaseOperate(
                        StoreListOfTagActivity.this, (String) obj);
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    if (null != ibFavor) {
                        ibFavor.setImageResource(R.drawable.videopark_collection_pressed);
                    }
                    updateFavoredState(id, true);
                } else if (response.getCode() == ApiResponse.CODE_FAILURE) {
                    ToastUtils2.showToast(StoreListOfTagActivity.this, getString(R.string.favor_fail_message));
                }
            }

            @Override
            public void onFailure(int failureCode, String msg) {
                Logger.debug(TAG, "code --> " + failureCode + " msg --> " + msg);
                ToastUtils2.showToast(StoreListOfTagActivity.this, msg);
            }

            @Override
            public void onStart() {
            }
        });
    }


    /**
     * description：更新门店的收藏状态(缓存、列表、视图)
     */
    private void updateFavoredState(final int shopId, final boolean favored) {
        // The ordered steps are the database cache, then the shops list, then the adapter. Only
        // the final notify and event run on the main thread. With two subscribeOn calls, the one
        // nearest the source sets the thread the earlier steps start on.
        Flowable.just(shopId)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer id) throws Exception {
                        // 同步缓存
                        try {
                            // The cache is looked up by the id as a string and updated only when a
                            // row exists. Any database exception is printed and swallowed, so the
                            // list and adapter steps still run.
                            FavorShopCache cache = DbManager.getInstance(activityContext).queryFavorShopCache(String.valueOf(id));
                            if (null != cache) {
                                cache.setIsFavored(favored);
                                DbManager.getInstance(activityContext).updateFavorShopCache(cache);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer id) throws Exception {
                        // 同步 shops 列表
                        for (FavorShop shopListObj : shops) {
                            if (shopListObj.getId() == id) {
                                shopListObj.setFavored(favored);
                                break;
                            }
                        }
                    }

                })
                // 同步实时数据(Adapter)
                .subscribeOn(Schedulers.computation())
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(@NonNull Integer id) throws Exception {
                        // Emits the adapter position whose favoured flag was set, or -1 when no
                        // item has that id.
                        if (adapter.getItemCount() > 0) {
                            for (int pos = 0; pos < adapter.getItemCount(); pos++) {
                                // 同步实时数据中的收藏状态
                                if (adapter.getItem(pos).getId() == id) {
                                    adapter.getItem(pos).setFavored(favored);
                                    return pos;
                                }
                            }
                        }
                        return -1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer pos) throws Exception {
                        // 需定位置更新
                        if (pos > -1) {
                            // 同步视图
                            adapter.notifyItemChanged(pos);
                            // 通知收藏状态变化
                            SelectionState message = new SelectionState(shopId, favored);
                            EventBus.getDefault().post(message);
                        }

                    }
                });
    }

}

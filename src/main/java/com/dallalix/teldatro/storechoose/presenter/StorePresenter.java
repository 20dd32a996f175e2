/*
 * Runs the store-chooser requests through ShopApi and sends the results to StoreChooseView.
 * searchStores loads the organization tree, and buildStoreOrgList attaches cached FavorShop data
 * from DbManager to each non-"O" entry before handing the list to the view. loadVisibleFavorShops
 * gathers the ids of visible shops whose devices are not loaded, fetchFavorShops requests them,
 * and updateShopDevices patches the matching adapter items and reports their positions. addFavor
 * and removeFavor change a follow on the server, then updateFavorState updates the DB cache, the
 * org list and the adapter item and posts SelectionState. Every view call is wrapped in a
 * try/catch that drops the exception.
 */
package com.dallalix.teldatro.storechoose.presenter;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageButton;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.OrganizeRequest;
import com.dallalix.teldatro.networkApi.service.ShopApi;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.storechoose.adapter.StoreOrgListAdapter;
import com.dallalix.teldatro.storechoose.state.SelectionState;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.storechoose.model.StoreOrg;
import com.dallalix.teldatro.storechoose.view.StoreChooseView;
import com.dallalix.teldatro.ui.base.mvp.presenter.ManagedPresenter;
import com.dallalix.teldatro.util.BeanReflector;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.FavorShopCache;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.Flowable;

import java.util.List;

/**
 * <p>
 * 组织树相关请求逻辑
 * </p>
 *
 */

public class StorePresenter extends ManagedPresenter<StoreChooseView> {

    /**
     * All three outcomes reach the same view method: the raw JSON on success, or null plus the
     * error text otherwise. The fourth argument is true in each case.
     */
    public void searchStores(RequestContext context, final boolean refresh, final String filter, int pageIndex, int pageSize) {
        ShopApi.getInstance().getOrganizesTree(
                OrganizeRequest.organizeDeviceList(context,
                        filter, pageIndex, pageSize),
                new LoadingCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        super.onSuccess(s);
                        // Any exception thrown by the view call is caught and dropped here, as in
                        // every other callback.
                        try {
                            getView().onStoreOrgsLoaded(refresh, filter, s, true, null);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    protected void onSuccessError(String retCode, String retDesc) {
                        super.onSuccessError(retCode, retDesc);
                        try {
                            getView().onStoreOrgsLoaded(refresh, filter, null, true, retDesc);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        super.onFailure(status, message);
                        try {
                            getView().onStoreOrgsLoaded(refresh, filter, null, true, message);
                        } catch (Exception e) {
                        }
                    }
                });
    }


    /**
     * 设置组织列表
     */
    @SuppressLint("CheckResult")
    public void buildStoreOrgList(final List<StoreOrg> result, final List<StoreOrg> source, final String filter) {
        // result is emptied at once and refilled on the io thread while the items are processed.
        result.clear();

        Flowable.fromIterable(source)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(storeOrg -> {
                    // Ids starting with "O" get no shop. For other ids the part after the first
                    // "_" is the cache key, so "x_42" looks up "42", and the cached map is copied
                    // into a new FavorShop.
                    if (!storeOrg.getId().startsWith("O")) {
                        // 附加门店设备信息
                        storeOrg.setFavorShop(BeanReflector.newInstanceFromMap(FavorShop.class
                                , DbManager.getInstance(getContext())
                                        .getFavorShopCache(storeOrg.getId().split("_")[1])));
                    }
                })
                .filter(storeOrg -> {
                    // Only the element that makes result as long as source passes the filter, so
                    // exactly one emission reaches the view, after every item was processed. An
                    // empty source emits the empty source list instead.
                    result.add(storeOrg);
                    return result.size() == source.size();
                })
                .map(storeOrg -> source)
                .defaultIfEmpty(source)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(stores -> {
                    try {
                        // The view receives source, whose elements now carry their FavorShop;
                        // result holds the same elements.
                        getView().onStoreOrgsReceived(stores, filter);
                    } catch (Exception e) {
                    }
                });
    }

    /**
     * 加载可见范围内的门店信息
     */
    public void loadVisibleFavorShops(RequestContext context
            , LinearLayoutManager layoutManager, StoreOrgListAdapter adapter) {
        // Both positions are -1 when nothing is laid out, and the check below then stops the
        // method.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        if (first < 0 || last < 0) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        // The range is inclusive of the last visible position.
        for (int i = first; i < last + 1; i++) {
            // A shop is chosen only if its devices are not loaded yet and it reports at least one
            // device.
            if (adapter.getItem(i).getFavorShop() != null
                    && CollectionUtils.isEmpty(adapter.getItem(i).getFavorShop().getDevices())
                    && adapter.getItem(i).getFavorShop().getDeviceCount() > 0) {
                // 收藏数为0不进行刷新
                builder.append(",");
                builder.append(adapter.getItem(i).getFavorShop().getId());
            }
        }
        // Removes the leading comma: shops 5 and 9 give ",5,9", which becomes "5,9". An empty
        // builder stays empty, and fetchFavorShops then returns without a request.
        builder.replace(0, 1, "");

        fetchFavorShops(context, builder.toString(), adapter);
    }

    /**
     * 获取门店信息
     */
    public void fetchFavorShops(RequestContext context
            , @NonNull String departmentNodes, StoreOrgListAdapter adapter) {
        // Returns at once on an empty id list, so no request is sent.
        if (StringUtils.isEmpty(departmentNodes)) {
            return;
        }

        ShopApi.getInstance().getShopList(
                OrganizeRequest.departmentNodes(context, departmentNodes),
                new LoadingCallback<List<FavorShop>>() {

                    @Override
                    protected void onSuccess(List<FavorShop> shops) {
                        super.onSuccess(shops);
                        try {
                            // With an adapter, the matching items are patched in place; without
                            // one, the view gets the whole list.
                            if (adapter != null) {
                                // 局部刷新
                                updateShopDevices(shops, adapter);
                            } else {
                                // 直接更新设备列表
                                getView().onFavorShopsQueried(true, null, shops);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    protected void onSuccessError(String retCode, String retDesc) {
                        super.onSuccessError(retCode, retDesc);
                        try {
                            // Both error paths report failure with the message and a null list.
                            getView().onFavorShopsQueried(false, retDesc, null);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        super.onFailure(status, message);
                        try {
                            getView().onFavorShopsQueried(false, message, null);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 更新门店设备
     */
    @SuppressLint("CheckResult")
    private void updateShopDevices(List<FavorShop> shops, StoreOrgListAdapter adapter) {
        // Shops returned without devices are skipped. For each other shop the adapter is scanned
        // for the first item with the same FavorShop id. Its devices are replaced and its index
        // emitted, or -1 when no item matches.
        Flowable.fromIterable(shops)
                .filter(shop -> !CollectionUtils.isEmpty(shop.getDevices()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(shop -> {
                    if (adapter.getItemCount() > 0) {
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItem(i).getFavorShop() != null
                                    && adapter.getItem(i).getFavorShop().getId() == shop.getId()) {
                                adapter.getItem(i).getFavorShop().setDevices(shop.getDevices());
                                return i;
                            }
                        }
                    }
                    return -1;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(index -> {
                    // The index is checked again on the main thread, because the item count can
                    // differ from the one seen while searching.
                    if (index > -1 && index < adapter.getItemCount()) {
                        try {
                            getView().onItemChanged(index);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 关注
     */
    public void addFavor(RequestContext context, final int id
            , final ImageButton button, final List<StoreOrg> orgs
            , final StoreOrgListAdapter adapter) {
        // On success the view hears of the follow before the local state changes. Either error
        // kind reports failure with the follow flag true.
        ShopApi.getInstance().addFavorShop(
                OrganizeRequest.organizeDetail(context, id),
                new CancelableDialogCallback<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        super.onSuccess(o);
                        try {
                            getView().onFavorResult(true, true, button);
                            updateFavorState(id, true, orgs, adapter);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    protected void onSuccessError(String retCode, String retDesc) {
                        super.onSuccessError(retCode, retDesc);
                        try {
                            getView().onFavorResult(false, true, button);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        super.onFailure(status, message);
                        try {
                            getView().onFavorResult(false, true, button);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 取消关注
     */
    public void removeFavor(RequestContext context, final int id
            , final ImageButton button, final List<StoreOrg> orgs
            , final StoreOrgListAdapter adapter) {
        // Mirrors addFavor with the follow flag false, and on success clears the favored state.
        ShopApi.getInstance().deleteFavorShop(
                OrganizeRequest.organizeDetail(context, id),
                new CancelableDialogCallback<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        super.onSuccess(o);
                        try {
                            getView().onFavorResult(true, false, button);
                            updateFavorState(id, false, orgs, adapter);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    protected void onSuccessError(String retCode, String retDesc) {
                        super.onSuccessError(retCode, retDesc);
                        try {
                            getView().onFavorResult(false, false, button);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        super.onFailure(status, message);
                        try {
                            getView().onFavorResult(false, false, button);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * First sets the favored flag in the DB cache entry for the id, logging any exception. Next it
     * sets the flag on the first org in the list with that shop id, then on the first matching
     * adapter item, and emits that item's position or -1. The view refresh and the SelectionState
     * event happen on the main thread only when an adapter item matched.
     */
    @SuppressLint("CheckResult")
    private void updateFavorState(final int id, boolean favored, final List<StoreOrg> orgs, StoreOrgListAdapter adapter) {
        //更新缓存
        Flowable.just(id)
                .doOnNext(favorId -> {
                    try {
                        // The cache is keyed by the id as a String.
                        FavorShopCache cache = DbManager.getInstance(getContext()).getFavorShopCache(String.valueOf(favorId));
                        if (cache != null) {
                            cache.setIsFavored(favored);
                            DbManager.getInstance(getContext()).updateFavorShopCache(cache);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //更新收藏状态
                .doOnNext(favorId -> {
                    for (StoreOrg storeOrg : orgs) {
                        if (storeOrg.getFavorShop() != null && storeOrg.getFavorShop().getId() == favorId) {
                            storeOrg.getFavorShop().setFavored(favored);
                            break;
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                //定位需要刷新的位置
                .map(integer -> {
                    if (adapter.getItemCount() > 0) {
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItem(i).getFavorShop() != null
                                    && adapter.getItem(i).getFavorShop().getId() == integer) {
                                adapter.getItem(i).getFavorShop().setFavored(favored);
                                return i;
                            }
                        }
                    }
                    return -1;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(position -> {
                    // When no adapter item matches, the view is not told and no SelectionState is
                    // posted, even though the cache and list may already be updated.
                    if (position > -1) {
                        try {
                            getView().onFavorItemChanged(position);
                        } catch (Exception e) {
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SelectionState(id, favored));
                    }
                });
    }

    /**
     * 获取收藏的门店列表
     */
    public void fetchFavorShopList(RequestContext context, @NonNull String filter) {
        // Only success reaches the view. Both error paths stop at the base callback, so the view
        // is not told of a failure.
        ShopApi.getInstance().getFavorShopList(
                OrganizeRequest.favorShops(context, filter),
                new LoadingCallback<List<FavorShop>>() {
                    @Override
                    protected void onSuccess(List<FavorShop> shops) {
                        super.onSuccess(shops);
                        try {
                            getView().onShopsLoaded(true, shops, filter);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    protected void onSuccessError(String retCode, String retDesc) {
                        super.onSuccessError(retCode, retDesc);
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        super.onFailure(status, message);
                    }
                });
    }

    /**
     * 缓存收藏的门店，与门店标识状态状态
     */
    @SuppressLint("CheckResult")
    public void cacheFavorShops(List<FavorShop> shops, boolean isChecked) {
        // A null list is ignored; an empty list emits nothing, so refreshList is not called.
        if (shops == null) {
            return;
        }

        Flowable.fromIterable(shops)
                .onBackpressureBuffer()
                .filter(favorShop -> favorShop.getId() != -1)
                .doOnNext(shop -> {
                    // In the shared StoreSelectionManager map, a checked shop replaces any entry
                    // with its id and an unchecked one is removed. Shops with id -1 never reach
                    // this step.
                    FavorShop oldShop = StoreSelectionManager.getInstance().getCurrentFavorShops().get(shop.getId());
                    if (isChecked) {
                        if (oldShop != null) {
                            StoreSelectionManager.getInstance().getCurrentFavorShops().remove(shop.getId());
                        }
                        StoreSelectionManager.getInstance().getCurrentFavorShops().put(shop.getId(), shop);
                    } else {
                        StoreSelectionManager.getInstance().getCurrentFavorShops().remove(shop.getId());
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(shop -> {
                    try {
                        // Runs once for each shop that passes the filter: four shops, one of them
                        // with id -1, refresh the list three times.
                        getView().refreshList();
                    } catch (Exception e) {
                    }
                });
    }


    @Override
    public void initialize() {

    }
}

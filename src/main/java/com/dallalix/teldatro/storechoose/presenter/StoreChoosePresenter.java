/*
 * Drives a store chooser. It requests organization trees, shop lists and per-shop device lists
 * through ShopApi, and attaches FavorShop data read from the DbManager cache to store rows. It
 * toggles favorites on the server, then in the cache, the caller's list and the adapter. Network
 * callbacks report to the attached view through getView(), and Flowable work runs on the io
 * scheduler with results delivered on the Android main thread. Lists and adapters passed in are
 * changed in place. A successful toggle posts a SelectionState on EventBus, and onFavorChanged
 * applies such a state to an adapter.
 */
package com.dallalix.teldatro.storechoose.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageButton;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.OrganizeRequest;
import com.dallalix.teldatro.networkApi.service.ShopApi;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.storechoose.model.StoreOrg;
import com.dallalix.teldatro.storechoose.state.SelectionState;
import com.dallalix.teldatro.storechoose.adapter2.StoreChooseAdapter;
import com.dallalix.teldatro.storechoose.view.StoreChooseView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.BeanReflector;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.FavorShopCache;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class StoreChoosePresenter extends BasePresenter<StoreChooseView> {

    /**
     * Fetches one page of the organization tree under organizeId, starting at startOffset with
     * pageSize entries. The raw response string goes to onStoreOrgsLoaded with refresh and
     * organizeId, so the view can tell a reload from an appended page. Success passes the string
     * with a null message; a business error or a transport failure passes null data and the
     * message. The fourth argument is true in all three cases.
     */
    public void queryStores(RequestContext requestContext, final boolean refresh, final String organizeId, int startOffset, int pageSize) {
        ShopApi.getInstance().getOrganizesTree(OrganizeRequest.organizeDeviceList(requestContext, organizeId, startOffset, pageSize), new LoadingCallback<String>() {
            @Override
            protected void onSuccess(String str) {
                super.onSuccess(str);
                try {
                    // The guard catches and drops any exception from getView() or its handler, so
                    // nothing escapes the network callback; the same guard wraps the view calls
                    // below.
                    getView().onStoreOrgsLoaded(refresh,organizeId,str,true,null);
                }catch (Exception e){

                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    getView().onStoreOrgsLoaded(refresh,organizeId,null,true,msg);
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(int code, String error) {
                super.onFailure(code, error);
                try {
                    getView().onStoreOrgsLoaded(refresh,organizeId,null,true,error);
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Clears stores and refills it on the io scheduler from sourceList, attaching a cached
     * FavorShop to each non-organization entry. The view then gets sourceList, whose elements were
     * enriched in place, together with filterKey on the main thread. An empty sourceList emits
     * nothing, so the view is not called.
     */
    public void fillStoreList(final List<StoreOrg> stores, final List<StoreOrg> sourceList, final String filterKey){
        stores.clear();
        Flowable.fromIterable(sourceList).subscribeOn(Schedulers.io()).doOnNext(new Consumer<StoreOrg>() {
            @Override
            public void accept(@NonNull StoreOrg org) throws Exception {
                // Ids starting with O are skipped. Other ids are split on underscores and the
                // second segment is the cache key, so X_42 looks up 42. An id without an
                // underscore, or a record that cannot be mapped, throws; the error is printed and
                // that entry keeps no FavorShop.
                if (!org.getId().startsWith("O")) {
                    FavorShopCache cache;
                    try {
                        FavorShop favorShop;
                        cache = DbManager.getInstance(getContext()).queryFavorShopCache(org.getId().split("_")[1]);
                        favorShop = BeanReflector.newInstanceFromMap(FavorShop.class, cache);
                        org.setFavorShop(favorShop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).filter(new Predicate<StoreOrg>() {
            @Override
            public boolean test(@NonNull StoreOrg storeOrg) throws Exception {
                // Every element is added to stores, but only the one that makes stores as long as
                // sourceList passes. For three sources only the third passes, so the view is
                // notified once after all entries are processed.
                stores.add(storeOrg);
                return stores.size() == sourceList.size();
            }
        }).map(new Function<StoreOrg, List<StoreOrg>>() {
            @Override
            public List<StoreOrg> apply(@NonNull StoreOrg storeOrg) throws Exception {
                // The single passing element is replaced by the whole source list for delivery to
                // the view.
                return sourceList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<StoreOrg>>() {
            @Override
            public void accept(@NonNull List<StoreOrg> list) throws Exception {
                try {
                    getView().onStoreOrgsReceived(list,filterKey);
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * 获取列表中可见的店铺,并更新其门店设备列表
     */
    public void loadVisibleDevices(RequestContext requestContext, LinearLayoutManager lm, final StoreChooseAdapter adapter) {
        int firstItem = lm.findFirstVisibleItemPosition();
        int lastItem = lm.findLastVisibleItemPosition();

        // Both positions are -1 when no row is laid out, and then no request is made.
        if (firstItem >= 0 && lastItem >= 0) {
            StringBuilder city = new StringBuilder();
            for (int i = firstItem; i < lastItem +1; i++) {
                // A visible row qualifies when its FavorShop has an empty device list but a
                // positive device count, i.e. devices are counted but not yet loaded.
                if (adapter.getItem(i).getFavorShop() != null && CollectionUtils.isEmpty(adapter.getItem(i).getFavorShop().getDevices()) && adapter.getItem(i).getFavorShop().getDeviceCount()> 0) {
                    city.append(",");
                    city.append(adapter.getItem(i).getFavorShop().getId());
                }
            }
            // Each id was prefixed with a comma, so dropping the first character turns ,5,9 into
            // 5,9. With no qualifying row the builder is empty, replace leaves it empty, and
            // loadShopsById returns without a request.
            city.replace(0, 1, "");
            loadShopsById(requestContext, city.toString(), adapter);
        }
    }

    /**
     * 获取指定组织列表的信息
     */
    public void loadShopsById(RequestContext requestContext, @NonNull String ids, final StoreChooseAdapter adapter) {
        // Requests the shops for a comma-separated id string; an empty string sends nothing. With
        // an adapter, fetched device lists are merged into its rows. With a null adapter, the list
        // goes straight to onFavorShopsQueried. Errors are reported through onFavorShopsQueried
        // with a null list.
        if (StringUtils.isEmpty(ids))
            return;
        ShopApi.getInstance().getShopList(OrganizeRequest.departmentNodes(requestContext, ids), new LoadingCallback<List<FavorShop>>() {
            @Override
            protected void onSuccess(List<FavorShop> favorShopList) {
                super.onSuccess(favorShopList);
                try {
                    if (adapter != null) {
                        updateAdapterDevices(favorShopList, adapter);
                    } else {
                        getView().onFavorShopsQueried(true, null, favorShopList);
                    }
                }catch (Exception e){

                }
            }


            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    getView().onFavorShopsQueried(false, msg, null);
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(int code, String error) {
                super.onFailure(code, error);
                try {
                    getView().onFavorShopsQueried(false, error, null);
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Handles each shop that has devices on the main thread. It finds the first adapter row whose
     * FavorShop id equals the shop's, copies the device list into that row and emits the row
     * index, or -1 when no row matches.
     */
    private void updateAdapterDevices(List<FavorShop> favorShopList, final StoreChooseAdapter adapter) {
        Flowable.fromIterable(favorShopList).filter(new Predicate<FavorShop>() {
            @Override
            public boolean test(@NonNull FavorShop favorShop) throws Exception {
                return !CollectionUtils.isEmpty(favorShop.getDevices());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<FavorShop, Integer>() {
            @Override
            public Integer apply(@NonNull FavorShop favorShop) throws Exception {
                if (adapter.getItemCount() > 0) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItem(i).getFavorShop() != null && adapter.getItem(i).getFavorShop().getId() == favorShop.getId()) {
                            adapter.getItem(i).getFavorShop().setDevices(favorShop.getDevices());
                            return i;
                        }
                    }
                }
                return -1;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                // Only valid indexes reach the view; -1, or an index past the current item count,
                // redraws nothing.
                if (integer > -1 && integer < adapter.getItemCount()) {
                    try {
                        getView().onItemChanged(integer);
                    }catch (Exception e){

                    }
                }
            }
        });
    }


    /**
     * Adds a favorite using a dialog-backed callback. The int named position is sent as the detail
     * request argument and is then handed to updateFavorState as the shop id to match. The view
     * always gets onFavorResult with the outcome and true for the add action. Only success updates
     * the cache, the list and the adapter.
     */
    public void favorShop(RequestContext requestContext, final int position, final ImageButton imageButton, final List<StoreOrg> stores, final StoreChooseAdapter adapter) {
        ShopApi.getInstance().addFavorShop(OrganizeRequest.organizeDetail(requestContext, position), new CancelableDialogCallback<Object>() {
            @Override
            protected void onSuccess(Object jsonObject) {
                super.onSuccess(jsonObject);
                try {
                    getView().onFavorResult(true, true, imageButton);
                    updateFavorState(position, true, stores, adapter);
                }catch (Exception e){

                }
            }


            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    getView().onFavorResult(false, true, imageButton);
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(int code, String error) {
                super.onFailure(code, error);
                try {
                    getView().onFavorResult(false, true, imageButton);
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Mirrors favorShop for removal. The second onFavorResult flag is false, and only success
     * clears the favored state through updateFavorState.
     */
    public void unfavorShop(RequestContext requestContext, final int position, final ImageButton imageButton, final List<StoreOrg> stores, final StoreChooseAdapter adapter) {
        ShopApi.getInstance().deleteFavorShop(OrganizeRequest.organizeDetail(requestContext, position), new CancelableDialogCallback<Object>() {
            @Override
            protected void onSuccess(Object jsonObject) {
                super.onSuccess(jsonObject);
                try {
                    getView().onFavorResult(true, false, imageButton);
                    updateFavorState(position, false, stores, adapter);
                }catch (Exception e){

                }

            }


            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    getView().onFavorResult(false, false, imageButton);
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(int code, String error) {
                super.onFailure(code, error);
                try {
                    getView().onFavorResult(false, false, imageButton);
                }catch (Exception e){

                }
            }
        });
    }


    /**
     * Propagates a favorite change for shopId in four steps. It saves isFavor into the matching
     * FavorShopCache record, marks the first matching entry in stores, and marks the first
     * matching adapter row and emits its index. Finally, on the main thread, it redraws that row
     * and posts a SelectionState. When no adapter row matches, the index is -1 and nothing is
     * redrawn or posted.
     */
    private void updateFavorState(final int shopId, final boolean isFavor, final List<StoreOrg> stores, final StoreChooseAdapter adapter) {
        Flowable.just(shopId).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer id) throws Exception {
                try {
                    // A missing cache record is skipped. Database errors are printed and do not
                    // stop the later steps, so the list and adapter still change.
                    FavorShopCache favorShopCache = DbManager.getInstance(getContext()).queryFavorShopCache(String.valueOf(id));
                    if (favorShopCache != null) {
                        favorShopCache.setIsFavored(isFavor);
                        DbManager.getInstance(getContext()).saveFavorShopCache(favorShopCache);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                for (StoreOrg org : stores) {
                    // The loop stops at the first matching store, so later entries with the same
                    // id keep their old state.
                    if (org.getFavorShop() != null && org.getFavorShop().getId() == integer) {
                        org.getFavorShop().setFavored(isFavor);
                        break;
                    }
                }
            }
        }).subscribeOn(Schedulers.computation()).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(@NonNull Integer integer) throws Exception {
                if (adapter.getItemCount() > 0) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItem(i).getFavorShop() != null && adapter.getItem(i).getFavorShop().getId() == integer) {
                            adapter.getItem(i).getFavorShop().setFavored(isFavor);
                            return i;
                        }
                    }
                }
                return -1;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer position) throws Exception {
                // The event is posted only when a row was found in this adapter, and it carries
                // shopId and isFavor.
                if (position > -1) {
                   try {
                       getView().onFavorItemChanged(position);
                   }catch (Exception e){

                   }
                    // 通告更新其他组织中的数据
                    EventBus.getDefault().post(new SelectionState(shopId, isFavor));
                }
            }
        });
    }

    /**
     * The presenter keeps no fields, so there is nothing to set up; every method works on the
     * arguments it receives.
     */
    @Override
    public void initialize() {

    }

    /**
     * Fetches the shop list for organizeId through getUserShopList and passes it to onShopsLoaded
     * with true. Business errors and failures are handled only by the base callback, so the view
     * is not told about them.
     */
    public void loadFavorShops(RequestContext requestContext, @NonNull final String organizeId) {
        ShopApi.getInstance().getUserShopList(OrganizeRequest.organizeInfo(requestContext, organizeId), new LoadingCallback<List<FavorShop>>() {
            @Override
            protected void onSuccess(List<FavorShop> favorShopList) {
                super.onSuccess(favorShopList);
                try {
                    getView().onShopsLoaded(true, favorShopList,organizeId);
                }catch (Exception e){

                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
            }

            @Override
            public void onFailure(int code, String error) {
                super.onFailure(code, error);
            }
        });
    }


    /**
     * Syncs the shared StoreSelectionManager favorite map with fetched shops on the io scheduler,
     * and a null list does nothing. Shops with id -1 are ignored. With isRefresh, each shop
     * replaces any entry under its id; otherwise its id is removed. refreshList runs on the main
     * thread once per processed shop, so three valid shops cause three refreshes.
     */
    public void cacheFavorShops(final List<FavorShop> favorShopList, final boolean isRefresh) {
        if (favorShopList == null)
            return;

        Flowable.fromIterable(favorShopList).onBackpressureBuffer().filter(new Predicate<FavorShop>() {
            @Override
            public boolean test(FavorShop favorShop) throws Exception {
                return favorShop.getId() != -1;
            }
        }).doOnNext(new Consumer<FavorShop>() {
            @Override
            public void accept(FavorShop favorShop) throws Exception {
                FavorShop shop = StoreSelectionManager.getInstance().getCurrentFavorShops().get(
                        favorShop.getId());
                if (isRefresh) {
                    if (shop != null)
                        StoreSelectionManager.getInstance().getCurrentFavorShops().remove(favorShop.getId());
                    StoreSelectionManager.getInstance().getCurrentFavorShops().put(
                            favorShop.getId(), favorShop);
                } else {
                    StoreSelectionManager.getInstance().getCurrentFavorShops().remove(favorShop.getId());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FavorShop>() {
            @Override
            public void accept(FavorShop shop) throws Exception {
                try {
                    getView().refreshList();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 响应收藏状态改变事件
     */
    public void onFavorChanged(SelectionState state, final List<StoreOrg> stores, final StoreChooseAdapter adapter) {
        // Applies a SelectionState to the adapter by comparing state.getPosition() with each row's
        // FavorShop id. The loop does not break, so every matching row gets isChecked as its
        // favored flag and is redrawn. View errors here are printed instead of dropped.
        if (adapter.getItemCount() > 0) {
            for (int i=0;i<adapter.getItemCount();i++) {
                if (adapter.getItem(i).getFavorShop() != null && adapter.getItem(i).getFavorShop().getId() == state.getPosition()) {
                    adapter.getItem(i).getFavorShop().setFavored( state.isChecked());
                    try {
                        getView().onFavorItemChanged(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}

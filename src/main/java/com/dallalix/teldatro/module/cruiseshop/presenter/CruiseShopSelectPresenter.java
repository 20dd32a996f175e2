/*
 * Drives store selection for patrols. A single pick is routed by the store type code held in
 * StoreSelectionManager, and a multi-select is posted on the EventBus as a filter. For codes 1 and
 * 2 the chain runs queryShopManager, then queryUserDevices when mode is 1, then queryLiveTask,
 * then either startCruise or askResumeTask. Each network step shows the loading dialog and
 * dismisses it on failure or at the end. Multi-select state lives in StoreSelectionManager's
 * current shop map, which toggleShop edits and commitSelection reads. release nulls the activity
 * and request tag, so the methods that use them cannot run after it.
 */
package com.dallalix.teldatro.module.cruiseshop.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.ActivityStack;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ViewStateHolderAo;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.module.common.config.AccessUtils;
import com.dallalix.teldatro.module.cruiseshop.activity.CruiseShopChangeActivity;
import com.dallalix.teldatro.module.cruiseshop.activity.CruiseShopTakePhotoActivity;
import com.dallalix.teldatro.module.cruiseshop.activity.CruiseVideoChangeActivity;
import com.dallalix.teldatro.module.cruiseshop.event.FavorShopWrapper;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseLiveTaskResult;
import com.dallalix.teldatro.module.cruiseshop.model.ShopManagerResult;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.storechoose.state.FavorShopHolder;
import com.dallalix.teldatro.storechoose.view.StoreChooseView2;
import com.dallalix.teldatro.ui.activity.PosEntryActivity;
import com.dallalix.teldatro.ui.activity.StoreHomeActivity;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CruiseShopSelectPresenter {
    /**
     * Defaults to 2. Mode 1 takes the device path and opens the video patrol screen. queryLiveTask
     * sends check type 1 for any mode other than 2 and 0 for mode 2.
     */
    private int mode = 2;
    private Activity activity;
    private RequestContext requestTag;
    private BaseActivity baseActivity;
    private View rootView;

    /**
     * Built lazily and reused for every dialog, so each use sets its own message and buttons on
     * the same builder.
     */
    private AlertDialog.Builder dialogBuilder;
    private Callback callback;

    /**
     * Passed to the patrol screen as "shop_list". It is filled by setShopInfo or setShopFromFavor,
     * and its coordinates are overwritten by the first shop manager's location.
     */
    private ShopListObj shopInfo;

    /**
     * 多选
     */
    private Map<Integer, FavorShop> favorShops = new HashMap<>();
    /**
     * Filled by queryUserDevices before queryLiveTask runs, so that startCruise can pass the list
     * in mode 1.
     */
    private List<Device> devices = new ArrayList<>();

    /**
     * Set only by the first constructor, and toggleShop calls it, so toggleShop needs a presenter
     * built that way.
     */
    private StoreChooseView2 storeChooser;
    /**
     * When true, a found in-progress task is offered only for continuation, and a missing task
     * shows an error instead of starting a new patrol.
     */
    private boolean continueCommit = false;

    /**
     * Copied into the posted state by commitSelection; when true, the per-shop id and name loop is
     * skipped.
     */
    private boolean selectAll = false;


    public CruiseShopSelectPresenter(Activity activity,
                                     RequestContext requestTag,
                                     BaseActivity baseActivity,
                                     StoreChooseView2 storeChooser,
                                     View rootView) {
        this.activity = activity;
        this.requestTag = requestTag;
        this.baseActivity = baseActivity;
        this.storeChooser = storeChooser;
        this.rootView = rootView;
    }


    /**
     * This constructor leaves storeChooser null and sets continueCommit, so it suits flows that
     * resume an existing task.
     */
    public CruiseShopSelectPresenter(Activity activity,
                                     RequestContext requestTag,
                                     BaseActivity baseActivity,
                                     View rootView,
                                     boolean continueCommit) {
        this.activity = activity;
        this.requestTag = requestTag;
        this.baseActivity = baseActivity;
        this.rootView = rootView;
        this.continueCommit = continueCommit;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShopInfo(ShopListObj shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * A null shop leaves any previous shopInfo in place. Otherwise a new object replaces it,
     * holding only id, name and coordinates.
     */
    public void setShopFromFavor(FavorShop shop) {
        if (null != shop) {
            shopInfo = new ShopListObj();
            shopInfo.setId(shop.getId());
            shopInfo.setName(shop.getName());
            shopInfo.setLatitude(shop.getLatitude());
            shopInfo.setLongitude(shop.getLongitude());
        }
    }

    /**
     * Replaces only the coordinates, and creates shopInfo if none was set so that the manager's
     * location still reaches startCruise.
     */
    private void applyManagerLocation(ShopManagerResult managerResult) {
        if (null != managerResult) {
            if (null == shopInfo) {
                shopInfo = new ShopListObj();
            }
            shopInfo.setLatitude(managerResult.getLatitude());
            shopInfo.setLongitude(managerResult.getLongitude());
        }
    }

    /**
     * Only activity and requestTag are cleared. Dialogs, toasts and requests that run after this
     * would dereference the nulls.
     */
    public void release() {
        this.activity = null;
        this.requestTag = null;
    }

    /**
     * Uses the current activity, so it must run before release.
     */
    private void ensureDialog() {
        if (null == dialogBuilder) {
            dialogBuilder = new AlertDialog.Builder(activity).setCancelable(true);
        }
    }

    public Map<Integer, FavorShop> getFavorShops() {
        return favorShops;
    }


    /**
     * Routes by the store type code: 99 posts a FavorShopWrapper and closes screens above the
     * filter key, 1 and 2 start the shop manager lookup, 3 opens StoreHomeActivity with the shop
     * as a parcel, and 6 posts a FavorShopHolder and closes screens above PosEntryActivity. Any
     * other code does nothing.
     */
    public void onShopSelected(FavorShop shop) {
        int storeType = StoreSelectionManager.getInstance().getStoreType().getCode();
        switch (storeType) {
            case 99:
                EventBus.getDefault().post(new FavorShopWrapper(shop));
                // With no filter key, the event is still posted but no screens are closed.
                if (null != StoreSelectionManager.getInstance().getFilterKey()) {
                    ActivityStack.getInstance().finishAbove(StoreSelectionManager.getInstance().getFilterKey());
                }
                return;
            case 1:
            case 2:
                // A null shop ends the 1 and 2 branch without a request.
                if (null != shop) {
                    queryShopManager(shop.getId());
                }
                return;
            case 3:
                Bundle bundle = new Bundle();
                bundle.putParcelable("INTENT_PARCEL_TAG", shop);
                Intent intent = new Intent(activity, StoreHomeActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                return;
            case 6:
                EventBus.getDefault().post(new FavorShopHolder(shop));
                ActivityStack.getInstance().finishAbove(PosEntryActivity.class.getSimpleName());
                return;
            default:
                break;
        }
    }


    /**
     * Reads the shared selection map, not this class's favorShops field. For a map of 12→"A" and
     * 7→"B" in that iteration order, the posted state carries ids "12,7", names "A,B" and items
     * {12:"A", 7:"B"}, and screens above the filter key are then closed.
     */
    public void commitSelection() {

        // 添加过滤条件
        Map<Integer, FavorShop> favorShops = StoreSelectionManager.getInstance().getCurrentFavorShops();

        // An empty selection shows a toast and posts nothing, so the screen stays open.
        if (favorShops.size() == 0) {
            ToastUtils.showToast(activity, activity.getString(R.string.store_nochiose));
            return;
        }

        final ViewStateHolderAo stateHolder = new ViewStateHolderAo();
        stateHolder.text = "ORGANIZATION";
        stateHolder.tag = stateHolder.text;
        stateHolder.allSelected = selectAll;
        if (selectAll) { //全选
            stateHolder.enabled = true;
        } else { //多选
            Set<Map.Entry<Integer, FavorShop>> entries = favorShops.entrySet();
            FavorShop favorShop = null;
            for (Map.Entry<Integer, FavorShop> entry : entries) {
                favorShop = entry.getValue();
                int id = entry.getKey();

                stateHolder.buffer.append(id + ",");
                stateHolder.extraBuffer.append(favorShop.getName() + ",");


                stateHolder.items.put(id, favorShop.getName());
            }

            // drop the trailing separators
            if (!StringUtils.isEmpty((CharSequence) stateHolder.extraBuffer.toString().trim())) {
                stateHolder.extraBuffer.setLength(stateHolder.extraBuffer.length() - 1);
                stateHolder.buffer.setLength(stateHolder.buffer.length() - 1);
            }
        }
        // names and ids are taken from the buffers in both modes, after any trimming above.
        stateHolder.names = stateHolder.extraBuffer.toString();
        stateHolder.ids = stateHolder.buffer.toString();

        EventBus.getDefault().post(stateHolder);
        ActivityStack.getInstance().finishAbove(StoreSelectionManager.getInstance().getFilterKey());
    }


    /**
     * Ignores the placeholder id -1. A checked shop is stored in the shared map under its id,
     * replacing any earlier entry, and an unchecked one is removed. The map edit runs on the IO
     * scheduler, and the confirm text is refreshed afterwards on the main thread.
     */
    public void toggleShop(FavorShop shop) {
        Observable
                .just(shop)
                .filter(new Predicate<FavorShop>() {
                    @Override
                    public boolean test(FavorShop shop) throws Exception {
                        return shop.getId() != -1;
                    }
                })
                .doOnNext(new Consumer<FavorShop>() {
                    @Override
                    public void accept(FavorShop shop) throws Exception {
                        boolean isChecked = shop.isChecked();
                        // The lookup only decides whether to remove before putting; either way the
                        // passed shop ends up stored.
                        FavorShop cachedShop = StoreSelectionManager.getInstance().getCurrentFavorShops().get(shop.getId());

                        if (isChecked) {
                            if (cachedShop != null) {
                                StoreSelectionManager.getInstance().getCurrentFavorShops().remove(shop.getId());
                            }
                            StoreSelectionManager.getInstance().getCurrentFavorShops().put(shop.getId(), shop);
                        } else {
                            StoreSelectionManager.getInstance().getCurrentFavorShops().remove(shop.getId());
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FavorShop>() {
                    @Override
                    public void accept(FavorShop shop) throws Exception {
                        storeChooser.updateConfirmText(null);
                    }
                });
    }

    /**
     * Packs the shop id as a string, showData under "boolean", shopInfo when set, and the task
     * when resuming. It then opens the screen chosen by mode. In mode 1 an empty device list shows
     * a toast and nothing opens.
     */
    private void startCruise(final int shopId, boolean showData, CruiseLiveTaskResult taskResult) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_SHOP_ID", String.valueOf(shopId));
        bundle.putBoolean("boolean", showData);
        if (null != shopInfo) {
            bundle.putSerializable("shop_list", shopInfo);
        }
        if (showData) {
            bundle.putSerializable("data", taskResult);
        }

        Class<?> c;
        switch (this.mode) {
            case 1:
                if (CollectionUtils.isEmpty(devices)) {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.no_device_info));
                    return;
                }
                bundle.putSerializable("list", (Serializable) devices);
                // the video patrol reads the shop id as an int
                bundle.putInt("INTENT_SHOP_ID", shopId);
                c = CruiseVideoChangeActivity.class;
                break;
            default:
                // Resuming always opens the change screen. A fresh start opens the photo screen
                // only when photo sign is enabled for the activity.
                if (showData) {
                    c = CruiseShopChangeActivity.class;
                } else {
                    c = AccessUtils.isPhotoSignEnabled(activity) ? CruiseShopTakePhotoActivity.class : CruiseShopChangeActivity.class;
                }

                break;
        }

        Intent intent = new Intent(activity, c);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Shows the loading dialog and fetches the shop's managers. An empty result dismisses the
     * loading dialog and shows a notice dialog, ending the chain, and server or transport errors
     * end it with a snackbar.
     */
    public void queryShopManager(final int shopId) {
        baseActivity.showHttpLoading(activity.getResources().getString(R.string.dialog_wait_message), "service/getShopManager.action", null, false);
        CruiseApiHolder.INSTANCE.getCruiseApi()
                .getShopManagers(CruiseRequest.deptParams(requestTag, shopId), new LoadingCallback<List<ShopManagerResult>>() {

                            @Override
                            public void onSuccess(List<ShopManagerResult> results) {
                                if (!CollectionUtils.isEmpty(results)) {
                                    if (mode != 1) {
                                        // Only the first manager's coordinates are used; the rest
                                        // of the list is ignored.
                                        applyManagerLocation(results.get(0));
                                        queryLiveTask(shopId);
                                    } else {
                                        queryUserDevices(shopId);
                                    }
                                } else {
                                    baseActivity.dismissLoadingDialogs();
                                    ensureDialog();
                                    dialogBuilder
                                            .setMessage(R.string.shop_search_no_manager)
                                            .setNegativeButton("", null)
                                            .setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            })
                                            .show();
                                }
                            }

                            @Override
                            protected void onSuccessError(String errorCode, String errorMessage) {
                                super.onSuccessError(errorCode, errorMessage);
                                baseActivity.dismissLoadingDialogs();
                                com.dallalix.teldatro.util.ToastUtils.showSnackbarRes(rootView, R.string.shop_search_message_error);
                            }


                            @Override
                            public void onFailure(int statusCode, String content) {
                                super.onFailure(statusCode, content);
                                baseActivity.dismissLoadingDialogs();
                                com.dallalix.teldatro.util.ToastUtils.showSnackbarRes(rootView, R.string.shop_search_message_error);
                            }
                        }
                );
    }

    /**
     * Used only in mode 1. An empty device list dismisses loading and shows a toast, ending the
     * chain, while a non-empty list is stored before the task query.
     */
    private void queryUserDevices(final int shopId) {
        baseActivity.showHttpLoading(activity.getResources().getString(R.string.alarm_start_video), "service/getUserDevices.action", null, false);
        CruiseApiHolder.INSTANCE.getCruiseApi()
                .getUserDevices(CruiseRequest.rootParams(requestTag, shopId), new LoadingCallback<List<Device>>() {

                            @Override
                            public void onSuccess(List<Device> results) {
                                if (CollectionUtils.isEmpty(results)) {
                                    baseActivity.dismissLoadingDialogs();
                                    ToastUtils.showToast(activity, activity.getString(R.string.no_device_info));
                                } else {
                                    devices = results;
                                    queryLiveTask(shopId);
                                }
                            }

                            @Override
                            protected void onSuccessError(String errorCode, String errorMessage) {
                                super.onSuccessError(errorCode, errorMessage);
                                baseActivity.dismissLoadingDialogs();
                                // Unlike the other steps, device errors toast the raw message or
                                // content from the callback.
                                ToastUtils.showToast(activity, errorMessage);
                            }

                            @Override
                            public void onFailure(int statusCode, String content) {
                                super.onFailure(statusCode, content);
                                baseActivity.dismissLoadingDialogs();
                                ToastUtils.showToast(activity, content);
                            }
                        }
                );
    }


    /**
     * Asks whether the shop has a patrol in progress; the shop id is sent as a string. A null
     * response means none: a fresh patrol starts, or under continueCommit a failure toast is shown
     * instead. A non-null response goes to askResumeTask.
     */
    private void queryLiveTask(final int shopId) {
        baseActivity.showHttpLoading(activity.getResources().getString(R.string.dialog_wait_message), "service/getLiveTaskInProgress.action", null, false);
        CruiseApiHolder.INSTANCE.getCruiseApi()
                .getLiveTaskInProgress(CruiseRequest.checkTypeParams(requestTag, "" + shopId, mode != 2 ? 1 : 0), new LoadingCallback<CruiseLiveTaskResult>() {
                    @Override
                    public void onSuccess(CruiseLiveTaskResult response) {
                        super.onSuccess(response);
                        // Loading is dismissed before branching, so both the new screen and the
                        // dialog appear without it.
                        baseActivity.dismissLoadingDialogs();
                        if (null == response) {
                            if (!continueCommit) {
                                startCruise(shopId, false, null);
                            } else {
                                ToastUtils.showToast(activity, activity.getString(R.string.cruise_task_get_info_failed));
                            }

                        } else {
                            askResumeTask(shopId, response);
                        }
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String errorMessage) {
                        super.onSuccessError(errorCode, errorMessage);
                        baseActivity.dismissLoadingDialogs();
                        com.dallalix.teldatro.util.ToastUtils.showSnackbarRes(rootView, R.string.shop_search_message_error);
                    }


                    @Override
                    public void onFailure(int statusCode, String content) {
                        super.onFailure(statusCode, content);
                        baseActivity.dismissLoadingDialogs();
                        com.dallalix.teldatro.util.ToastUtils.showSnackbarRes(rootView, R.string.shop_search_message_error);
                    }
                });
    }

    /**
     * Under continueCommit, confirm resumes the found task and cancel only closes the dialog.
     * Otherwise continue resumes it and restart begins a fresh patrol without task data. Every
     * button that navigates calls callback.onFinished first when a callback is set.
     */
    private void askResumeTask(final int shopId, final CruiseLiveTaskResult taskResult) {
        ensureDialog();
        if (continueCommit) {
            dialogBuilder
                    .setMessage(R.string.cruise_shop_continue_commit)
                    .setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (null != callback) {
                                callback.onFinished();
                            }
                            startCruise(shopId, true, taskResult);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        } else {
            dialogBuilder
                    .setMessage(R.string.cruise_shop_find_history)
                    .setPositiveButton(R.string.cruise_shop_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (null != callback) {
                                callback.onFinished();
                            }
                            startCruise(shopId, true, taskResult);
                        }
                    })
                    .setNegativeButton(R.string.cruise_shop_restart, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (null != callback) {
                                callback.onFinished();
                            }
                            startCruise(shopId, false, null);
                        }
                    })
                    .show();
        }
    }

    /**
     * Notified just before askResumeTask opens the patrol screen.
     */
    public interface Callback {
        void onFinished();
    }
}

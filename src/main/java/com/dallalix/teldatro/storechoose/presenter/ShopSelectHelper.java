/*
 * Keeps the user's store choices and acts on a tapped store. toggleShopSelection keeps
 * selectedShops in step with each shop's checked flag and refreshes the confirm label.
 * confirmSelection turns the map into one ViewStateHolder event of comma-joined ids and names and
 * closes the screen. handleShopSelected switches on the global BaseApplication.shopSelectMode.
 * Mode 1 asks the server for the shop's managers, then its devices, then opens the video screen;
 * mode 2 returns the shop by event; mode 3 opens the store home page. release() nulls the context,
 * activity and request tag that most methods dereference.
 */
package com.dallalix.teldatro.storechoose.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.SpareHolder;
import com.dallalix.teldatro.event.ViewStateHolder;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.cruiseshop.activity.CruiseVideoChangeActivity;
import com.dallalix.teldatro.module.cruiseshop.event.FavorShopWrapper;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.storechoose.state.SelectionBase;
import com.dallalix.teldatro.storechoose.view.StoreChooseView2;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.activity.StoreHomeActivity;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店选择助手
 * <p>
 * 选择逻辑
 */

public class ShopSelectHelper {

    /**
     * Selected shops keyed by shop id. The map is public and also handed out by getSelectedShops,
     * so outside code reads and changes the same instance. toggleShopSelection writes it from its
     * map step, which runs on the io scheduler.
     */
    public Map<Integer, FavorShop> selectedShops = new HashMap<>();

    private StoreChooseView2 view;
    private Context context;
    private RequestContext requestTag;
    private BaseActivity activity;
    /**
     * Created on the first "no manager" result and reused for later ones.
     */
    private MaterialDialog dialog;

    /**
     * The context supplies strings, toasts, the dialog and activity starts; the activity is
     * finished, shows the loading indicator and starts the video screen.
     */
    public ShopSelectHelper(Context context, RequestContext requestTag, BaseActivity activity, StoreChooseView2 view) {
        this.context = context;
        this.requestTag = requestTag;
        this.activity = activity;
        this.view = view;
    }

    /**
     * The view and the dialog are kept; only these three references are dropped.
     */
    public void release() {
        requestTag = null;
        context = null;
        activity = null;
    }

    public Map<Integer, FavorShop> getSelectedShops() {
        return selectedShops;
    }

    /**
     * 根据当前模式处理选中的门店
     */
    public void handleShopSelected(FavorShop shop) {
        // The mode is read from shared static state on every call; a value other than 1, 2 or 3
        // does nothing.
        switch (BaseApplication.shopSelectMode) {
            case 1:
                if (shop != null) {
                    // A null shop is ignored in mode 1 only; mode 2 wraps null as is and mode 3
                    // puts it into the bundle.
                    loadShopManager(shop.getId());
                }
                break;
            case 2:
                org.greenrobot.eventbus.EventBus.getDefault().post(new FavorShopWrapper(shop));
                // The wrapper is posted before the activity finishes, so subscribers get the shop
                // while this screen is still open.
                ActivityCompat.finishAfterTransition(activity);
                break;
            case 3:
                Bundle bundle = new Bundle();
                bundle.putParcelable("INTENT_PARCEL_TAG", shop);
                Intent intent = new Intent(context, StoreHomeActivity.class);
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK lets Android start the activity from a context that is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 确认选择店铺 (all: the caller's select-all still stands)
     */
    public void confirmSelection(boolean all) {
        // An empty selection is refused unless the caller says select-all still applies; in that
        // case an event with empty ids and names is posted.
        if (selectedShops.isEmpty() && !all) {
            view.onTip(context.getString(R.string.store_nochiose));
            return;
        }
        ViewStateHolder pbl = new ViewStateHolder();
        pbl.text = "ORGANIZATION";
        pbl.tag = pbl.text;
        // enabled and allSelected both carry the select-all flag.
        pbl.enabled = pbl.allSelected = all;
        // Each id and name is appended with a trailing comma, in HashMap iteration order, and
        // items maps id to name.
        for (Map.Entry<Integer, FavorShop> entry : selectedShops.entrySet()) {
            FavorShop shop = entry.getValue();
            int id = entry.getKey();
            pbl.buffer.append(id + ",");
            pbl.extraBuffer.append(shop.getName() + ",");
            pbl.items.put(id, shop.getName());
        }

        // Drops the final comma from both buffers when any name was appended. Example: shops 3 "A"
        // and 7 "B" give "3,7," and "A,B,", trimmed to "3,7" and "A,B".
        if (!StringUtils.isEmpty(pbl.extraBuffer.toString().trim())) {
            pbl.extraBuffer.setLength(pbl.extraBuffer.length() - 1);
            pbl.buffer.setLength(pbl.buffer.length() - 1);
        }
        pbl.names = pbl.extraBuffer.toString();
        pbl.ids = pbl.buffer.toString();

        // The ViewStateHolder event goes first, then SelectionBase, and only then does the
        // activity finish.
        org.greenrobot.eventbus.EventBus.getDefault().post(pbl);
        org.greenrobot.eventbus.EventBus.getDefault().post(new SelectionBase());
        activity.finish();
    }

    /**
     * 封装选择与取消的逻辑
     */
    public void toggleShopSelection(FavorShop shop) {
        // A null shop is ignored; a shop with id -1 is filtered out, so it is never stored and the
        // label does not refresh.
        if (shop != null) {
            Observable.just(shop)
                    .filter(favorShop -> favorShop.getId() != -1)
                    .map(storeOrg -> {
                        // A checked shop is stored, and put replaces any earlier entry for the
                        // same id; an unchecked one is removed.
                        boolean isChecked = storeOrg.isChecked();
                        FavorShop oldShop = selectedShops.get(storeOrg.getId());
                        if (isChecked) {
                            if (oldShop != null) {
                                selectedShops.remove(storeOrg.getId());
                            }
                            selectedShops.put(storeOrg.getId(), storeOrg);
                        } else {
                            selectedShops.remove(storeOrg.getId());
                        }
                        return selectedShops;
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(shops -> {
                        // The label is the commit string alone for zero shops; with 3 selected it
                        // becomes the commit string followed by "(3)".
                        String text = shops.size() == 0 ?
                                context.getString(R.string.commit)
                                : context.getString(R.string.commit) + "(" + shops.size() + ")";
                        view.updateConfirmText(text);
                    });
        }
    }

    /**
     * getCurrentUser never returns null. With no stored user it returns an empty User after
     * posting SpareHolder, unregistering push and starting login. Each of the two calls here
     * repeats those steps.
     */
    private void loadShopManager(final int deptId) {
        final RequestParams params = new RequestParams(requestTag);
        params.put("deptId", deptId);
        if (null != getCurrentUser()) {
            params.put("token", getCurrentUser().getToken());
        }

        HttpRequestHelper.request("service/getShopManager.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // fastjson needs the anonymous TypeReference subclass to keep the nested generic
                // type for parsing.
                String data = (String) o;
                BaseNetData<BaseNetListData<User>> shopManageList =
                    JSON.parseObject(data, new TypeReference<BaseNetData<BaseNetListData<User>>>() {
                    });

                // A non-empty manager list leads to the device request; an empty list shows the
                // dialog; a failed or missing result shows a toast.
                if (null != shopManageList && StringUtils.isResultOk(shopManageList.getResult())) {
                    // 在数据不为空，根据状态跳转页面
                    if (!CollectionUtils.isEmpty(shopManageList.getData().getData())) {
                        // 有门店负责人，跳转至巡店主页面
                        loadDevices(deptId);

                    } else {
                        // 未获取到门店负责人
                        if (null == dialog) {
                            dialog = new MaterialDialog(context);
                        }

                        dialog.setMessage(context.getResources().getString(R.string.shop_search_no_manager))
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setPositiveButton(R.string.commit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }).show();
                    }
                } else {
                    // 获取门店负责人不成功,提示信息
                    ToastUtils2.show(context,
                        context.getResources().getString(R.string.shop_search_message_error));
                }
            }

            // Transport failures show the same generic error toast as a failed result.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                // 获取失败提示信息
                ToastUtils2.show(context,
                    context.getResources().getString(R.string.shop_search_message_error));
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Without the rootId parameter (deptId -1) the request is not limited to one department.
     */
    private void loadDevices(final int deptId) {
        final RequestParams params = new RequestParams(requestTag);
        params.put("token", getCurrentUser().getToken());
        if (deptId != -1) {
            params.put("rootId", deptId);
        }


        // The loading indicator is shown before the request, and both onSuccess and onFailure hide
        // it.
        activity.showHttpLoading(context.getResources().getString(R.string.alarm_start_video),
            "service/getUserDevices.action", params, false);
        HttpRequestHelper.request("service/getUserDevices.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                String data = (String) o;
                activity.hideHttpLoading();
                // Only CODE_SUCCESS continues; any other code shows the message carried in the
                // response data.
                ApiResponse<Device> response = ResponseParser.getInstance().parseDeviceList(context, data);
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    List<Device> devices = response.getData().getList();
                    if (CollectionUtils.isEmpty(devices)) {
                        ToastUtils2.show(context,
                            context.getResources().getString(R.string.no_device_info));
                    } else {
                        // This Bundle shadows the request params of the enclosing method.
                        Bundle params = new Bundle();
                        params.putInt("INTENT_SHOP_ID", deptId);
                        // The cast requires the parsed list's runtime class to be Serializable, or
                        // it throws ClassCastException.
                        params.putSerializable("list", (Serializable) devices);

                        Intent intent =
                            new Intent(context, CruiseVideoChangeActivity.class);
                        intent.putExtras(params);
                        activity.startActivity(intent);
                    }
                } else {
                    ToastUtils2.show(context, response.getData().getMessage());
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                activity.hideHttpLoading();
                ToastUtils2.show(context, strMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Reads the stored user from UserCookieStore, calling it twice when a user is present. Without
     * one, it posts SpareHolder, unregisters push and starts LoginActivity in a new task, then
     * returns a blank User.
     */
    protected User getCurrentUser() {
        if (UserCookieStore.getInstance(context).getUser(context) != null) {
            return UserCookieStore.getInstance(context).getUser(context);
        } else {
            User user = new User();
            org.greenrobot.eventbus.EventBus.getDefault().post(new SpareHolder());
            BaseApplication.getInstance().unregisterPush();
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
            return user;
        }
    }
}

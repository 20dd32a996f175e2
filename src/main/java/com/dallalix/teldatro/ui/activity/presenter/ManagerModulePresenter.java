/*
 * Fetches the user's configurable modules from the server and turns them into a sectioned list for
 * a ManagerListView. loadModules stores the requested category order in moduleTypes. On a
 * successful response it replaces mManagerItems and calls dispatchManagerItems. On a computation
 * thread, that step keeps only items whose ids ManagerItem2 knows and gives each a category taken
 * from it. On the main thread it then builds sections in moduleTypes order, each opened by a
 * header item. submitModules saves a module selection through UserApi.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallalix.teldatro.color.ManagerItem2;
import com.dallalix.teldatro.event.CommonFunctionEvent;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.service.CommonRequest;
import com.dallalix.teldatro.networkApi.service.UserApi;
import com.dallalix.teldatro.result.ManagerItem;
import com.dallalix.teldatro.result.ManagerResult;
import com.dallalix.teldatro.ui.activity.contactorg.view.ManagerListView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ManagerModulePresenter extends BasePresenter<ManagerListView> {

    /**
     * Last module list received; each successful loadModules response replaces it wholesale.
     */
    private List<ManagerItem> mManagerItems;
    /**
     * Backtick-separated category codes, e.g. "300`100". They are read when results are
     * dispatched, so the value must be non-null by the time the response arrives or the split
     * throws.
     */
    private String moduleTypes;

    public ManagerModulePresenter() {
        mManagerItems = new ArrayList<>();
    }

    @Override
    public void initialize() {

    }

    public void loadModules(com.oblaria.okhttplib.okhttp.RequestContext context, String userId, String moduleTypes) {
        this.moduleTypes = moduleTypes;
        com.oblaria.okhttplib.okhttp.RequestParams params = new com.oblaria.okhttplib.okhttp.RequestParams(context);
        // The token parameter is filled from the userId argument as given.
        params.put("token", userId);
        com.oblaria.okhttplib.okhttp.HttpRequestHelper.post("service/getModules.action", params, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(Object t) {
                handleModules((String) t);
            }

            protected void handleModules(String json) {
                super.onSuccess(json);
                try {
                    // Parsed with fastjson through a TypeReference so the generic ManagerResult
                    // payload type is kept. A parse error is caught below and the view is simply
                    // not updated.
                    BaseNetData<ManagerResult> baseNetData = JSON.parseObject(json, new TypeReference<BaseNetData<ManagerResult>>() {
                    });
                    // Only a result accepted by StringUtils.isResultOk updates the list; other
                    // responses and failures leave the view unchanged.
                    if (baseNetData != null && StringUtils.isResultOk(baseNetData.getResult())) {
                        mManagerItems = baseNetData.getData().getConfig();
                        dispatchManagerItems();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * Every outcome hides loading; only success posts CommonFunctionEvent so the home card reloads
     * the shortcuts.
     */
    public void submitModules(com.oblaria.okhttplib.okhttp.RequestContext context, String modules) {
        // Request parameters for the module selection are assembled by CommonRequest rather than
        // here.
        com.oblaria.okhttplib.okhttp.RequestParams params = CommonRequest.buildModuleParams(context, modules);
        UserApi.getInstance().saveRecentModules(params, new CancelableDialogCallback() {
            @Override
            protected void onSuccess(Object t) {
                handleSubmitResult((String) t);
            }

            protected void handleSubmitResult(String json) {
                super.onSuccess(json);
                try {
                    getView().hideLoading();
                    EventBus.getDefault().post(new CommonFunctionEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String error) {
                super.onSuccessError(code, error);
                try {
                    getView().hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 按照ManageCategory分类
     */
    private void dispatchManagerItems() {
        // A null or empty list produces no view update at all.
        if (CollectionUtils.isEmpty(mManagerItems)) {
            return;
        }
        Flowable.just((Object) mManagerItems)
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(@NonNull Object objects) throws Exception {
                        List<ManagerItem> items = (List<ManagerItem>) objects;
                        List<ManagerItem> managerItemList = new ArrayList<>();
                        for (ManagerItem item : items) {
                            // Items with ids unknown to ManagerItem2 are dropped. Kept items are
                            // changed in place, so the objects in mManagerItems also carry the new
                            // category.
                            if (ManagerItem2.containsId(item.getId())) {
                                item.setManageCategory(ManagerItem2.getSortWeightById(item.getId()));
                                managerItemList.add(item);
                            }
                        }
                        return managerItemList;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object objects) throws Exception {
                        List<ManagerItem> objs = (List<ManagerItem>) objects;
                        List<ManagerItem> list = new ArrayList<>();
                        list.clear();
                        // Sections follow the order of codes in moduleTypes: "300`100" puts
                        // category 300 before 100. Codes other than 100, 200, 300, 400 and 500 are
                        // skipped, and a repeated code adds its section twice.
                        String[] typeArr = moduleTypes.split("`");
                        for (int i = 0; i < typeArr.length; i++) {
                            if (typeArr[i].equals("100")) {
                                list.addAll(getItemsByCategory(objs, 100));
                            }
                            if (typeArr[i].equals("200")) {
                                list.addAll(getItemsByCategory(objs, 200));
                            }
                            if (typeArr[i].equals("300")) {
                                list.addAll(getItemsByCategory(objs, 300));
                            }
                            if (typeArr[i].equals("400")) {
                                list.addAll(getItemsByCategory(objs, 400));
                            }
                            if (typeArr[i].equals("500")) {
                                list.addAll(getItemsByCategory(objs, 500));
                            }

                        }
                        // The full sectioned list is handed to the view; a requested category with
                        // no matching items contributes nothing.
                        getView().showManagers(list);
                    }
                });
    }

    /**
     * Returns one category's items in input order, preceded by a single header
     * ManagerItem(category, true). Example: items with categories [100, 200, 100], asked for 100,
     * give [header 100, item 0, item 2]. No match gives an empty list with no header.
     */
    private List<ManagerItem> getItemsByCategory(List<ManagerItem> items, int category) {
        List<ManagerItem> list = new ArrayList<>();
        list.clear();
        boolean hasAddCategory = true;
        for (int i = 0; i < items.size(); i++) {
            if (category == items.get(i).getManageCategory()) {
                if (hasAddCategory) {
                    list.add(new ManagerItem(category, true));
                    hasAddCategory = false;
                }
                list.add(items.get(i));
            }
        }
        return list;
    }
}

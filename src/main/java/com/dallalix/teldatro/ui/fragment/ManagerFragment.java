/*
 * Shows the user's function modules as a three-column grid with a banner, badge counts and
 * drag-to-reorder editing. The grid is first filled from the order cached in the local database.
 * When the server's module list arrives, the known modules are tagged with a category weight and
 * grouped under one header per category, in the order stored in preferences. That list is then
 * shown, badged and written back to the database. Unfinished counts are fetched on each resume and
 * applied to item badges off the main thread, and their total goes to the toggle listener.
 * Dragging enters edit mode; saving sends the order to the server and then reloads.
 */
package com.dallalix.teldatro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ToggleListener;
import com.dallalix.teldatro.color.ManagerItem2;
import com.dallalix.teldatro.event.ModuleListRefreshEvent;
import com.dallalix.teldatro.event.UnfinishedCountClearEvent;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.helper.GridDragCallback;
import com.dallalix.teldatro.helper.GridSpacingItemDecoration;
import com.dallalix.teldatro.model.Advertisements;
import com.dallalix.teldatro.model.UnFinishedData;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.CommonRequest;
import com.dallalix.teldatro.networkApi.service.UserApi;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.result.CommonObj;
import com.dallalix.teldatro.result.ManagerItem;
import com.dallalix.teldatro.result.ManagerItemDb;
import com.dallalix.teldatro.result.ManagerResult;
import com.dallalix.teldatro.ui.activity.ManagerSubscribeActivity;
import com.dallalix.teldatro.ui.adapter.ManagerAdapter;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.util.FunctionNavigator;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.StupidHeaderLayout;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.xutils.ex.DbException;
import com.teldatro.framework.xutils.DbFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManagerFragment extends BaseRefreshFragment {

    /**
     * The listener lives only in this field, not in the arguments Bundle, so a fragment recreated
     * by the system has a null listener; every use below checks for null first.
     */
    public static ManagerFragment newInstance(ToggleListener listener) {
        ManagerFragment fragment = new ManagerFragment();
        fragment.toggleListener = listener;
        return fragment;
    }

    private final String logTag = ManagerFragment.class.getSimpleName();

    @Bind(R.id.shop_header_layout)
    StupidHeaderLayout mHeaderLayout;

    @Bind(R.id.tab_manager_list)
    RecyclerView mRecyclerView;

    private ManagerAdapter adapter;

    /**
     * Module list last taken from the server config, or copied from the adapter when editing is
     * confirmed.
     */
    private List<ManagerItem> items = new ArrayList<>();

    /**
     * Banner image URLs, index-aligned with descriptions; both are rebuilt together from each
     * advertisement response.
     */
    private List<String> showUrls = new ArrayList<String>();

    private List<String> descriptions = new ArrayList<String>();

    /**
     * While true, item clicks are ignored and the header's right button saves the order instead of
     * opening the subscription screen.
     */
    private boolean inEditMode = false;// 是否处于编辑状态

    /**
     * Null until the first unfinished-count response; updateBadgeCounts does nothing while it is
     * null.
     */
    private UnFinishedData unFinishedData;

    /**
     * Backtick-separated category codes read from per-user preferences; their token order sets the
     * order of the category groups in the grid.
     */
    private String moduleOrder="";

    private ToggleListener toggleListener;

    @Override
    protected int getLayoutId() {
        return R.layout.tab_manager_change;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void handleMessage3(Message msg) {
    }

    @Override
    protected void initData() {
        // Preferences are per user, named by the prefix plus the user id; with no stored value all
        // five categories appear in ascending order. getCurrentUser() must be non-null here.
        moduleOrder= (String) PrefsHelper.getInstance("ovoparkmoduleorder"+getCurrentUser().getId()).get(getActivity(), "moduleorder", "100`200`300`400`500");
        Logger.i("tracer","ovoparkmoduleorder"+getCurrentUser().getId()+" tracer 用户模块顺序 " + moduleOrder);
        initHeader();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), true));

        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        GridDragCallback callback = new GridDragCallback();
        // The same helper is attached to the grid and handed to the adapter, which can then start
        // drags on its items.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
         itemTouchHelper.attachToRecyclerView(mRecyclerView);
        adapter = new ManagerAdapter(getActivity(),itemTouchHelper);
        // The cached order is shown at once so the grid is not empty while loadModules waits for
        // the server.
        adapter.setList(loadModuleList());
        mRecyclerView.setAdapter(adapter);
        adapter.setRecyclerView(mRecyclerView);
        loadModules();

        loadAdvertisements();

        adapter.setListener(new ManagerAdapter.ManagerEventListener() {
            @Override
            public void onDragStarted() {
                // Starting a drag is the only way into edit mode: the header switches to its
                // editing look with a Save label, and the listener is told.
                mHeaderLayout.editManager(true);
                mHeaderLayout.setRightDtText(getResources().getString(R.string.save));
                inEditMode = true;
                if(toggleListener!=null)
                    toggleListener.onToggleState(true);
            }

            @Override
            public void onItemClick(View view, int position) {
                // In edit mode clicks are dropped; otherwise navigation goes by adapter position,
                // not by module id.
                if (inEditMode)
                    return;
                FunctionNavigator.navigateByFunction(position, getActivity());
            }

            @Override
            public void onOrderChanged() {

            }

            @Override
            public void onRemoveClick(View view, int position) {

            }
        });
    }

    private void initHeader() {
        mHeaderLayout.initManagerStyle(getString(R.string.tab_manager));
        mHeaderLayout.setRightMoreDtDrawable(R.drawable.public_icon_set_o);
        mHeaderLayout.setOnHeaderClickListener(new StupidHeaderLayout.onHeaderClickListener() {
            @Override
            public void onSearchClick() {

            }

            @Override
            public void onLeftDtClick() {
            }

            @Override
            public void onRightDtClick() {
                // In edit mode the button sends the current id order to the server. Otherwise it
                // opens the subscription screen with the current ids and category order, and the
                // result comes back to onActivityResult under request code 201.
                if (inEditMode)
                    saveModuleOrder(adapter.getItemIdsJoined());
                else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", adapter.getItemIdsJoined());
                    bundle.putString("muduleOrder",moduleOrder);
                    openActivityForResultWithExtras(ManagerSubscribeActivity.class, 201, bundle);
                }
            }

            @Override
            public void onDoubleClick() {

            }

            @Override
            public void onFavorClick(boolean selected) {

            }
        });
    }

    /**
     * Builds the list from the database row for the current user. If there is no row, the read
     * fails or the stored order yields no items, it falls back to ids 1 through 17: the list is
     * empty there, so the loop starts at 1 and stops before 18.
     */
    private List<ManagerItem> loadModuleList() {
        List<ManagerItem> list=new ArrayList<>();
        try {
            ManagerItemDb manageItem = DbFactory.getDb(BaseApplication.dbConfig).selector(ManagerItemDb.class).where("userId", "=", getCurrentUser().getId()).findFirst();
            if(manageItem!=null){
                list= parseModuleIds(manageItem.getOrder(),list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(CollectionUtils.isEmpty(list)){
            for (int i = list.size()==0?1:list.size(); i < 18; i++) {
                ManagerItem item=new ManagerItem();
                item.setId(i);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Does nothing without a signed-in user. The joined ids are captured on the calling thread
     * when just() builds its value; only the saveOrUpdate call runs on the io scheduler.
     */
    private void saveOrderToDb() {

        if (getCurrentUser() == null)
            return;

        Flowable.just(new ManagerItemDb(getCurrentUser().getId(), adapter.getItemIdsJoined())).subscribeOn(Schedulers.io()).subscribe(new Consumer<ManagerItemDb>() {
            @Override
            public void accept(@NonNull ManagerItemDb manageItem) throws Exception {
                DbFactory.getDb(BaseApplication.dbConfig).saveOrUpdate(manageItem);
            }
        });
    }

    /**
     * 将逗号分隔的模块 id 转为模块项追加到列表中
     */
    private List<ManagerItem> parseModuleIds(@NonNull String order, List<ManagerItem> list) {
        // Only an order containing a comma is parsed, so a single stored id with no comma adds
        // nothing and the caller falls back to the default ids. Example: "3,1,29" appends items
        // with ids 3, 1 and 29 in that order.
        if (!StringUtils.isEmpty(order) && order.contains(",")) {
            for (String id : order.split(",")) {
                ManagerItem item = new ManagerItem();
                item.setId(Integer.parseInt(id));
                list.add(item);
            }
            return list;
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnfinishedCountClearEvent event) {
        if (event != null) {

            // The counts are cleared first and then re-applied, so the mapped badges show the
            // cleared values and the total sent to the listener is recalculated.
            if (unFinishedData != null)
                unFinishedData.clearAllCount();

            if (adapter != null)
                updateBadgeCounts(adapter.getList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModuleListRefreshEvent event) {
        if (event != null) {
            // Shows the cached order right away, then refetches the server modules and the
            // banners.
            adapter.clearList();
            adapter.setList(loadModuleList());
            adapter.notifyDataSetChanged();

            loadModules();
            loadAdvertisements();
        }
    }

    /**
     * Mutates the items in place on the computation scheduler, then on the main thread refreshes
     * the adapter and reports the total to the toggle listener. Returns early when no counts have
     * arrived yet or the list is empty.
     */
    private void updateBadgeCounts(final List<ManagerItem> items) {

        if (unFinishedData == null)
            return;

        if (CollectionUtils.isEmpty(items))
            return;

        Flowable.just(items).subscribeOn(Schedulers.computation()).map(new Function<List, Integer>() {
            @Override
            public Integer apply(List list) throws Exception {
                int totalNum = 0;
                try {
                    for (int i = 0; i < list.size(); i++) {
                        ManagerItem item = (ManagerItem) list.get(i);
                        // Only the ids below take a fresh count; other items keep whatever num
                        // they had and still add to the total. Example: ids 1 and 2 with alert
                        // count 3 and unfinished problems 5 give a total of 8 when every other
                        // item holds 0.
                        switch (item.getId()) {
                            case 29:
                                // 代办任务
                                item.setNum(unFinishedData.getTaskUnDoCount());
                                break;
                            case 14:
                                // 商学院
                                item.setNum(unFinishedData.getCollegeCount());
                                break;
                            case 1:
                                item.setNum(unFinishedData.getAlertCount());
                                break;
                            case 2:
                                item.setNum(unFinishedData.getUnFinishProblemsNum());
                                break;
                            case 3:
                                item.setNum(unFinishedData.getUnFinishCheckRecodeNum());
                                break;
                            case 4:
                                item.setNum(unFinishedData.getHandoverBookCount());
                                break;

                            case 17:
                                item.setNum(unFinishedData.getCustomerFeedbackCount()); // 客户建议提醒数量
                                break;
                            case 16:
                                item.setNum(unFinishedData.getScoreCount());
                                break;
                            default:
                                break;
                        }// end switch

                        totalNum += item.getNum();
                    }
                } catch (Exception e) {
                    CrashReporter.reportException(e);
                }
                return totalNum;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer totalNum) throws Exception {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                if (toggleListener != null)
                    toggleListener.onToggleIndex(null == totalNum ? 0 : totalNum);
            }
        });
    }

    private void loadUnFinishedData() {

        UserApi.getInstance().getUnfinishedNum(CommonRequest.buildBaseParams(this), new LoadingCallback<UnFinishedData>() {

            @Override
            protected void onSuccess(final UnFinishedData unFinishedData) {
                super.onSuccess(unFinishedData);

                // A null body stores an empty UnFinishedData so later badge updates have an object
                // to read, but no badges are redrawn now.
                if (unFinishedData != null) {
                    ManagerFragment.this.unFinishedData = unFinishedData;

                    updateBadgeCounts(adapter.getList());

                } else {
                    ManagerFragment.this.unFinishedData = new UnFinishedData();
                }
            }

        });
    }

    private void loadModules() {
        RequestParams params = new RequestParams(this);
        // The token is added only when a user is signed in.
        if (getCurrentUser() != null)
            params.put("token", getCurrentUser().getToken());

        HttpRequestHelper.send("service/getModules.action", params, new HttpResponseCallback() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(Object data) {
                // parse json and handle exception info
                parseModules((String) data);
            }

            /**
             * handle success data
             *
             * @param responseString
             */
            protected void parseModules(String responseString) {
                // The raw string is handed to the base callback's onSuccess before parsing.
                super.onSuccess(responseString);

                try {
                    BaseNetData<ManagerResult> baseNetData = JSON.parseObject(responseString, new TypeReference<BaseNetData<ManagerResult>>() {
                    });
                    if (baseNetData != null) {
                        // Only a success result replaces items and starts the sort; a failed
                        // result or a parse exception leaves the current grid unchanged.
                        if (StringUtils.isSuccessResult(baseNetData.getResult())) {
                            {// 从网络上加载的模块排序
                                items = baseNetData.getData().getConfig();
                                sortModulesByOrder();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }

        });
    }



    /**
     * Does nothing when the server returned no modules. Filtering runs on the computation
     * scheduler; ordering and adapter updates run on the main thread.
     */
    private void sortModulesByOrder() {
        if (CollectionUtils.isEmpty(items))
            return;

        Flowable.just(items).map(new Function<List<ManagerItem>, List<ManagerItem>>() {
            @Override
            public List<ManagerItem> apply(@NonNull List<ManagerItem> visibleNetItems) throws Exception {
                List<ManagerItem> filteredItems = new ArrayList<>();
                for (ManagerItem netItem : visibleNetItems) {
                    // Ids unknown to ManagerItem2 are dropped; each kept item takes its category
                    // weight, which filterByCategory groups by.
                    if (ManagerItem2.containsId(netItem.getId())) {
                        netItem.setManageCategory(ManagerItem2.getSortWeightById(netItem.getId()));
                        filteredItems.add(netItem);
                    }
                }
                return filteredItems;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ManagerItem>>() {
            @Override
            public void accept(@NonNull List<ManagerItem> filteredItems) throws Exception {
               List<ManagerItem> orders=new ArrayList<>();
                orders.clear();
                // Each token picks one category group, so groups appear in token order; unknown
                // tokens add nothing and a repeated token adds its group twice. Example: "300`100"
                // gives the 300 group with its header, then the 100 group, and omits the other
                // categories.
                String[] moduleOrders= moduleOrder.split("`");
                for (int i = 0; i <moduleOrders.length ; i++) {
                    if(moduleOrders[i].equals("100")){
                        orders.addAll(filterByCategory(filteredItems,100));
                    }
                    if(moduleOrders[i].equals("200")){
                        orders.addAll(filterByCategory(filteredItems,200));
                    }
                    if(moduleOrders[i].equals("300")){
                        orders.addAll(filterByCategory(filteredItems,300));
                    }
                    if(moduleOrders[i].equals("400")){
                        orders.addAll(filterByCategory(filteredItems,400));
                    }
                    if(moduleOrders[i].equals("500")){
                        orders.addAll(filterByCategory(filteredItems,500));
                    }

                }
                // After the list is replaced, badges are re-applied to the new items and the new
                // order is cached in the database for the next start.
                adapter.clearList();
                adapter.setList(orders);
                adapter.notifyDataSetChanged();

                updateBadgeCounts(adapter.getList());

                saveOrderToDb();
            }
        });
    }

    /**
     * 加载广告配图
     */
    private void loadAdvertisements() {

        if ("com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.rise"))
            return;

        RequestParams params = new RequestParams();
        // No request is made without a signed-in user.
        if (getCurrentUser() == null)
            return;
        params.put("token", getCurrentUser().getToken());
        params.put("type", 2);
        params.put("isNew", 1);
        HttpRequestHelper.request(false, "service/getAdvertisements.action", params,
                new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // parse json data
                        parseAdvertisements((String) data);
                    }

                    public void parseAdvertisements(String responseString) {
                        ApiResponse<Advertisements> response = ResponseParser.getInstance().parseAdvertisementList(getActivity(), responseString);
                        // Only a success code with a non-empty list rebuilds the banners, so an
                        // empty or failed response keeps the old ones.
                        if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                            List<Advertisements> advs = response.getData().getList();
                            if (!CollectionUtils.isEmpty(advs)) {
                                // Both lists are cleared and refilled in the same loop, so index i
                                // of showUrls and of descriptions belongs to the same
                                // advertisement.
                                showUrls.clear();
                                descriptions.clear();
                                for (Advertisements adv : advs) {
                                    showUrls.add(adv.getShowUrl());
                                    descriptions.add(adv.getDescription());
                                }

                                adapter.setBanners(showUrls, descriptions, advs);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The category order is reread before the result is checked, so the next sort uses any
        // stored change even when the screen returns without RESULT_OK; only request 201 with
        // RESULT_OK reloads the modules now.
        moduleOrder=(String) PrefsHelper.getInstance("ovoparkmoduleorder"+getCurrentUser().getId()).get(getActivity(), "moduleorder", "100`200`300`400`500");
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case 201:
                refreshModules();
                break;
        }
    }

    private void refreshModules() {
        // loadModules only starts a request, so the badge update and database save that follow act
        // on the list shown now; when the reply arrives, sortModulesByOrder repeats both on the
        // new list.
        loadModules();
        updateBadgeCounts(adapter.getList());
        saveOrderToDb();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Counts are refetched on every resume, so badges are refreshed each time the fragment
        // returns to the foreground.
        loadUnFinishedData();

        // Paired with pauseRequests in onPause, so Glide loads banner images only while the
        // fragment is resumed.
        Glide.with(getActivity()).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();

        Glide.with(getActivity()).pauseRequests();
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the @Subscribe handlers receive
        // events for the whole life of the fragment, including while it is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (adapter != null) {
            // The adapter's banner auto-play is stopped when the fragment is destroyed.
            adapter.stopBannerAutoPlay();
        }
    }

    /**
     * 保存模块排序到服务器
     */
    private void saveModuleOrder(String itemOrders) {
        // The dialog is dismissed in each of the three callbacks. Only success leaves edit mode,
        // through confirmEditing; on an error result or a failed request a toast shows the message
        // and editing continues.
        showLoadingDialogWithCallback(getString(R.string.contact_tag_save), "service/saveUserModules.action", null, false);

        UserApi.getInstance().saveUserModules(CommonRequest.buildModuleParams(this, itemOrders), new CancelableDialogCallback<CommonObj>() {
            @Override
            protected void onSuccess(CommonObj commonObj) {
                super.onSuccess(commonObj);

                dismissLoadingDialogs();

                confirmEditing();
            }

            @Override
            protected void onSuccessError(String responseString, String errorMsg) {
                super.onSuccessError(responseString, errorMsg);
                dismissLoadingDialogs();

                ToastUtils2.show(getActivity(), errorMsg);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);

                dismissLoadingDialogs();
                ToastUtils2.show(getActivity(), error_msg);
            }

        });
    }

    /**
     * cancel the changed on the my modules,set my module to before edition.
     */
    public void cancelEditing() {
        // Does nothing before initData has created the adapter. Leaves edit mode without sending
        // the order to the server and reloads the server modules, whose reply rebuilds the grid.
        if (adapter != null) {
            inEditMode = false;
            mHeaderLayout.editManager(false);
            adapter.exitEditMode();
            refreshModules();
            if(toggleListener!=null)
                toggleListener.onToggleState(false);
        }
    }

    /**
     * confirm the changes to my modules
     */
    public void confirmEditing() {
        if (adapter != null) {
            // items is refilled from the adapter so it holds the confirmed order; the remaining
            // steps match cancelEditing.
            items.clear();
            items.addAll(adapter.getList());
            inEditMode = false;
            mHeaderLayout.editManager(false);
            adapter.exitEditMode();
            refreshModules();
            if(toggleListener!=null)
                toggleListener.onToggleState(false);
        }
    }

    /**
     * A header item for the category is inserted before its first match, and a category with no
     * items yields an empty list with no header. Example: categories [100, 200, 100] and category
     * 100 give [header 100, first item, third item].
     */
    public List<ManagerItem> filterByCategory(List<ManagerItem> items,int category){
        List<ManagerItem> list=new ArrayList<>();
        list.clear();
        boolean isFirst=true;
        for (int i = 0; i <items.size() ; i++) {
            ManagerItem item=items.get(i);
            if(category==item.getManageCategory()){
                if(isFirst){
                    list.add(new ManagerItem(category,true));
                    isFirst=false;
                }
                list.add(item);
            }

        }
        return list;
    }

}

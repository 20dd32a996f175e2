/*
 * Shows a full-screen, focusable search popup over an activity for finding shops, and lists the
 * results in a paged RecyclerView whose rows can open a store page, play or select device video,
 * or toggle a favorite. Typing reveals three option rows, and the position of the tapped row picks
 * the search type. Picking one stores the type and text, then starts a pull refresh that calls
 * searchDatas with a page offset kept in index. When scrolling stops, visible shops that report
 * devices but have none loaded are fetched in one request and patched into their rows. setList
 * supplies the token sent with those lookups and the shop list they also update.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.support.v7.widget.DividerItemDecoration;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceSelectEvent;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.module.shop.api.ShopApi;
import com.dallalix.teldatro.module.shop.api.ShopParams;
import com.dallalix.teldatro.module.videosetting.VideoSettingNavigator;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.storechoose.adapter2.ChangeShopListAdapter;
import com.dallalix.teldatro.storechoose.adapter2.ShopListAdapter;
import com.dallalix.teldatro.ui.activity.StoreHomeActivity;
import com.dallalix.teldatro.ui.fragment.ShopFragment;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.widgets.XEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ShopSearchPopWindowChange implements OnClickListener, RequestContext {

    /**
     * Host activity, used to inflate views, start screens, reach system services and show toasts,
     * and as the context of the search request callback.
     */
    private Activity activity;

    private StateView mStateView;

    /**
     * Adapter behind the result list. Its rows are reset on show, on each keystroke, on each
     * option tap and on every successful page, and patched in place when device lists arrive.
     */
    private ChangeShopListAdapter        newHomeShopListAdapter;
    private IShopSearchListener          listener;
    /**
     * Shop list given through setList. Device lookups copy fetched devices into matching entries
     * here, and the local filter in autoSearch searches it.
     */
    private List<FavorShop>              list         = new ArrayList<>();
    /**
     * Collects all server pages of the current search. Refresh clears it, each successful page
     * appends to it, and the adapter is then reset to the whole list, so the second page shows
     * rows 1 to 40.
     */
    private List<FavorShop>              searchList   = new ArrayList<>();
    private PopupWindow popupWindow;
    private XEditText   searchEdit;
    private TextView    cancel;
    private LinearLayout mOption;
    private TextView mCommentHint;
    private TextView mWorkCircleHint;
    private TextView mDeptHint;
    private String token;
    /**
     * Page size sent with each search request; the load-more handler moves index forward by the
     * same 20.
     */
    private static final int NUM = 20;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Offset of the next page for searchDatas. It is 0 on refresh and on the two screen buttons,
     * and grows by 20 per load-more, so the third page asks from 40.
     */
    private int index = 0;
    private ImageView iv4ScreenDevice;
    private ImageView iv4ScreenScence;
    private int type = -1;    //-1:初始无任何意义  0:按门店搜索 1:根据设备名称搜索  2:根据场景名称滤
    private String content = null;    //搜索内容
    /**
     * Set after the local filter jumps to the top. scrollToPosition may not pass through an idle
     * scroll state, so onScrolled uses this flag to run one device lookup for the new rows.
     */
    private boolean isMoveToPosition = false;

    public ShopSearchPopWindowChange(Activity activity) {
        this.activity = activity;
        View view = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.activity_shop_choose_search, null);
        // The last argument makes the popup focusable so the search field can take keyboard input.
        this.popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);

        // PopupWindow uses a non-null background to handle outside touches and the back key on
        // older platform versions.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Views must be bound before addEvents, which attaches listeners to the cancel text, the
        // search field and the two screen buttons.
        this.initViews(view);
        this.addEvents();
    }

    public void setListener(IShopSearchListener listener) {
        this.listener = listener;
    }

    public void setList(List<FavorShop> list, String token) {
        this.list = list;
        this.token = token;
    }
    /**
     * Binds the views, sets up the list with its adapter callbacks, and wires the option rows and
     * the refresh listeners.
     */
    protected void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.shop_choose_search_list);
        mStateView = (StateView) view.findViewById(R.id.shop_choose_search_stateview);
        searchEdit = (XEditText) view
                .findViewById(R.id.shop_choose_search_edit);
        cancel = (TextView) view
                .findViewById(R.id.shop_choose_search_cancel);
        mOption = (LinearLayout) view.findViewById(R.id.shop_search_options_layout);
        mCommentHint = (TextView) view.findViewById(R.id.shop_search_workcircle_hint_txt);
        mWorkCircleHint = (TextView) view.findViewById(R.id.shop_search_comment_hint_txt);
        iv4ScreenDevice = (ImageView) view.findViewById(R.id.iv_four_screen_device);
        iv4ScreenScence = (ImageView) view.findViewById(R.id.iv_four_screen_scence);
        mDeptHint = (TextView)view.findViewById(R.id.shop_search_dept_hint_txt);
        mRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.smart_refresh_layout);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Of the adapter callbacks, only item click, video and favor do any work; the others are
        // left empty.
        newHomeShopListAdapter = new ChangeShopListAdapter(activity, new ShopListAdapter.ShopListCallback() {
            @Override
            public void onItemClick(int itemPosition, FavorShop obj) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("INTENT_PARCEL_TAG", obj);
                Intent intent = new Intent(activity, StoreHomeActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }

            @Override
            public void onVideo(FavorShop obj, int devicePosition) {
                // In select mode 1 the tapped device is handed back through an EventBus
                // DeviceSelectEvent and the activity closes. An offline device (status other than
                // 1) only shows a toast and keeps the screen open. A null device skips the event
                // but still finishes.
                int select = ShopFragment.selectMode;
                if (select == 1) {
                    Device device = obj.getDevices().get(devicePosition);
                    if (device != null) {
                        if (device.getStatus() == 1) {
                            EventBus.getDefault().post(new DeviceSelectEvent(device.getName(), device.getUrl(), device
                                    .getId()));
                        }
                        else {
                            ToastUtils.showToast(BaseApplication.getAppContext(), BaseApplication
                                    .getAppContext().getResources().getString(R.string.device_offline));
                            return;
                        }
                    }
                    activity.finish();
                } else {
                    // In any other mode playback starts with the shop's full device list and the
                    // tapped position.
                    List<Device> devices = obj.getDevices();
                    IntentLauncher.startVideo(activity, devices, devicePosition,
                            obj.getName(), obj.getId());
                }
            }

            @Override
            public void onFavor(int itemPosition, ImageButton v, int instance, boolean isFavor) {
                // The listener is told first. Then the row's favored flag is set to the opposite
                // of isFavor, so true becomes false, and only the row at instance is redrawn.
                if (listener != null) {
                    listener.onFavor(itemPosition, v, isFavor);
                }
                if (isFavor) {
                    newHomeShopListAdapter.getList().get(instance).setFavored(false);
                    newHomeShopListAdapter.notifyItemChanged(instance);
                } else {
                    newHomeShopListAdapter.getList().get(instance).setFavored(true);
                    newHomeShopListAdapter.notifyItemChanged(instance);
                }
            }

            @Override
            public void onOrgClick() {

            }

            @Override
            public void onLabelClick() {

            }

            @Override
            public void onAtAll() {

            }

            @Override
            public void onDelete(int sectionPosition, ShopListObj obj) {

            }

            @Override
            public void onItemMultiClick(int position, FavorShop obj) {

            }


        });
        mRecyclerView.setAdapter(newHomeShopListAdapter);
        mRecyclerView.addOnScrollListener(getOnVisibleItemListener(manager));
        // Every dismissal, whether from the cancel text, an outside touch or dismiss(), is passed
        // on to the listener.
        this.popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });

        // Each child's index in the options layout becomes the search type, so the layout order
        // has to stay in step with the codes on the type field.
        for (int i = 0; i < mOption.getChildCount(); i++) {
            final int finalI = i;
            mOption.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOption.setVisibility(View.GONE);
                    //每次点击前都要清空RecyclerView
                    newHomeShopListAdapter.clearList();
                    newHomeShopListAdapter.notifyDataSetChanged();
                    type = finalI;
                    // The typed text is captured here, so later edits do not change what refresh
                    // and load-more request.
                    content = searchEdit.getXEditTextContent().toString();
                    ((InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // autoRefresh fires the refresh listener, which resets index and searchList
                    // before calling searchDatas.
                    mRefreshLayout.autoRefresh();
                }
            });
        }
        setRefreshListener();
    }

    protected void addEvents() {
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // Focus goes to the field up front, and show later opens the keyboard on it.
        searchEdit.getXEditText().requestFocus();
        textChange();
        iv4ScreenDevice.setOnClickListener(this);
        iv4ScreenScence.setOnClickListener(this);
    }

    /**
     * Matches shop names by case-insensitive substring and keeps list order, so 'ab' matches 'Abby
     * Store'. Returns an empty list when the key or the list is empty.
     */
    private List<FavorShop> searchShop(String searchKey, List<FavorShop> list) {
        List<FavorShop> shops = new ArrayList<>();
        if (StringUtils.isEmpty(searchKey) || CollectionUtils.isEmpty(list)) {
        }
        else {
            for (FavorShop shop : list) {
                if (shop.getName().toLowerCase().contains(searchKey.toLowerCase())) {
                    shops.add(shop);
                }
            }
        }
        return shops;
    }

    /**
     * Hides the keyboard and empties the list before closing, so the next show starts blank.
     */
    private void onBack() {
        if (searchEdit != null) {
            ToastUtils.hideKeyboard(activity, searchEdit.getXEditText());
        }
        newHomeShopListAdapter.clearList();
        newHomeShopListAdapter.notifyDataSetChanged();
        dismiss();
    }

    /**
     * Device lookups run when scrolling settles and once after the programmatic jump to the top;
     * the drag and fling states do nothing.
     */
    private OnScrollListener getOnVisibleItemListener(final LinearLayoutManager layoutManager) {
        return new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrollToGetDevices(layoutManager);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isMoveToPosition) {
                    isMoveToPosition = false;
                    scrollToGetDevices(layoutManager);
                }

            }
        };
    }

    /**
     * Builds a comma-separated list of ids for visible shops whose device count is above zero but
     * whose device list is empty, then requests them. For visible ids 5 and 9 the builder holds
     * ',5,9'. Positions are -1 when nothing is laid out, and the check skips that case.
     */
    private void scrollToGetDevices(LinearLayoutManager layoutManager) {
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        if (start >=0 && end >= 0) {
            StringBuilder depId = new StringBuilder();
            for (int i = start; i < end + 1; i++) {
                if (CollectionUtils.isEmpty(newHomeShopListAdapter.getItem(i).getDevices()) && newHomeShopListAdapter.getItem(i).getDeviceCount() > 0) {
                    depId.append(",");
                    depId.append(newHomeShopListAdapter.getItem(i).getId());
                }

            }
            // Drops the leading comma, so ',5,9' becomes '5,9'. On an empty builder nothing is
            // removed, and getDeviceList returns early on the empty string.
            depId.replace(0, 1, "");
            getDeviceList(depId.toString());
        }

    }

    /**
     * Posts the id list with the token, then merges the returned devices into both the backing
     * list and the adapter rows, redrawing each matched row.
     */
    private void getDeviceList(@NonNull String depId) {
        if (StringUtils.isEmpty(depId)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("depId", depId);
        HttpRequestHelper.post("service/getShopList.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                BaseNetData<BaseNetListData<FavorShop>> baseNetData = JSON
                        .parseObject(response, new TypeReference<BaseNetData<BaseNetListData<FavorShop>>>() {});
                // Nothing is applied unless the response parsed with a non-empty result and a
                // non-null shop list; onFailure does nothing.
                if (baseNetData != null && StringUtils.isNotEmpty(baseNetData.getResult())) {
                if (null == baseNetData.getData().getData()) return;
                // Shops without devices are dropped. Each remaining shop first updates the first
                // entry with the same id in list, on the computation thread. Then, on the main
                // thread, it updates the matching adapter row and emits that row's position, or -1
                // when no row matches, for example after a new search cleared the adapter.
                Flowable.fromIterable(baseNetData.getData().getData()).onBackpressureBuffer().filter(new Predicate<FavorShop>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull FavorShop favorShop) throws Exception {
                        return !CollectionUtils.isEmpty(favorShop.getDevices());
                    }
                }).doOnNext(new Consumer<FavorShop>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull FavorShop favorShop) throws Exception {
                        for (FavorShop store : list) {
                            if (store.getId() == favorShop.getId()) {
                                store.setDevices(favorShop.getDevices());
                                return;
                            }
                        }
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).map(new Function<FavorShop, Integer>() {
                    @Override
                    public Integer apply(@io.reactivex.annotations.NonNull FavorShop favorShop) throws Exception {
                        if (newHomeShopListAdapter.getItemCount() > 0) {
                            for (int i = 0; i < newHomeShopListAdapter.getItemCount(); i++) {
                                if (newHomeShopListAdapter.getItem(i).getId() == favorShop.getId()) {
                                    newHomeShopListAdapter.getItem(i).setDevices(favorShop.getDevices());
                                    return i;

                                }
                            }
                        }
                        return -1;
                    }
                })
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Integer position) throws Exception {
                                if (position != -1 ) {
                                    newHomeShopListAdapter.notifyItemChanged(position);
                                }
                            }
                        });

                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Closes the popup only when it is showing; the dismiss listener then notifies the listener.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Resets the popup for a new search: content state, empty field and empty list, then opens it
     * below v. The keyboard call is posted with a 200 ms delay, so it runs after the popup has
     * been shown.
     */
    public void show(View v) {
        mStateView.showContent();
        if (searchEdit != null) {
            searchEdit.setXEditTextContent("");
            searchEdit.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.showKeyboard(activity, searchEdit.getXEditText());
                }
            }, 200);
        }
        if (newHomeShopListAdapter != null) {
            newHomeShopListAdapter.clearList();
            newHomeShopListAdapter.notifyDataSetChanged();
        }
        popupWindow.update();
        popupWindow.showAsDropDown(v);
    }

    /**
     * On each edit, an empty field hides the options. Otherwise the list is cleared and the three
     * option labels are rebuilt from string resources, with the typed text colored.
     */
    private void textChange() {
        searchEdit.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (StringUtils.isEmpty(arg0)) {
                    mOption.setVisibility(View.GONE);
                    return;
                }
                else {
                    newHomeShopListAdapter.clearList();
                    newHomeShopListAdapter.notifyDataSetChanged();
                    mStateView.showContent();
                    mOption.setVisibility(View.VISIBLE);
                    SpannableString commentSpan = new SpannableString(
                            activity.getString(R.string.handover_search_shop_hint, arg0.toString()));
                    // The highlight spans the first occurrence of the typed text in the formatted
                    // label, so typing 'ab' into a label where it sits at offset 5 colors
                    // characters 5 up to 7.
                    commentSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_text_yellow_color)),
                            commentSpan.toString().indexOf(arg0.toString()), commentSpan.toString().indexOf(arg0.toString())
                                    + arg0.toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mCommentHint.setText(commentSpan);

                    SpannableString workCircleSpan = new SpannableString(
                            activity.getString(R.string.handover_search_device_hint, arg0.toString()));
                    workCircleSpan
                            .setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_text_yellow_color)),
                                    workCircleSpan.toString().indexOf(arg0.toString()), workCircleSpan.toString()
                                            .indexOf(arg0.toString()) + arg0.toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mWorkCircleHint.setText(workCircleSpan);

                    SpannableString deptSpan = new SpannableString(
                            activity.getString(R.string.handover_search_scene_hint, arg0.toString()));
                    deptSpan
                            .setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_text_yellow_color)),
                                    deptSpan.toString().indexOf(arg0.toString()), deptSpan.toString()
                                            .indexOf(arg0.toString()) + arg0.toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mDeptHint.setText(deptSpan);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }
        });
    }

    //参数 按门店搜索(0) 按设备(1) 按场景(2) 及要搜索的内容
    private void searchDatas(int type, String searchContent, final boolean searchFromIsDevice) {
        // Requests one page of NUM results, starting at index, for the given type and text. With
        // searchFromIsDevice set, a result opens the video split screen (or shows a toast when
        // empty) and leaves the list alone. Otherwise the page is appended to searchList and
        // shown.
        this.type = type;
        this.content = searchContent;
        ShopApi.getInstance().searchShops(ShopParams.buildSearchParams(this, type, searchContent,
                NUM, index), new LoadingCallback<List<FavorShop>>(activity, true) {
            @Override
            protected void onSuccess(List<FavorShop> data, Integer totalNum) {
                super.onSuccess(data, totalNum);
                if (searchFromIsDevice) {
                    if (CollectionUtils.isEmpty(data)) {
                        ToastUtils.showToast(activity, activity.getString(R.string.no_search_device_data));
                    }
                    else {
                        ArrayList<FavorShop> arrays = new ArrayList<>();
                        arrays.addAll(data);
                        VideoSettingNavigator.openVideoSplitList(activity, arrays);
                    }
                }
                else {
                    try {
                        // Both finish calls run whether the page came from refresh or from
                        // load-more; the one not in progress has nothing to stop.
                        mRefreshLayout.finishLoadmore();
                        mRefreshLayout.finishRefresh();
                        // An empty page after the first means the end was reached. An empty first
                        // page shows a message chosen by type.
                        if (!CollectionUtils.isEmpty(data)) {
                            searchList.addAll(data);
                            newHomeShopListAdapter.clearList();
                            newHomeShopListAdapter.setList(searchList);
                            newHomeShopListAdapter.notifyDataSetChanged();
                            // Load-more stays enabled until the adapter holds totalNum rows. With
                            // totalNum 45, the pages bring 20, 40 and then 45 rows, and the third
                            // page turns it off.
                            if (newHomeShopListAdapter.getItemCount() == totalNum) {
                                mRefreshLayout.setEnableLoadmore(false);
                            }
                            else {
                                mRefreshLayout.setEnableLoadmore(true);
                            }
                            mStateView.showContent();
                        }
                        else {
                            if (index > 0) {
                                ToastUtils.showToast(activity,"没有更多数据啦");
                            }
                            else {
                                if (type == 0) {
                                    mStateView.showEmptyWithMsg(R.string.loading_shop_no);
                                }
                                else if (type == 1) {
                                    mStateView.showEmptyWithMsg(R.string.loading_device_no);
                                }
                                else {
                                    mStateView.showEmptyWithMsg(R.string.loading_scene_no);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            protected void onSuccessError(String code, String data) {
                super.onSuccessError(code, data);
                // Server and network errors still end the refresh and load-more indicators, then
                // show the message as a toast.
                try {
                    mRefreshLayout.finishLoadmore();
                    mRefreshLayout.finishRefresh();
                    ToastUtils.showToast(activity, data);
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                try {
                    mRefreshLayout.finishLoadmore();
                    mRefreshLayout.finishRefresh();
                    ToastUtils.showToast(activity, error_msg);
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Refresh restarts the current search from offset 0 with empty results, while load-more keeps
     * searchList and asks for the next 20. Both reuse the type and content stored when the search
     * began.
     */
    private void setRefreshListener(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 0;
                searchList.clear();
                newHomeShopListAdapter.clearList();
                searchDatas(type, content, false);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                index = index + 20;
                searchDatas(type, content, false);
            }
        });
    }

    /**
     * 自动完成搜索
     */
    private void autoSearch() {
        // Waits 600 ms after the last keystroke and clears the list for each settled value. It
        // drops text that is empty once whitespace is removed, then filters list locally.
        // switchMap drops an earlier search when newer text arrives.
        RxTextView.textChanges(searchEdit.getXEditText()).debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull CharSequence charSequence) throws Exception {
                        if (newHomeShopListAdapter != null) {
                            newHomeShopListAdapter.clearList();
                            newHomeShopListAdapter.notifyDataSetChanged();
                            mStateView.showContent();
                        }
                        // All whitespace is removed before this check and before matching, so 'a
                        // b' searches for 'ab'.
                        return !StringUtils.isEmpty(charSequence.toString().replaceAll("\\s*", ""));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).switchMap(new Function<CharSequence, ObservableSource<List<FavorShop>>>() {
            @Override
            public ObservableSource<List<FavorShop>> apply(@io.reactivex.annotations.NonNull CharSequence charSequence) throws Exception {
                // The innermost subscribeOn decides where this source subscribes, so the loading
                // state is shown on the main thread.
                return Observable.just(charSequence.toString().replaceAll("\\s*", "")).doOnNext(
                        new Consumer<String>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull String s)
                                    throws Exception {
                                mStateView.showLoading();
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation())
                        .map(new Function<String, List<FavorShop>>() {

                            @Override
                            public List<FavorShop> apply(
                                    @io.reactivex.annotations.NonNull String s)
                                    throws Exception {
                                return searchShop(s, list);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FavorShop>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<FavorShop> customers)
                            throws Exception {
                        // A hit replaces searchList with the matches, shows them and jumps to the
                        // top. It also sets isMoveToPosition so the visible shops get their
                        // devices fetched.
                        if (!CollectionUtils.isEmpty(customers)) {
                            if (newHomeShopListAdapter != null) {
                                searchList = customers;
                                newHomeShopListAdapter.clearList();
                                newHomeShopListAdapter.setList(searchList);
                                newHomeShopListAdapter.notifyDataSetChanged();
                                mStateView.showContent();
                                isMoveToPosition = true;
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                        else {
                            mStateView.showEmptyWithMsg(R.string.loading_shop_no);
                        }
                    }
                });
    }

    /**
     * Returns no task key for requests made with this context.
     */
    @Override
    public String getHttpTaskKey() {
        return null;
    }

    /**
     * Callbacks for the host: dismissal, favor taps and a video callback.
     */
    public interface IShopSearchListener {
        void onDismiss();

        void onFavor(int itemPosition, ImageButton v, boolean isFavor);

        void onVideo(FavorShop obj, int videoPosition);
    }

    /**
     * Each screen button runs a type 1 or type 2 search from offset 0 with the current text in
     * device mode, so results open the video split screen instead of the list. The keyboard is
     * then toggled.
     */
    @Override
    public void onClick(View v) {
        if (v == iv4ScreenDevice) {       //监控按钮
            type = 1;
            index = 0;
            content = searchEdit.getXEditTextContent().toString();
            searchDatas(type, content, true);
            ((InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }else if (v == iv4ScreenScence) {    //四分屏场景按钮
            type = 2;
            index = 0;
            content = searchEdit.getXEditTextContent().toString();
            searchDatas(type, content, true);
            ((InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}

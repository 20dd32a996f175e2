/*
 * Lists the current user's shop tags in a RecyclerView and keeps that list current: it loads once
 * half a second after the listeners are set up, again on pull-to-refresh and on every
 * ShopTagRefreshEvent. The last successful result is kept in shops, which both fills the adapter
 * and is what the header's right button sends to LabelSubscribeActivity as a list of
 * SubscribeEntity. Tapping a shop opens its video. The EventBus registration lasts from onCreate
 * to onDestroy, so it outlives the view, which is inflated once and reused.
 */
package com.dallalix.teldatro.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ShopTagRefreshEvent;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.activity.LabelSubscribeActivity;
import com.dallalix.teldatro.ui.adapter.ShopTagAdapter2;
import com.dallalix.teldatro.ui.adapter.ShopTagRecyclerAdapter;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.util.IntentLauncher;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.StupidHeaderLayout;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshListView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentNewMessage extends BaseSwipeFragment {

    public static final String TAG = FragmentNewMessage.class.getSimpleName();

    @Bind(R.id.shop_header_layout)
    public StupidHeaderLayout mHeaderLayout;

    @Bind(R.id.newmessage_p2r_listview)
    public PullToRefreshListView mP2rLayout;

    @Bind(R.id.newmessage_rootlayout)
    public LinearLayout mRootLayout;

    @Bind(R.id.newmessage_shop_list)
    RecyclerView mTagShopRec;

    private ShopTagRecyclerAdapter shopAdapter;

    private View rootView;

    /**
     * Last tag list returned with a success code; never null, as a null result is swapped for an
     * empty list.
     */
    private List<UserShopTagModel> shops = new ArrayList<UserShopTagModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated only on the first call; later calls hand back the same view with its existing
        // children.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_newmessage, container, false);
        }
        // A reused view may still be attached to its old container, and Android refuses to add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void initData() {
        mTagShopRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initListeners() {
        mHeaderLayout.initRightMoreStyle(getString(R.string.fragment_home));
        mHeaderLayout.setRightMoreDtDrawable(R.drawable.public_icon_set_o);
        mHeaderLayout.setOnHeaderClickListener(new StupidHeaderLayout.onHeaderClickListener() {

            @Override
            public void onSearchClick() {
            }

            @Override
            public void onRightDtClick() {
                List<SubscribeEntity> entitys = new ArrayList<>();
                // Each tag becomes a SubscribeEntity with its numeric id as a string and its tag
                // name; an empty shops list sends an empty list.
                for (int i = 0; i < shops.size(); i++) {
                    SubscribeEntity entity = new SubscribeEntity();
                    entity.setId(String.valueOf(shops.get(i).getId()));
                    entity.setName(shops.get(i).getTagName());
                    entitys.add(entity);
                }
                Bundle bundle = new Bundle();
                // entitys is an ArrayList, which is Serializable, so the cast holds.
                bundle.putSerializable("list", (Serializable) entitys);
                openActivityWithExtras(LabelSubscribeActivity.class, bundle);
            }

            @Override
            public void onLeftDtClick() {
            }

            @Override
            public void onFavorClick(boolean selected) {
            }

            @Override
            public void onDoubleClick() {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Orientation 1 is vertical, so the dividers run horizontally between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1);
        mTagShopRec.setLayoutManager(layoutManager);
        // Items keep a fixed size, and the next line turns off change animations so a rebound row
        // does not cross-fade.
        mTagShopRec.setHasFixedSize(true);
        ((SimpleItemAnimator) mTagShopRec.getItemAnimator()).setSupportsChangeAnimations(false);
        shopAdapter = new ShopTagRecyclerAdapter(hostActivity);
        mTagShopRec.addItemDecoration(itemDecoration);
        mTagShopRec.setAdapter(shopAdapter);
        shopAdapter.setListener(new ShopTagAdapter2.ShopSelectListener() {

            @Override
            public void onItemClick(FavorShop shop) {
                openShopVideo(shop);
            }
        });
        // The first load waits 500 ms on the handler while the refresh indicator is switched on at
        // once below; the request's callbacks turn it off again when it ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadShops();
            }
        }, 500);
        setRefreshing(true);
    }

    @Override
    protected void onFragmentVisible() {
        Log.v("fragnew", "onRealResume");
    }

    @Override
    protected void onFragmentInvisible() {

    }

    /**
     * EventBus delivers this on the main thread, which loadShops needs since it touches the
     * adapter first; any non-null event triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopTagRefreshEvent event) {
        if (event != null) {
            loadShops();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Pull-to-refresh: the base class handling runs first, then a full reload.
     */
    @Override
    public void onRefresh2() {
        super.onRefresh2();
        loadShops();
    }

    /**
     * The adapter is emptied before the request, so the list stays empty if the request fails, if
     * the server returns no tags or if there is no current user; shops itself changes only on a
     * success code.
     */
    public void loadShops() {
        shopAdapter.clearList();
        shopAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams();
        if (getCurrentUser() == null) {
            return;
        }
        params.put("token", getCurrentUser().getToken());
        HttpRequestHelper.requestWithFlag(false, "service/getUserShopTags.action",
                params, new HttpResponseCallback() {

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Logger.log(TAG,
                                "code --> " + errorNo + " msg --> " + strMsg);
                        // Failure only stops the refresh indicator; shops keeps its earlier value,
                        // so the header button still sends the old tags.
                        setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Object t) {
                        handleResponse((String) t);
                    }

                    private void handleResponse(String t) {
                        Logger.log(TAG, t);
                        ApiResponse apiResponse = ResponseParser
                                .getInstance().parseUserShopTagList(hostActivity, t);
                        if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                            // The field is replaced only on success. A null or empty result leaves
                            // the adapter as cleared, but shops still takes the new value, or an
                            // empty list when the result is null.
                            shops = (List<UserShopTagModel>) apiResponse.getData().getList();
                            if (shops == null) {
                                shops = new ArrayList<UserShopTagModel>();
                            }
                            if (!CollectionUtils.isEmpty(shops)) {
                                shopAdapter.clearList();
                                shopAdapter.addList(shops);
                                shopAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On an error code the server's message is shown and the
                            // pull-to-refresh list is told the refresh is over;
                            // setRefreshing(false) below runs for both branches.
                            ToastUtils.show(hostActivity, apiResponse.getData()
                                    .getMessage());
                            mP2rLayout.onRefreshComplete();
                        }
                        setRefreshing(false);
                    }
                });
    }

    @Override
    protected void handleMessage2(Message msg) {
    }

    @Override
    public void onHttpResult(NetworkResponse.NetworkError error) {

    }

    /**
     * A shop without devices only gets a snackbar; otherwise the video starts with the whole
     * device list at index 0, plus the shop's name and id.
     */
    private void openShopVideo(FavorShop shop) {
        List<Device> devices = shop.getDevices();
        if (CollectionUtils.isEmpty(devices)) {
            com.dallalix.teldatro.util.ToastUtils.showSnackbar(mRootLayout,
                    getString(R.string.problem_operate_video_error));
            return;
        }
        IntentLauncher.startVideo(getActivity(), devices, 0,
                shop.getName(), shop.getId());
    }

    @Override
    public void onDestroyView() {
        // Nothing is released here; rootView stays referenced for the next onCreateView.
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; after this no refresh events arrive.
        EventBus.getDefault().unregister(this);
    }
}

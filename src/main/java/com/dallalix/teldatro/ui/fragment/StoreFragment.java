/*
 * Runs the store screen: a four-page ViewPager tied to a scrolling tab indicator, a city picker
 * popup and a popup listing the cached favourite shops. initData builds the popups and the page
 * fragments, and initViews attaches the click handlers that open them. Picking a city stores its
 * id and posts a StoreItemCityModel on EventBus, which this fragment also receives to relabel the
 * city button. Toggling a favourite in the search popup calls the add or delete service. On
 * success it swaps the icon and posts a SelectionState so other subscribers can update.
 */
package com.dallalix.teldatro.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.storechoose.state.SelectionState;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.util.BeanReflector;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.City;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.ShopCategory;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.storechoose.model.StoreItemCityModel;
import com.dallalix.teldatro.storechoose.ui.fragment.StoreListFragment;
import com.dallalix.teldatro.storechoose.ui.fragment.StoreOrganizationFragment;
import com.dallalix.teldatro.storechoose.ui.fragment.StoreTagFragment;
import com.dallalix.teldatro.ui.adapter.TextViewPagerAdapter;
import com.dallalix.teldatro.widgets.CityInfoPopWindow;
import com.dallalix.teldatro.widgets.InfoPopWindow;
import com.dallalix.teldatro.widgets.ShopSearchPopWindowChange;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.FavorShopCache;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreFragment extends BaseRefreshFragment {

    /**
     * Prefixes the log lines written by the favourite request callbacks.
     */
    private final String TAG = StoreFragment.class.getSimpleName();

    private InfoPopWindow categoryPopWindow = null;
    private CityInfoPopWindow cityPopWindow = null;

    /**
     * Starts as the "all" label and takes the name of each category later picked in
     * categoryPopWindow.
     */
    private String selectedCategoryName = null;
    private List<ShopCategory> categories = new ArrayList<>();

    @Bind(R.id.shop_header_layout)
    RelativeLayout headRl;

    @Bind(R.id.shop_header_none)
    View mTopView;

    @Bind(R.id.fragment_shop_list_search_btn)
    LinearLayout mSearchBtn;

    @Bind(R.id.sv_store_tab_select)
    ScrollIndicatorView storeSelectSv;

    @Bind(R.id.vp_store_tab_page)
    ViewPager storePageVp;

    @Bind(R.id.tv_store_head_select)
    TextView citySelectTv;


    /**
     * Stays -1 until a city is picked, and that value is what the city popup receives if it is
     * opened before any pick.
     */
    private int cityId = -1;

    /**
     * Recomputed from cityId through formatCityId on every city pick.
     */
    private String cityCode;

    String[] tabTitles;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private IndicatorViewPager indicatorViewPager;
    private TextViewPagerAdapter tabAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_list_change;
    }

    @Override
    protected void initData() {


        initPopWindows();

        // The four titles are listed in the same order as the four fragments added below, and the
        // adapter receives both arrays.
        tabTitles = new String[]{getString(R.string.all), getString(R.string.tab_favor), getString(R.string.contact_org), getString(R.string.label)};

        StoreListFragment storeListFragment = StoreListFragment.newInstance(false);
        final StoreListFragment storeListFavorFragment = StoreListFragment.newInstance(true);
        // Whenever the full shop list reports a change, the favourites page gets the new data
        // through updateFavorList. This keeps the two StoreListFragment instances in step.
        storeListFragment.setStoreListListener(new StoreListFragment.OnShopListChangeListener() {
            @Override
            public void onListChanged(List<FavorShop> datas) {
                storeListFavorFragment.updateFavorList(datas);
            }
        });


        fragments.add(storeListFragment);
        fragments.add(storeListFavorFragment);
        fragments.add(new StoreOrganizationFragment());
        fragments.add(new StoreTagFragment());

        // With four pages and a limit of 4, no page is ever out of range, so all four fragments
        // stay created while the user swipes between them.
        storePageVp.setOffscreenPageLimit(4);
        storeSelectSv.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.main_text_yellow_color),
                getResources().getColor(R.color.main_text_black_color)));
        storeSelectSv.setScrollBar(new ColorBar(getActivity(),
                getResources().getColor(R.color.main_text_yellow_color), 4));
        // IndicatorViewPager links the tab strip and the pager, so tapping a tab and swiping a
        // page move each other.
        indicatorViewPager = new IndicatorViewPager(storeSelectSv, storePageVp);
        tabAdapter = new TextViewPagerAdapter(getActivity(),
                getChildFragmentManager(), fragments, tabTitles);
        indicatorViewPager.setAdapter(tabAdapter);

        // Called last in initData, after the pager setup; searchPopWindow stays null until then.
        initSearchPopWindow();
    }

    @Override
    protected void initViews() {


        // Toggles the city popup. When it is closed, refreshShow opens it under headRl with the
        // current user's token and the last picked cityId.
        citySelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cityPopWindow stays null when initPopWindows returned early without a user, so a
                // click here is then ignored.
                if (cityPopWindow == null) {
                    return;
                }
                if (cityPopWindow.isShowing()) {
                    cityPopWindow.dismiss();
                } else {
                    cityPopWindow.refreshShow(headRl, getCurrentUser().getToken(), cityId);
                }
            }
        });

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns at once when isFastClick(600L) is true, so a burst of taps does not
                // re-query the database and reopen the popup.
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }

                try {
                    // Each click clears favorShops and reloads it from the cached favourites.
                    favorShops.clear();
                    // Each cache row is turned into a FavorShop by BeanReflector. Any exception is
                    // only printed, so favorShops may hold just the rows converted before the
                    // failure.
                    List<FavorShopCache> caches = DbManager.getInstance(hostActivity).queryFavorShops();
                    if (caches != null) {
                        for (FavorShopCache c : caches) {
                            favorShops.add(BeanReflector.newInstanceFromMap(FavorShop.class, c));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The popup is filled and shown under mTopView only when at least one favourite
                // was loaded. With no favourites the click does nothing visible.
                if (!CollectionUtils.isEmpty(favorShops)) {
                    searchPopWindow.setList(favorShops, getCurrentUser().getToken());
                    searchPopWindow.show(mTopView);
                }



            }
        });
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, since it writes to a view. It receives
     * the StoreItemCityModel this fragment posts when a city is picked, and any other poster's as
     * well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreItemCityModel model) {
        citySelectTv.setText(model.city.getText());
    }


    @Override
    protected void handleMessage3(Message msg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }


    private void initPopWindows() {
        // Seeds the category list with an "all" entry at index 0 before the list is given to
        // InfoPopWindow.
        selectedCategoryName = getString(R.string.all);
        categories.add(0, new ShopCategory(100, 10000, getString(R.string.all)));

        categoryPopWindow = new InfoPopWindow(getActivity(), categories);
        categoryPopWindow.setListener(new InfoPopWindow.IPopWindowActionListener() {
            @Override
            public void onGetInfoItem(String name, int position) {
                selectedCategoryName = name;
            }

            @Override
            public void onDismiss() {
            }
        });

        // Without a logged-in user no city popup is built, and the city button's handler then
        // ignores clicks.
        User user = getCurrentUser();
        if (user == null) {
            return;
        }

        cityPopWindow = new CityInfoPopWindow(getActivity(), user.getToken(), new CityInfoPopWindow.IPopWindowActionListener() {
            @Override
            public void onGetInfoItem(City city) {
                // cityId is saved for the next refreshShow, and cityCode is derived from it. The
                // event carries the index of the tab that is current at the moment of the pick.
                cityId = city.getId();
                cityCode = formatCityId(cityId);
                EventBus.getDefault().post(new StoreItemCityModel(storeSelectSv.getCurrentItem(), city));
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    // Strips up to two trailing "00" groups from the city id
    private String formatCityId(int cityID) {
        // Worked examples: 110000 becomes "1100" and then "11"; 110100 becomes "1101" and stops; 5
        // stays "5". A third trailing "00" is left in place.
        String str = String.valueOf(cityID);

        String result0 = str;

        if (result0.endsWith("00")) {
            result0 = result0.substring(0, result0.length() - 2);
        }
        if (result0.endsWith("00")) {
            result0 = result0.substring(0, result0.length() - 2);
        }
        return result0;
    }

    /**
     * Created by initSearchPopWindow and shown by the search button handler.
     */
    private ShopSearchPopWindowChange searchPopWindow = null;
    /**
     * Refilled from the database on each search click; onFavor reads it only to check that it is
     * not empty.
     */
    private List<FavorShop> favorShops = new ArrayList<>();

    private void initSearchPopWindow() {
        searchPopWindow = new ShopSearchPopWindowChange(getActivity());
        searchPopWindow.setListener(new ShopSearchPopWindowChange.IShopSearchListener() {
            @Override
            public void onVideo(FavorShop shop, int position) {
                playShopVideo(shop, position);
            }

            @Override
            public void onFavor(int position, ImageButton ibFavor, boolean isFavor) {
                // Favour taps are ignored while no favourites are loaded.
                if (CollectionUtils.isEmpty(favorShops)) {
                    return;
                }

                // isFavor reports the current state, so true removes the favourite and false adds
                // it.
                if (isFavor) {
                    // The popup passes the shop's id (its list's onFavor gives shop.getId()), the
                    // id sent to the server and in SelectionState.
                    removeFavor(position, ibFavor);
                } else {
                    addFavor(position, ibFavor);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * Hands the shop's devices, the tapped position, the shop name and the shop id to
     * IntentLauncher.startVideo.
     */
    private void playShopVideo(FavorShop shop, int position) {

        List<Device> devices = shop.getDevices();

        IntentLauncher.startVideo(getActivity(), devices, position, shop.getName(), shop.getId());
    }

    /**
     * Sends the id and the user token to service/deleteFavorShop.action. On CODE_SUCCESS it shows
     * the not-favourite icon, if a button was given, and posts SelectionState(id, false).
     * CODE_FAILURE shows a toast, and any other code does nothing.
     */
    private void removeFavor(final int favorIntId, final ImageButton ibFavor) {
        RequestParams params = new RequestParams(this);
        params.put("id", favorIntId);
        params.put("token", getCurrentUser().getToken());

        HttpRequestHelper.sendRequest("service/deleteFavorShop.action", params, new HttpResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int code, String msg) {
                // A transport failure is logged with its code and the server message, and that
                // message is shown to the user as is.
                Logger.log(TAG, "code --> " + code + " msg --> " + msg);

                ToastUtils2.show(getActivity(), msg);
            }

            @Override
            public void onSuccess(Object data) {
                // The callback's data arrives as an Object and is treated as the raw response
                // string before it is parsed.
                String response = (String) data;
                Logger.log(TAG, response);
                ApiResponse<BaseOperateEntity> apiResponse =
                        ResponseParser.getInstance().parseBaseOperate(getActivity(), response);

                if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                    if (ibFavor != null) {
                        ibFavor.setImageResource(R.drawable.store_icon_unfav);
                    }
                    EventBus.getDefault().post(new SelectionState(favorIntId, false));

                } else if (apiResponse.getCode() == ApiResponse.CODE_FAILURE) {
                    ToastUtils2.show(getActivity(), getString(R.string.unfavor_fail_message));
                }
            }
        });
    }

    /**
     * Mirrors removeFavor against service/addFavorShop.action. On success it shows the favourite
     * icon and posts SelectionState(id, true), and on CODE_FAILURE it shows the favour-failed
     * toast.
     */
    private void addFavor(final int favorIntId, final ImageButton ibFavor) {
        RequestParams params = new RequestParams(this);
        params.put("id", favorIntId);
        params.put("token", getCurrentUser().getToken());

        HttpRequestHelper.sendRequest("service/addFavorShop.action", params, new HttpResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.log(TAG, "code --> " + code + " msg --> " + msg);

                ToastUtils2.show(getActivity(), msg);
            }

            @Override
            public void onSuccess(Object data) {
                String response = (String) data;
                Logger.log(TAG, response);
                ApiResponse<BaseOperateEntity> apiResponse =
                        ResponseParser.getInstance().parseBaseOperate(getActivity(), response);

                // Only CODE_SUCCESS changes the icon, so a rejected request leaves the button in
                // its old state.
                if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                    if (ibFavor != null) {
                        ibFavor.setImageResource(R.drawable.store_icon_fav);
                    }
                    EventBus.getDefault().post(new SelectionState(favorIntId, true));

                } else if (apiResponse.getCode() == ApiResponse.CODE_FAILURE) {
                    ToastUtils2.show(getActivity(), getString(R.string.favor_fail_message));
                }
            }


        });
    }
}

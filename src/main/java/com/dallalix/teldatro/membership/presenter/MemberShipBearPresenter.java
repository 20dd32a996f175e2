/*
 * Presenter for a ShopListView that builds icon tabs from resource arrays and picks which shop to
 * show. initialize must run first with a non-null context, because loadTabEntities reads the name
 * and icon arrays it fills. loadShop shows the shop stored as JSON in StatisticsPrefs under a
 * fixed key and the current user's token; with no usable stored shop, it falls back to the first
 * shop the server returns. saveShop writes that same entry, so the shop saved there is what
 * loadShop shows next time. Exceptions from view calls are caught and printed rather than thrown.
 */
package com.dallalix.teldatro.membership.presenter;

import android.content.Context;
import android.util.Log;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.view.ShopListView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.TabEntity;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StatisticsPrefs;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.OptionFormatter;

import java.util.ArrayList;
import java.util.List;

public class MemberShipBearPresenter extends BasePresenter<ShopListView> {

    private static final String TAG = "MemberShipBearPresenter";

    /**
     * names, unselectedIcons and selectedIcons are parallel by index; all three stay null until
     * initialize runs with a context.
     */
    private String[] names;
    private int[] unselectedIcons;
    private int[] selectedIcons;
    private Object cache;
    private Context context2;
    /**
     * The context supplies resources, strings and the prefs store for every method here.
     */
    public MemberShipBearPresenter(Context context) {
        this.context2 = context;
    }

    @Override
    public void initialize() {
        if (context2 != null) {
            names = getNames();
            // The icons are read as integer arrays; entry i of each array belongs to names[i].
            unselectedIcons = context2.getResources().getIntArray(R.array.member_ship_bear_unselect);
            selectedIcons = context2.getResources().getIntArray(R.array.member_ship_bear_select);
        }
    }


    public String[] getNames() {
        return context2.getResources().getStringArray(R.array.member_ship_bear_names);
    }



    /**
     * Builds one tab per name, pairing it with the selected and unselected icons at the same
     * index. For example, three names need at least three entries in each icon array, or the loop
     * throws ArrayIndexOutOfBoundsException.
     */
    public void loadTabEntities(){
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        if (context2 == null) {
            try {
                Log.e(TAG, "getTabEntity: context is null");
                getView().showMessage(context2.getString(R.string.error_please_again));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            for (int i = 0; i < names.length; i++) {
                tabEntities.add(new TabEntity(names[i], selectedIcons[i], unselectedIcons[i]));
            }
            try {
                // An exception from the view call is printed and not passed on.
                getView().showFilterTabs(tabEntities);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Uses the cached shop if one was saved, otherwise asks the server
    public void loadShop(final RequestContext requestContext) {
        try {
            // Keying the stored shop by the user's token keeps each user's choice apart; a missing
            // entry returns "", which counts as blank and leads to the server request.
            String string = StatisticsPrefs.getStringPrefIn(context2, "SHOP_MEMBER_SHIP_BEAR_SHOP", SessionHelper.getCurrentUser().getToken(), "");
            if (!StringUtils.isBlank(string)) {
                try {
                    // Both JSON that fails to parse and a null parse result lead to the network
                    // fallback, so a damaged cache entry never blocks the screen.
                    ShopListObj shopListObj = OptionFormatter.fromJson(string, ShopListObj.class);
                    if (shopListObj != null) {
                        getView().showShopList(shopListObj);
                    } else {
                        fetchShopFromNetwork(requestContext);
                    }
                } catch (Exception e) {
                    fetchShopFromNetwork(requestContext);
                }
            } else {
                fetchShopFromNetwork(requestContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the user's shop list and shows only its first shop. An empty or null list, a server
     * error result or a transport failure all show the same "select again" string. The result is
     * not stored; only saveShop writes the cache entry.
     */
    private void fetchShopFromNetwork(RequestContext requestContext) {
        VipApi.getInstance().getUserShopList(VipApiParams.defaultVipList(requestContext), new LoadingCallback(){
            @Override
            protected void onSuccess(Object model) {
                // The model is cast to a raw List, and its elements are taken to be ShopListObj.
                handleShopList((List)model);
            }

            protected void handleShopList(List<ShopListObj> data) {
                // The data goes to the base callback before the view is updated.
                super.onSuccess(data);
                try {
                    if(data!=null && data.size()>0){
                        getView().showShopList(data.get(0));
                    }else{
                        getView().showError(context2.getString(R.string.member_ship_select_again));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String resultCode, String errorMessage) {
                super.onSuccessError(resultCode, errorMessage);
                try {
                    getView().showError(context2.getString(R.string.member_ship_select_again));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showError(context2.getString(R.string.member_ship_select_again));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the shop as JSON under the same key and token that loadShop reads, then shows it. If
     * getting the token, serialising or storing throws, the view is not given the shop and shows
     * the select-error string instead.
     */
    public void saveShop(final ShopListObj shop) {
        try {
            StatisticsPrefs.setStringPrefIn(context2, "SHOP_MEMBER_SHIP_BEAR_SHOP", SessionHelper.getCurrentUser().getToken(), OptionFormatter.toJson(shop));
            getView().showShopList(shop);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                getView().showError(context2.getString(R.string.member_ship_select_error));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


}

/*
 * Serves the loss-prevention screen in two ways. It fetches prevention results for a group and
 * time range from VipApi, and it reads and writes a per-user list of shop ids kept in
 * StatisticsPrefs. saveStopLossShops stores a comma-separated string under a key made of a fixed
 * prefix plus the current user's token. loadStopLossShops reads that same key, turns each piece
 * into a FavorShop holding only its id, and shows them. Both must run under the same logged-in
 * user, since a different token names a different key.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.PreventionResult;
import com.dallalix.teldatro.membership.view.PreventionView;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StatisticsPrefs;
import com.dallalix.teldatro.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StopLossPresenter extends BasePresenter<PreventionView> {


    /**
     * 获取流失预防信息
     */
    public void loadPreventionResults(RequestContext requestContext, String groupId, String start, String end) {
        // groupId, start and end go to departmentTimeRange unchanged; their format is not checked
        // here.
        VipApi.getInstance().getPreventionList(VipApiParams.departmentTimeRange(requestContext, groupId, start, end), new LoadingCallback() {
            @Override
            protected void onSuccess(Object stat) {
                // The cast is outside the try, so a payload of another type is not caught here. On
                // success the base handler runs before the view gets the list.
                onPreventionResultsLoaded((List<PreventionResult>) stat);
            }

            protected void onPreventionResultsLoaded(List<PreventionResult> results) {
                super.onSuccess(results);
                try {
                    getView().showPreventionResults(results);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String timestamp, String errorMsg) {
                super.onSuccessError(timestamp, errorMsg);
                try {
                    // Here the timestamp is forwarded to the view together with the message, as
                    // the title argument.
                    getView().showMessageTitled(timestamp, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    // Both the status code and the message reach the view.
                    getView().showResultWithCode(statusCode, errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 加载流失预防店铺
     */
    public void loadStopLossShops() {

        try {

            // The key must match the one written by saveStopLossShops exactly. An absent key
            // returns the empty default.
            String shopList = StatisticsPrefs.getStringPref(getContext(), "MEMBER_SHIP_STOP_LOSS_SHOP_LIST" + SessionHelper.getCurrentUser().getToken(), "");

            if (!StringUtils.isBlank(shopList)) {
                // The stored text must be comma-separated integers with no spaces. "12,7" gives
                // two shops with ids 12 and 7, while "12, 7" makes parseInt throw on " 7" and ends
                // in the catch below.
                String[] shopCodes = shopList.split(",");
                ArrayList<FavorShop> favorShops = new ArrayList<>();
                for (String shopCode : shopCodes) {
                    FavorShop favorShop = new FavorShop();
                    // Only the id is set on each FavorShop; no other field is filled here.
                    favorShop.setId(Integer.parseInt(shopCode));
                    favorShops.add(favorShop);
                }
                getView().showFavorShops(favorShops);
            } else {
                // A blank stored value and any exception during loading, such as an id that does
                // not parse, both end in this same error message.
                getView().showMessage(getContext().getString(R.string.member_ship_stop_loss_get_shop_error));
            }

        } catch (Exception e) {
            // Showing the message can itself fail, so it gets its own try, and the original
            // exception is printed afterwards.
            try {
                getView().showMessage(getContext().getString(R.string.member_ship_stop_loss_get_shop_error));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }


    /**
     * 保存店铺列表
     */
    public void saveStopLossShops(String shopList) {
        // The string is stored as given, with no validation, and overwrites any earlier list for
        // this user. Callers must pass comma-separated integer ids that loadStopLossShops can
        // parse.
        StatisticsPrefs.setStringPref(getContext(), "MEMBER_SHIP_STOP_LOSS_SHOP_LIST" + SessionHelper.getCurrentUser().getToken(), shopList);
    }

    @Override
    public void initialize() {

    }

}

/*
 * Searches shops by keyword through VipApi and shows the returned FavorShop list in a
 * FavorShopView, routing server errors to showMessage and transport failures to showError.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.membership.view.FavorShopView;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

import static com.dallalix.teldatro.networkApi.request.VipApiParams.byName;

/**
 * 加载喜欢店铺的P
 */

public class FavorShopPresenter extends BasePresenter<FavorShopView> {

    /**
     * 加载店铺
     * @param keyword  关键字
     */
    public void loadFavorShops(RequestContext requestContext,String keyword){
        VipApi.getInstance().getDepWithDevice(byName(requestContext, keyword), new LoadingCallback() {
            // Uses the paged form of onSuccess; the page number is handed on to the base callback,
            // but the view receives only the list.
            @Override
            protected void onSuccess(Object o, Integer page) {
                onFavorShopsLoaded((List<FavorShop>) o, page);
            }

            protected void onFavorShopsLoaded(List<FavorShop> models, Integer page) {
                super.onSuccess(models, page);
                try {
                    // The list is shown as received, null or empty included; any exception from
                    // the view is printed and ignored.
                    getView().showFavorShops(models);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    getView().showMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                try {
                    getView().showError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * No setup is needed before loadFavorShops is called.
     */
    @Override
    public void initialize() {

    }
}

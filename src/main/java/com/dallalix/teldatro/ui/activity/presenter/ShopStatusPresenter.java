/*
 * Queries the status of one shop and shows it on a ShopStatusView. A success code with a non-null
 * ShopStatus leads to showShopStatus. A server error code, missing status data or a transport
 * failure leads to hideLoading instead. onStart is empty, so this presenter never shows a loading
 * state itself; it only hides one. Exceptions thrown by the view are swallowed without logging.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.ShopStatus;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.ShopStatusView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class ShopStatusPresenter extends BasePresenter<ShopStatusView> {

    /**
     * 查询店铺状态
     *
     * @param shopId
     */
    public void loadShopStatus(RequestContext requestContext, int shopId) {
        RequestParams requestParams = new RequestParams(requestContext);
        if (SessionHelper.getCurrentUser() != null) {
            requestParams.put("token", SessionHelper.getCurrentUser().getToken());
        }
        // -1 means no shop is specified: the id parameter is omitted and the request carries only
        // the token, if there is one.
        if (shopId != -1) {
            requestParams.put("id", String.valueOf(shopId));
        }
        HttpRequestHelper.post("service/getShopStatus.action", requestParams, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object obj) {
                handleShopStatus((String) obj);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                try {
                    getView().hideLoading();
                } catch (Exception e) {

                }
            }

            public void handleShopStatus(String response) {
                // Parses through the ResponseParser instance with the application context, not the
                // presenter's context.
                ApiResponse<ShopStatus> result = ResponseParser.getInstance().parseShopStatus(BaseApplication.getAppContext(), response);
                if (result.getCode() == ApiResponse.CODE_SUCCESS) {
                    // The status object sits in a data field nested inside the response's own
                    // data.
                    ShopStatus shopStatus = result.getData().getData();
                    try {
                        if (shopStatus != null) {
                            getView().showShopStatus(shopStatus);
                        } else {
                            getView().hideLoading();
                        }
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        getView().hideLoading();
                    } catch (Exception e) {

                    }
                }
            }

        });
    }

    @Override
    public void initialize() {

    }


}

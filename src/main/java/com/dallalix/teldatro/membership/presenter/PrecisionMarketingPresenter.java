/*
 * Requests precision marketing entries through enterpriseQuery and hands the resulting list to
 * PrecisionMarketingView. Server errors become a message and transport failures an error, and each
 * view call prints and swallows its own exception.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.membership.model.PrecisionMarketingVo;
import com.dallalix.teldatro.membership.view.PrecisionMarketingView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class PrecisionMarketingPresenter  extends BasePresenter<PrecisionMarketingView>{
    @Override
    public void initialize() {

    }

    /**
     * Whatever list the callback receives is cast and passed on unchanged, with no filtering,
     * sorting or null check here.
     */
    public void loadPrecisionMarketing(RequestContext context) {
        VipApi.getInstance().getVipMarketingInfo(VipApiParams.enterpriseQuery(context), new LoadingCallback() {
            @Override
            protected void onSuccess(Object result) {
                handlePrecisionList((List<PrecisionMarketingVo>) result);
            }

            protected void handlePrecisionList(List<PrecisionMarketingVo> list){
                super.onSuccess(list);
                try {
                    getView().showPrecisionList(list);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMessage) {
                super.onSuccessError(errorCode, errorMessage);
                try {
                    getView().showMessage(errorMessage);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // A transport failure goes to showError rather than showMessage, so the view can
            // present it differently from a server-side error.
            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                try {
                    getView().showError(message);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}

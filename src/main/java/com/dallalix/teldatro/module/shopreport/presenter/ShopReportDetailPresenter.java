/*
 * Loads one shop paper's details and saves a paper for the detail screen, sending each outcome to
 * ShopReportDetailView. Each anonymous callback runs its base success handling before touching the
 * view. A reply the server marks as an error and a failed request both reach the same view error
 * method, which gets only the message; the error code or status is dropped. Every view call is
 * wrapped so that an exception there is printed rather than thrown back into the network callback.
 */
package com.dallalix.teldatro.module.shopreport.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.module.shopreport.api.ShopReportApi;
import com.dallalix.teldatro.module.shopreport.api.ShopReportParams;
import com.dallalix.teldatro.module.shopreport.model.ShopPaperModel;
import com.dallalix.teldatro.module.shopreport.model.ShopReportListModel;
import com.dallalix.teldatro.module.shopreport.view.ShopReportDetailView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class ShopReportDetailPresenter extends BasePresenter<ShopReportDetailView> {

    @Override
    public void initialize() {

    }

    public void loadDetail(RequestContext context, String paperId){
        // The id is sent under the paperId key. If it is empty, no id key is sent at all.
        ShopReportApi.getInstance().loadShopPaperDetail(ShopReportParams.buildPaperIdParams(context, paperId), new LoadingCallback<ShopReportListModel>(){

            @Override
            protected void onSuccess(ShopReportListModel data) {
                handleDetail(data);
            }

            // Because this method is declared inside the anonymous subclass, super.onSuccess runs
            // LoadingCallback's own success handling first, and only then is the view updated.
            protected void handleDetail(ShopReportListModel detail){
                super.onSuccess(detail);
                // Anything thrown by getView() or showDetail is caught and its trace printed, for
                // example a NullPointerException when getView() returns null.
                try {
                    getView().showDetail(detail);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            protected void onSuccessError(String errcode, String errorMsg) {
                super.onSuccessError(errcode, errorMsg);
                try {
                    getView().showDetailError(errorMsg);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showDetailError(errorMsg);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

        });

    }

    public void loadPaper(RequestContext context, String paperId, boolean save){

        // The id is sent under the details key, not paperId. The request is the same whatever save
        // is, because save is only passed on to showPaper.
        ShopReportApi.getInstance().saveShopPaper(ShopReportParams.buildDetailsParams(context, paperId), new LoadingCallback<ShopPaperModel>(){

            @Override
            protected void onSuccess(ShopPaperModel data) {
                handlePaper(data);
            }

            protected void handlePaper(ShopPaperModel paper){
                super.onSuccess(paper);
                try {
                    getView().showPaper(paper, save);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            protected void onSuccessError(String errcode, String errorMsg) {
                // Both a server-reported error here and a transport failure below end in
                // showSaveError with just the message.
                super.onSuccessError(errcode, errorMsg);
                try {
                    getView().showSaveError(errorMsg);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showSaveError(errorMsg);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

        });
    }



}

/*
 * Loads share details for a report message and updates a message's status through the cruise API.
 * fetchShareInfo forwards a loaded result or a server-reported error to the view, while transport
 * failures reach only the base callback. submitShare sends its request with no callback.
 */
package com.dallalix.teldatro.module.cruiseshop.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseShareInfoView;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.ShareInfoResult;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class CruiseShareInfoPresenter extends BasePresenter<CruiseShareInfoView> {
    @Override
    public void initialize() {

    }


    /**
     * The status update is sent with a null callback, so neither success nor failure is reported
     * from here.
     */
    public void submitShare(RequestContext requestContext, String messageId) {
        CruiseApiHolder.INSTANCE.getCruiseApi()
                .updateMessageStatus(CruiseRequest.messageIdParams(requestContext,messageId),null);
    }

    public void fetchShareInfo(RequestContext requestContext,
                               String messageId, String shareId) {
        CruiseApiHolder.INSTANCE.getCruiseApi()
                .getReportShareInfo(CruiseRequest.shareParams(requestContext,messageId,shareId),new LoadingCallback<ShareInfoResult>(){
                    @Override
                    protected void onSuccess(ShareInfoResult response, Integer p) {
                        super.onSuccess(response, p);
                        try {
                            // The view call is wrapped so that an exception in the view is printed
                            // instead of propagating into the callback.
                            getView().onShareInfoLoaded(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String errorMessage) {
                        super.onSuccessError(errorCode, errorMessage);
                        try {
                            getView().onShareInfoError(errorMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Transport failures run only the base handling; unlike onSuccessError, the
                    // view gets no error callback.
                    @Override
                    public void onFailure(int statusCode, String content) {
                        super.onFailure(statusCode, content);
                    }
                });
    }
}

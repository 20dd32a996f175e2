/*
 * Fetches the face detail list for one member and deletes single face entries over VipApi, pushing
 * each outcome into FaceDetailView. Each callback casts the raw result and hands it to a typed
 * handler. That handler calls the base callback's onSuccess first and only then updates the view.
 * Business errors and transport failures go to different view methods, and each view call is
 * wrapped so an exception there is printed and swallowed instead of leaving the callback.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.view.FaceDetailView;
import com.dallalix.teldatro.model.DefaultModel;
import com.dallalix.teldatro.model.FaceDetailList;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class FaceDetailPresenter extends BasePresenter<FaceDetailView> {
    @Override
    public void initialize() {

    }

    /**
     * The encodeId is wrapped by vipIdOptional, and the returned list reaches the view as is, with
     * no filtering or sorting here.
     */
    public void loadFaceDetails(RequestContext context, Integer encodeId) {
        VipApi.getInstance().getFacesetDetailList(VipApiParams.vipIdOptional(context, encodeId), new LoadingCallback() {
            @Override
            protected void onSuccess(Object result) {
                handleFaceDetails((List<FaceDetailList>) result);
            }

            // super.onSuccess runs before the view update so the base LoadingCallback finishes its
            // own success handling even if showFaceDetails throws.
            protected void handleFaceDetails(List<FaceDetailList> list){
                super.onSuccess(list);
                try {
                    getView().showFaceDetails(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMessage) {
                super.onSuccessError(errorCode, errorMessage);
                try {
                    getView().showMessage(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A transport failure switches the view to its empty state with the transport text. A
            // server-side error at onSuccessError only shows a message and leaves the displayed
            // list alone.
            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                try {
                    getView().showEmpty(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On success the view only hides its progress; the presenter neither reloads nor trims the
     * list, so the caller must drop the deleted entry itself.
     */
    public void deleteFaceDetail(RequestContext context, String idCode) {
        // This outer catch covers exceptions thrown while building the parameters or issuing the
        // request; exceptions in the callbacks are caught inside each handler.
        try {
            VipApi.getInstance().deleteFacesetDetail(VipApiParams.idOptional(context, idCode), new CancelableDialogCallback() {
                @Override
                protected void onSuccess(Object result) {
                    handleFaceDeleted((DefaultModel) result);
                }

                protected void handleFaceDeleted(DefaultModel model){
                    super.onSuccess(model);
                    try {
                        getView().hideProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onSuccessError(String errorCode, String errorMessage) {
                    super.onSuccessError(errorCode, errorMessage);
                    try {
                        // Both error paths ignore the server text and show the same localized
                        // retry string, business errors through showError and transport failures
                        // through showEmpty.
                        getView().showError(getContext().getString(R.string.error_please_again));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    super.onFailure(errorCode, message);
                    try {
                        getView().showEmpty(getContext().getString(R.string.error_please_again));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

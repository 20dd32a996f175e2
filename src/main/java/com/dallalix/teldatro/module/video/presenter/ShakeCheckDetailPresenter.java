/*
 * Fetches one snapshot record by id through AttendanceApi and hands it, or an error message, to a
 * ShakeCheckView. Params come from buildIdParams, and the time-ruler loader is inherited from
 * VideoBasePresenter.
 */
package com.dallalix.teldatro.module.video.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.module.video.api.VideoRequestBuilder;
import com.dallalix.teldatro.module.video.view.ShakeCheckView;
import com.dallalix.teldatro.networkApi.attendance.AttendanceApi;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

public class ShakeCheckDetailPresenter extends VideoBasePresenter<ShakeCheckView> {
    /**
     * Nothing to prepare; the only request starts when loadShakeCheck is called.
     */
    @Override
    public void initialize() {

    }

    /**
     * Each callback runs the base LoadingCallback handling first, then calls the view inside
     * try/catch, so any exception from getView or the view is printed and swallowed instead of
     * escaping the callback.
     */
    public void loadShakeCheck(RequestContext context, final String id) {
        AttendanceApi.getInstance().getSnapshot(
                VideoRequestBuilder.buildIdParams(context, id)
                , new LoadingCallback<ShakeCheckEntity>() {
                    @Override
                    protected void onSuccess(ShakeCheckEntity object) {
                        super.onSuccess(object);
                        try {
                            getView().showShakeCheck(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onSuccessError(String code, String what) {
                        super.onSuccessError(code, what);
                        try {
                            getView().showError(what);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        super.onFailure(statusCode, errorMsg);
                        try {
                            getView().showError(errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

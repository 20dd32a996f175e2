/*
 * Fetches shift sign-in details for one request and reports each stage to a SimpleResultView
 * through onResult. Code 0 with null is sent when the request starts, and code 1 with the parsed
 * AttendaceDetailsEntity on success. Code 2 with null is sent on either a server-reported error or
 * a transport failure, and the presenter keeps no state of its own.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.AttendaceDetailsEntity;
import com.dallalix.teldatro.networkApi.attendance.AttendanceApi;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.activity.contactorg.view.SimpleResultView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class AttendanceDetailsPresenter extends BasePresenter<SimpleResultView> {

    @Override
    public void initialize() {

    }

    public void loadAttendanceDetails(RequestParams mRequestParams){
        AttendanceApi.getInstance().getShiftSignInfo(mRequestParams, new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                notifySuccess((AttendaceDetailsEntity) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Each view call is wrapped so that an exception thrown while reaching or updating
                // the view is printed and swallowed instead of escaping the network callback.
                try {
                    getView().onResult(0,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void notifySuccess(AttendaceDetailsEntity attendaceDetailsEntity) {
                // The base callback's own success handling runs first, with the same entity,
                // before the view is told.
                super.onSuccess(attendaceDetailsEntity);
                try {
                    getView().onResult(1,attendaceDetailsEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                super.onSuccessError(errorCode, errorMsg);
                try {
                    getView().onResult(2,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                try {
                    getView().onResult(2,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}

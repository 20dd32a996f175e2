/*
 * Loads two attendance data sets, a summary head and a per-user list, through two independent
 * requests that use CancelableDialogCallback. Both report with the same codes: 0 with null on
 * start, 1 with the entity on success, and 2 with null on either error path. The head request
 * delivers these through the view's onError method, while the list request uses onResult, so a
 * view tells the two streams apart by which method is called. Nothing here orders or guards the
 * two loads against each other, and the presenter keeps no state.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.AttendanceStatisticsEntity;
import com.dallalix.teldatro.model.AttendanceStatisticsHeadEntity;
import com.dallalix.teldatro.networkApi.attendance.AttendanceApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.ui.activity.contactorg.view.PairResultView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class AttendanceStatisticsPresenter extends BasePresenter<PairResultView> {

    @Override
    public void initialize() {

    }

    public void loadAttendanceHead(RequestParams mRequestParams){
        // Head summary: every stage, including start and success, goes to getView().onError, not
        // only failures.
        AttendanceApi.getInstance().getTotalAttendanceStatus(mRequestParams, new CancelableDialogCallback(){
            @Override
            protected void onSuccess(Object o) {
                notifySuccess((AttendanceStatisticsHeadEntity) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                try {
                    // Code 0 marks the start of the request; an exception from the view is printed
                    // and dropped.
                    getView().onError(0,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void notifySuccess(AttendanceStatisticsHeadEntity attendaceDetailsEntity) {
                // Base success handling runs first, then the view receives code 1 together with
                // the head entity.
                super.onSuccess(attendaceDetailsEntity);
                try {
                    getView().onError(1,attendaceDetailsEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                super.onSuccessError(errorCode, errorMsg);
                try {
                    getView().onError(2,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                try {
                    getView().onError(2,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadAttendanceStatistics(RequestParams mRequestParams){
        // Per-user list: the same code sequence as the head load, delivered through onResult
        // instead.
        AttendanceApi.getInstance().getUserAttendances(mRequestParams, new CancelableDialogCallback(){
            @Override
            protected void onSuccess(Object o) {
                // The cast happens outside any try block, so a response of another type throws
                // from this callback.
                notifySuccess((AttendanceStatisticsEntity) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                try {
                    getView().onResult(0,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void notifySuccess(AttendanceStatisticsEntity attendaceDetailsEntity) {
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
                // super.onFailure runs before the view hears code 2, so the base callback's
                // failure handling still takes place.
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

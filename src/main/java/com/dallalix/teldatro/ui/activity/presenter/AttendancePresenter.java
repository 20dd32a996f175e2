/*
 * Fetches a user's attendance records for a date range and reports progress to a ValueResultView
 * through status codes. It sends 0 when the request starts, 1 with the parsed list on success, and
 * 2 with null on any failure. The request posts to the attendance endpoint, and onSuccess hands
 * the raw string to handleAttendance, which parses it and picks the code. Every view call is
 * wrapped in try/catch, so an exception from the view is printed and does not escape into the HTTP
 * callback.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.ScheduleDetailGroupBean;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.ValueResultView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class AttendancePresenter extends BasePresenter<ValueResultView> {
    public void loadAttendance(RequestContext requestContext, String startDate, String endDate) {
        RequestParams requestParams = new RequestParams(requestContext);
        // The token is added only when a user is logged in; with no user the request still goes
        // out, carrying just the date range.
        if (SessionHelper.getCurrentUser() != null) {
            requestParams.put("token", SessionHelper.getCurrentUser().getToken());
        }
        // The server keys differ from the parameter names: startDate is sent as "startTime" and
        // endDate as "afterTime".
        requestParams.put("startTime", startDate);
        requestParams.put("afterTime", endDate);

        HttpRequestHelper.post("service/showUserAttendance.action", requestParams, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {

            @Override
            protected void onSuccess(Object object) {
                handleAttendance((String) object);
            }

            @Override
            public void onStart() {
                super.onStart();
                try {
                    getView().onResult(0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                try {
                    getView().onResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Parsing and delivery sit in separate try blocks, so a parse exception leaves
            // isResultOK false and the view still receives code 2 rather than nothing.
            protected void handleAttendance(String value) {
                List<ScheduleDetailGroupBean> indexData = null;
                boolean isResultOK = false;
                try {
                    ApiResponse<ScheduleDetailGroupBean> result = ResponseParser.parseScheduleDetailGroupList(getContext(), value);
                    if (result.getCode() == ApiResponse.CODE_SUCCESS) {
                        indexData = result.getData().getItems();
                        // An empty item list counts as success; only a null list is treated as
                        // failure.
                        isResultOK = indexData != null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (isResultOK) {
                        getView().onResult(1, indexData);
                    } else {
                        getView().onResult(2, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If delivering the result throws, a second call sends code 2, so the view
                    // still gets a final code after the 0 it received in onStart.
                    try {
                        getView().onResult(2, null);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initialize() {

    }
}

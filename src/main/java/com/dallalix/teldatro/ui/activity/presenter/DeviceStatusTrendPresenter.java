/*
 * Requests device status trend data for a time range and reports it to an ObjectCallbackView.
 * Before display, each category label is rewritten as a two-digit month and day joined by a dot.
 * The view gets onResult 0 when the request starts and 1 with the entity once parsing and
 * reformatting succeed. It gets 2 with null on a network failure, a non-success code, a missing
 * payload or any exception during reformatting.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.DeviceStatusTrendEntity;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.ObjectCallbackView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.DateUtils2;

import java.text.SimpleDateFormat;

public class DeviceStatusTrendPresenter extends BasePresenter<ObjectCallbackView> {
    /**
     * The token is added only when a session user exists, and enterpriseId only when it is
     * non-empty; sTime and eTime are sent as given.
     */
    public void loadDeviceStatusTrend(RequestContext context, String enterpriseId, String sTime, String eTime) {
        RequestParams requestParams = new RequestParams(context);
        User user = SessionHelper.getCurrentUser();
        if (user != null) {
            requestParams.put("token", user.getToken());
        }
        if (!StringUtils.isEmpty((CharSequence) enterpriseId)) {
            requestParams.put("enterpriseId", enterpriseId);
        }
        requestParams.put("stime", sTime);
        requestParams.put("etime", eTime);
        requestParams.put("lang", 1);
        HttpRequestHelper.post("service/getDeviceStatusTrend.action", requestParams, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {
            @Override
            protected void onSuccess(Object t) {
                handleResponse((String) t);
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

            // Success needs both the success code and a non-null payload; a parse exception leaves
            // isSuccess false.
            protected void handleResponse(String response) {
                boolean isSuccess = false;
                ApiResponse<DeviceStatusTrendEntity> apiResponse = null;
                DeviceStatusTrendEntity deviceStatusTrendEntity = null;
                try {
                    apiResponse = ResponseParser.parseDeviceStatusTrend(getContext(), response);

                    if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                        deviceStatusTrendEntity = apiResponse.getData().getValue();
                        if (deviceStatusTrendEntity != null) {
                            isSuccess = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (isSuccess) {
                        // Each category string is parsed by DateUtils2 and replaced in place with
                        // its MM.dd form, so the entity passed to the view carries the short
                        // labels.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
                        for (int i = 0; i < deviceStatusTrendEntity.categories.size(); i++) {
                            String str = sdf.format(DateUtils2.parseDate(deviceStatusTrendEntity.categories.get(i)));
                            deviceStatusTrendEntity.categories.set(i,str);
                        }
                        getView().onResult(1, deviceStatusTrendEntity);
                    } else {
                        getView().onResult(2, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        getView().onResult(2, null);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().onResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initialize() {

    }
}

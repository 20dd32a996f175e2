/*
 * Fetches a user's sign records for a date range and reports to an IndexResultView with codes 0
 * (start), 1 (success with list) and 2 (failure). handleSigns parses the response and keeps only
 * entries whose tjDate is not blank, preparing each kept entry with initDate4Adapter. On success
 * it first reports the server's total through onIndex and then passes the filtered list to
 * onResult. Parse errors and view errors both fall back to code 2.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.SignDetailV2Entity;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.IndexResultView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SignDetailPresenter extends BasePresenter<IndexResultView> {
    public void loadSigns(RequestContext requestContext, String startDate, String endDate) {
        RequestParams requestParams = new RequestParams(requestContext);
        // The token is added only when a user is logged in; the date range is always sent.
        if (SessionHelper.getCurrentUser() != null) {
            requestParams.put("token", SessionHelper.getCurrentUser().getToken());
        }
        // The server keys differ from the parameter names: endDate is sent as "afterTime".
        requestParams.put("startTime", startDate);
        requestParams.put("afterTime", endDate);
        HttpRequestHelper.post("service/showUserSigns.action", requestParams, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {
            @Override
            protected void onSuccess(Object object) {
                handleSigns((String) object);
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

            protected void handleSigns(String value) {
                boolean isResultOK = false;
                // result is declared outside the try block so that its total can still be read
                // after parsing.
                ApiResponse<SignDetailV2Entity> result = null;
                List<SignDetailV2Entity> signDetailEntities = null;
                try {
                    result = ResponseParser.parseSignDetailList(getContext(), value);
                    if (result.getCode() == ApiResponse.CODE_SUCCESS) {
                        signDetailEntities = result.getData().getItems();
                        isResultOK = signDetailEntities != null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<SignDetailV2Entity> indexData = new ArrayList<>();
                // When parsing failed the size is 0, so the loop is skipped and indexData stays
                // empty.
                int size = signDetailEntities == null ? 0 : signDetailEntities.size();
                for (int i = 0; i < size; i++) {
                    SignDetailV2Entity entity = signDetailEntities.get(i);
                    // Entries with a blank tjDate are dropped. For example, if the server returns
                    // 10 items and 3 have a blank tjDate, onResult gets 7 entries while onIndex
                    // still gets the server's total.
                    if (!StringUtils.isBlank(entity.tjDate)) {
                        entity.initDate4Adapter();
                        indexData.add(entity);
                    }
                }
                try {
                    if (isResultOK) {
                        // isResultOK becomes true only after result's code has been read, so
                        // result is non-null on this branch.
                        if (result != null) {
                            getView().onIndex(result.getData().getTotal());
                        }
                        getView().onResult(1, indexData);
                    } else {
                        getView().onResult(2, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If onIndex or onResult throws, the view is sent code 2 as a final state.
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

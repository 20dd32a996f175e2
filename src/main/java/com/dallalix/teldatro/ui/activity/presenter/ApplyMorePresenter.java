/*
 * Loads the full detail of one application and sends a decision on it, each as a token-signed POST
 * through HttpRequestHelper. Both methods build RequestParams from the current session token plus
 * applyId and applyType, then answer the UserApplyMoreView from the response callback. Any
 * exception thrown by the view is caught and printed, so a view that is gone does not crash the
 * callback. The two methods share no state and can be called in any order.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.UserApplyMoreEntity;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ListResult;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.activity.contactorg.view.UserApplyMoreView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;

import com.teldatro.framework.utils.Logger;
import org.json.JSONObject;

public class ApplyMorePresenter extends BasePresenter<UserApplyMoreView> {

    @Override
    public void initialize() {

    }

    /**
     * Posts to service/showMoreApply.action. On success the view gets the entity list; on any
     * other outcome only hideLoading is called.
     */
    public void loadApplyDetail(RequestContext context, String applyId, String applyType) {
        RequestParams params = new RequestParams(context);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        params.put("applyId", applyId);
        params.put("applyType", applyType);
        HttpRequestHelper.post("service/showMoreApply.action", params, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                handleResponse(data);
            }

            // Success needs four checks in turn: a parsed response, CODE_SUCCESS, a non-null
            // ListResult and a non-null list inside it. If any check fails, the loading state is
            // hidden and no data is shown. The success path does not call hideLoading here, so the
            // view's showApplyDetail must end the loading state itself.
            public void handleResponse(String data) {
                ApiResponse<UserApplyMoreEntity> response = ResponseParser.getInstance().parseUserApplyMore(getContext(), data);
                boolean success = response != null && response.getCode() == ApiResponse.CODE_SUCCESS;
                if (success) {
                    ListResult<UserApplyMoreEntity> entities = response.getData();
                    success = entities != null && entities.getData() != null;
                }
                if (success) {
                    try {
                        getView().showApplyDetail(response.getData().getData());
                    } catch (Exception e) {
                        // If the view throws while showing the data, the loading state is still
                        // hidden so the screen does not stay busy.
                        Logger.e("Apply Data parse error！");
                        try {
                            getView().hideLoading();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                } else {
                    try {
                        getView().hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                try {
                    getView().hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The action string is both the URL posted to and the value handed back to the view, so the
     * view can tell which decision a message belongs to. action must not be null, since
     * equalsIgnoreCase is called on it.
     */
    public void approveApply(RequestContext context, String applyId, String applyType, final String action, String more) {
        RequestParams params = new RequestParams(context);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        params.put("applyId", applyId);
        params.put("applyType", applyType);
        // Only the agree and disagree actions carry a more field; for any other action the more
        // argument is dropped. An empty remark falls back to a string resource: handover_pass for
        // agree, btn_refuse for disagree.
        if (action.equalsIgnoreCase("service/agreeApply.action") || action.equalsIgnoreCase("service/noAgreeApply.action")) {
            if (action.equalsIgnoreCase("service/agreeApply.action")) {
                if (StringUtils.isEmpty(more)) {
                    more = BaseApplication.getAppContext().getString(R.string.handover_pass);
                }
            } else {
                if (StringUtils.isEmpty(more)) {
                    more = BaseApplication.getAppContext().getString(R.string.btn_refuse);
                }
            }
            params.put("more", more);
        }
        HttpRequestHelper.post(action, params, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                handleResponse(data);
            }

            // The decision counts as done only when the body parses as JSON and its result field
            // equals ok, ignoring case. A body that is not JSON, or that has no result field, ends
            // in showErrorMessage.
            public void handleResponse(String data) {
                boolean result = false;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    result = "ok".equalsIgnoreCase(jsonObject.optString("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
                try {
                    if (result) {
                        getView().showMessage(action);
                    } else {
                        getView().showErrorMessage(action);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A transport failure is reported the same way as a rejected result.
            @Override
            public void onFailure(int errorCode, String msg) {
                try {
                    getView().showErrorMessage(action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

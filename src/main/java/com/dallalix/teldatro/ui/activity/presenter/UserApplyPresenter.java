/*
 * Loads one page of user applications into a UserApplyListView, choosing the endpoint from the
 * state and apply-type filters. A valid list goes to showApplyList. Failures, invalid responses
 * and errors while showing the list all fall back to the view's onRefresh.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.model.UserApplyList;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ListResult;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.UserApplyListView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class UserApplyPresenter extends BasePresenter<UserApplyListView> {

    /**
     * Every request asks for 50 records per page; page is passed through unchanged as pageNumber.
     */
    private final int pageSize = 50;

    @Override
    public void initialize() {

    }

    public void loadUserApplies(com.oblaria.okhttplib.okhttp.RequestContext context, int page, int state, int applyState, int orderType) {
        String url;
        com.oblaria.okhttplib.okhttp.RequestParams params = new com.oblaria.okhttplib.okhttp.RequestParams(context);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        params.put("pageSize", pageSize);
        params.put("pageNumber", page);
        params.put("orderType", orderType);
        // applyState -1 means no type filter; any other value is sent as applyType.
        if (applyState == -1) {
            url = "service/showUserApply.action";
        } else {
            url = "service/showUserApplyTypeByType.action";
            params.put("applyType", applyState);
        }

        // -777 表示查询待审批的申请
        if (state != -777) {
            params.put("state", state);
        } else {
            // Pending applications replace the endpoint chosen above with their own and send no
            // state. Example: state -777 with applyState 2 ends at needAngreeApplyType.action with
            // applyType 2. State 1 with applyState -1 stays on showUserApply.action with state 1.
            if (applyState == -1) {
                url = "service/needAngreeApply.action";
            } else {
                url = "service/needAngreeApplyType.action";
                params.put("applyType", applyState);
            }
        }


        com.oblaria.okhttplib.okhttp.HttpRequestHelper.request(false, url, params, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                handleApplyList((String) t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A transport failure skips showApplyList and only calls onRefresh.
                try {
                    getView().onRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onStart() {
            }

            public void handleApplyList(String json) {
                ApiResponse<UserApplyList> applyResponse = ResponseParser.getInstance().parseUserApplyList(getContext(), json);
                boolean isValiable = false;
                // A response counts as valid only with the success code and a non-null nested
                // list; anything else goes to onRefresh.
                if (applyResponse != null && applyResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                    ListResult<UserApplyList> listResult = applyResponse.getData();
                    if (listResult != null && listResult.getData() != null) {
                        isValiable = true;
                    }
                }
                if (isValiable) {
                    // If showing the list throws, the error is logged and onRefresh is called
                    // instead.
                    try {
                        getView().showApplyList(applyResponse.getData().getData());
                    } catch (Exception e) {
                        Logger.e("Apply Data parse error！");
                        try {
                            getView().onRefresh();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                } else {
                    try {
                        getView().onRefresh();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }
}

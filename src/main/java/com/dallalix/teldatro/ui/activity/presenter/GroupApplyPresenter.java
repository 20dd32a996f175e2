/*
 * Fetches the group's pending applications and caches the result. When the response parses into a
 * non-null item list, the raw response is saved in the local database cache under the endpoint
 * name, and a GroupApplyUpdateEvent is posted on EventBus. The presenter calls no view method, so
 * the result reaches listeners only through the cache entry and the event. onStart and onFailure
 * are empty, so on any failure nothing is saved and no event is posted.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.event.GroupApplyUpdateEvent;
import com.dallalix.teldatro.model.ApplyEntity;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ListResult;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.view.GroupApplyView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.DataCache;

import org.greenrobot.eventbus.EventBus;

public class GroupApplyPresenter extends BasePresenter<GroupApplyView> {

    /**
     * service/groupIsApplys.action
     * 缓存
     */
    public void loadGroupApplys(RequestContext requestContext) {
        RequestParams requestParams = new RequestParams(requestContext);
        // Requires a logged-in user, because getCurrentUser() is dereferenced without a null
        // check.
        requestParams.put("token", SessionHelper.getCurrentUser().getToken());
        HttpRequestHelper.request(false, "service/groupIsApplys.action", requestParams, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleApplys((String) obj);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }

            public void handleApplys(String response) {
                boolean isResultOK = false;
                ApiResponse<ApplyEntity> result = ResponseParser.parseApplyList(getContext(), response);
                // result is null-checked before its code is read, and both the list wrapper and
                // its items must be non-null before anything is cached.
                if (result != null && result.getCode() == ApiResponse.CODE_SUCCESS) {
                    ListResult<ApplyEntity> applyItemCollectionJson = result.getData();
                    if (applyItemCollectionJson != null && applyItemCollectionJson.getItems() != null) {
                        isResultOK = true;
                    }
                }
                if (isResultOK) {
                    // The cache entry is named with the same endpoint path used for the request,
                    // and it stores the whole raw response string rather than the parsed list.
                    DataCache dataCache = new DataCache();
                    dataCache.setName("service/groupIsApplys.action");
                    // The update time is stored as epoch milliseconds converted to a decimal
                    // string.
                    dataCache.setUpdateTime(System.currentTimeMillis() + "");
                    dataCache.setValue(response);
                    DbManager.getInstance(BaseApplication.getAppContext()).save(dataCache);
                    // The event carries no data and is posted only after save has returned.
                    EventBus.getDefault().post(new GroupApplyUpdateEvent());
                }
            }
        });
    }

    @Override
    public void initialize() {

    }
}

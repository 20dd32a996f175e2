/*
 * Loads one page of the user's meeting history, optionally filtered by name, and reports it to an
 * ObjectResultView. Before display, each entry gets a readable creation time and a duration text
 * computed from its creation and update times. The view gets onResult 0 at start and 1 with the
 * list entity on success. It gets 2 with null on a network failure, a non-success code, a missing
 * payload or any exception while preparing entries.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.IpcHistoryEntity;
import com.dallalix.teldatro.model.IpcHistoryListEntity;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.ObjectResultView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.StringUtils;

public class MeetingHistoryPresenter extends BasePresenter<ObjectResultView> {
    /**
     * Needs a session user: getCurrentUser() is dereferenced here with no null check, so a call
     * without one throws before any request is made. A blank name adds no filter.
     */
    public void loadMeetingHistory(RequestContext context, int pageNumber, int pageSize, String name) {
        RequestParams requestParams = new RequestParams(context);
        requestParams.put("token", SessionHelper.getCurrentUser().getToken());
        requestParams.put("pageNumber", pageNumber);
        requestParams.put("pageSize", pageSize);
        if (!StringUtils.isBlank(name)) {
            requestParams.put("name", name);
        }
        HttpRequestHelper.post("service/queryMeetingsByUserIdByPage.action", requestParams, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            @Override
            public void onStart() {
                try {
                    getView().onResult(0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void handleResponse(String response) {
                boolean isSuccess = false;
                ApiResponse<IpcHistoryListEntity> apiResponse = null;
                IpcHistoryListEntity ipcHistoryListEntity = null;
                try {
                    // A parse exception or a missing payload leaves isSuccess false.
                    apiResponse = ResponseParser.parseIpcHistory(getContext(), response);
                    if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                        ipcHistoryListEntity = apiResponse.getData().getValue();
                        if (ipcHistoryListEntity != null) {
                            isSuccess = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (isSuccess) {
                        for (IpcHistoryEntity ipcHistoryEntity : ipcHistoryListEntity.content) {
                            // Replacing the T separator gives a space-separated timestamp for
                            // display, and the same replaced strings feed durationText.
                            ipcHistoryEntity.createTimeNeedShow = ipcHistoryEntity.createTime.replace("T", " ");
                            ipcHistoryEntity.playTimeNeedShow = DateUtils.durationText(ipcHistoryEntity.createTime.replace("T", " "), ipcHistoryEntity.updateTime.replace("T", " "));
                        }
                        getView().onResult(1, ipcHistoryListEntity);
                    } else {
                        getView().onResult(2, null);
                    }
                } catch (Exception e) {
                    // An exception from any single entry, such as a null createTime or updateTime,
                    // turns the whole page into code 2 instead of showing partial results.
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

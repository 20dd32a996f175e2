/*
 * Loads data for a user profile screen into an ActionResultView. loadCalendarTasks fetches the
 * tasks sent to the user for today and passes the first day's date and a numbered task list to
 * onNamesSelected. loadUserInfo fetches the user record and adds score and handover-book fields
 * read straight from the raw JSON, reporting status codes through onResult.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.User4Im;
import com.dallalix.teldatro.model.handover.HandoverBookBo;
import com.dallalix.teldatro.module.calendar.api.TaskApi;
import com.dallalix.teldatro.module.calendar.api.TaskParams;
import com.dallalix.teldatro.module.calendar.model.TaskDate;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.ActionResultView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class UserInfoPresenter extends BasePresenter<ActionResultView> {

    /**
     * Day-only pattern used for both ends of the task date range.
     */
    private SimpleDateFormat dateFormat;

    public UserInfoPresenter() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public void initialize() {

    }

    public void loadCalendarTasks(com.oblaria.okhttplib.okhttp.RequestContext context, String userId) {
        // Start and end are both today's date, so the query covers a single day.
        String today = dateFormat.format(new Date());
        String nextTime = dateFormat.format(new Date());
        com.oblaria.okhttplib.okhttp.RequestParams params = TaskParams.buildCalendarParams(context, today, nextTime, userId, null, 0, null, 1);
        TaskApi.getInstance().getSendToMeTasks(params, new LoadingCallback() {
            @Override
            protected void onSuccess(Object t) {
                handleTaskDates((List<TaskDate>) t);
            }

            protected void handleTaskDates(List<TaskDate> dateList) {
                super.onSuccess(dateList);
                try {
                    if (!CollectionUtils.isEmpty(dateList)) {
                        // Only the first returned date is used. Its tasks become numbered lines:
                        // tasks A and B give "1. A" and "2. B", each followed by a newline.
                        String dateStr = dateList.get(0).getDate();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < dateList.get(0).getList().size(); i++) {
                            sb.append(i + 1 + ". " + dateList.get(0).getList().get(i).getTaskName() + "\n");
                        }
                        getView().onNamesSelected(dateStr, sb.toString());
                    } else {
                        // No dates still calls the view, passing two empty strings.
                        getView().onNamesSelected("", "");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            protected void onSuccessError(String code, String error) {
                super.onSuccessError(code, error);
                try {
                    // Error paths only hide loading; onNamesSelected is not called.
                    getView().hideLoading();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().hideLoading();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 回调状态：0 加载中，1 成功，2 失败
     */
    public void loadUserInfo(com.oblaria.okhttplib.okhttp.RequestContext context, String userId) {
        com.oblaria.okhttplib.okhttp.RequestParams params = new com.oblaria.okhttplib.okhttp.RequestParams(context);
        params.put("id", userId);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        com.oblaria.okhttplib.okhttp.HttpRequestHelper.post("service/getUserInfo.action", params, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {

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
            protected void onSuccess(Object t) {
                handleUserInfo((String) t);
            }

            protected void handleUserInfo(String json) {
                try {
                    // Any failure from here on, such as a missing nested data object or malformed
                    // JSON, is caught and reported as status 2.
                    User user = ResponseParser.parseUserLogin(getContext(), json).getData().getData();
                    User4Im user4Im = new User4Im();
                    user4Im.user = user;
                    // The raw JSON is parsed a second time because score and handoverBookBo sit
                    // under data.data and are read separately from the User model.
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (dataObj != null) {
                        JSONObject innerDateObj = dataObj.optJSONObject("data");
                        if (innerDateObj != null) {
                            // optString gives an empty string when score is absent. For
                            // handoverBookBo it returns the nested object's JSON text, which Gson
                            // then decodes.
                            user4Im.score = innerDateObj.optString("score");
                            String handoverStr = innerDateObj.optString("handoverBookBo");
                            if (!StringUtils.isBlank(handoverStr)) {
                                // Gson is built with the pattern yyyy-MM-dd'T'HH:mm:ss so the
                                // handover book's date fields are read in that form. A blank
                                // string skips decoding and leaves handoverBookBo unset.
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                user4Im.handoverBookBo = gson.fromJson(handoverStr, HandoverBookBo.class);
                            }
                        }
                    }
                    getView().onResult(1, user4Im);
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
                    // A transport failure reports status 2, the same as a parse failure.
                    getView().onResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

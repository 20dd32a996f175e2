/*
 * Submits leave-type applications as a JSON string and loads the users an application can be sent
 * to. The build methods turn form fields into that JSON, and submitJson posts it with the session
 * token to whatever URL the caller gives, so the caller chooses the endpoint. Results reach the
 * DualResultView as numeric codes rather than separate methods: 1 for success and 2 for failure,
 * with 0 also used when the user load starts.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.GetApplyUsersEntity;
import com.dallalix.teldatro.networkApi.apply.ApplyApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.contactorg.view.DualResultView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;

import org.json.JSONObject;

public class LeaveApplyPresenter extends BasePresenter<DualResultView> {

    @Override
    public void initialize() {

    }

    /**
     * The view gets onResult(1, null) only when the body parses as JSON with result equal to ok,
     * ignoring case. A non-JSON body, any other result or a transport failure gives onResult(2,
     * null).
     */
    public void submitJson(RequestContext context, String json, final String url) {
        RequestParams params = new RequestParams(context);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        params.put("json", json);
        HttpRequestHelper.post(url, params, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                handleResult(data);
            }

            public void handleResult(String data) {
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
                        getView().onResult(1, null);
                    } else {
                        getView().onResult(2, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                try {
                    getView().onResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each optional field is added only when non-empty, under the server's key names: leaveType as
     * leavetype, recordTime as retroactiveTime, start as starttime and end as aftertime. With
     * every optional field empty, the result holds only the more key.
     */
    public String buildLeaveJson(String leaveType, String start, String end, String recordTime, String reason, String signAddressName, String longitude, String latitude, String signUrl){
        JSONObject json = new JSONObject();
        try {
            if(!StringUtils.isEmpty(leaveType)){
                json.put("leavetype", leaveType);
            }

            if(!StringUtils.isEmpty(recordTime)){
                json.put("retroactiveTime", recordTime);
            }

            if(!StringUtils.isEmpty(start)){
                json.put("starttime", start);
            }

            if(!StringUtils.isEmpty(end)){
                json.put("aftertime", end);
            }

            if(!StringUtils.isEmpty(signAddressName)){
                json.put("signAddressName", signAddressName);
            }

            if(!StringUtils.isEmpty(longitude)){
                json.put("longitude", longitude);
            }

            if(!StringUtils.isEmpty(latitude)){
                json.put("latitude", latitude);
            }

            if(!StringUtils.isEmpty(signUrl)){
                json.put("signUrl", signUrl);
            }
            // more is always written, but a null reason leaves the key out, since org.json's put
            // removes a key when given null. An exception from put is swallowed, so the JSON built
            // so far is still returned.
            json.put("more", reason);
        } catch (Exception e) {

        }
        return json.toString().trim();
    }

    public String buildLeaveJsonWithoutSign(String leaveType, String start, String end, String recordTime, String reason, String signAddressName, String longitude, String latitude){
        // Passes an empty signUrl, so no signUrl key is written.
        return buildLeaveJson(leaveType, start, end, recordTime, reason, signAddressName, longitude, latitude, "");
    }

    public String buildSimpleLeaveJson(String start, String end, String reason){
        // Only start, end and reason can appear in the result, since every other field is passed
        // empty.
        return buildLeaveJsonWithoutSign("", start, end, "", reason, "", "", "");
    }

    /**
     * onError is used as a three-state channel: 0 with no data when the request starts, 1 with the
     * GetApplyUsersEntity on success, and 2 with no data on a server error or a failure. Each
     * state is reported after CancelableDialogCallback's own handling.
     */
    public void loadApplyUsers(RequestParams params){
        ApplyApi.getInstance().getApplyUsers(params, new CancelableDialogCallback() {

            @Override
            public void onStart() {
                super.onStart();
                try {
                    getView().onError(0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccess(Object data) {
                handleApplyUsers((GetApplyUsersEntity) data);
            }

            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
                try {
                    getView().onError(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void handleApplyUsers(GetApplyUsersEntity entity) {
                super.onSuccess(entity);
                try {
                    getView().onError(1, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                try {
                    getView().onError(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

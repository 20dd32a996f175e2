/*
 * Sends group-dialog and meeting requests to the server as posts through `HttpRequestHelper`, each
 * carrying the current user's session token. Every method fills a `RequestParams`, posts to a
 * fixed action path and returns immediately, and the reply arrives later in an anonymous callback.
 * Each callback parses the reply as JSON and catches any parse error. `saveMeeting` is the only
 * method that keeps anything from a reply: it writes a meeting id to shared preferences.
 */
package com.dallalix.teldatro.util;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.teldatro.framework.utils.PrefsHelper;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.session.SessionHelper;

import org.json.JSONObject;

public class GroupDialogApi {
    /**
     * 创建群
     */
    public static void createGroupDialog(String name, String tsGroupId, String topicId, String dialogType, String importance, String status, String userIds) {
        RequestParams params = new RequestParams();
        // The token is read from `SessionHelper`'s current user at call time, so it reflects
        // whoever is logged in when the request is built.
        params.put("token", SessionHelper.getCurrentUser().getToken());
        if (!StringUtils.isEmpty(name)) {
            params.put("name", name);
        }
        params.put("tsGroupId", tsGroupId);

        if (!StringUtils.isEmpty(topicId)) {
            params.put("topicId", topicId);
        }
        if (!StringUtils.isEmpty(dialogType)) {
            params.put("dialogType", dialogType);
        }
        if (!StringUtils.isEmpty(importance)) {
            params.put("importance", importance);
        }
        if (!StringUtils.isEmpty(status)) {
            params.put("status", status);
        }
        params.put("ids", userIds);
        // The post is asynchronous: this method returns before the server answers, and callers get
        // no result back from it.
        HttpRequestHelper.post("service/saveGroupDialog.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onStart() {

            }

            // A body that is not JSON makes the `JSONObject` constructor throw; the exception is
            // caught and printed, so it never reaches `HttpRequestHelper` or the caller.
            public void handleResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    "ok".equalsIgnoreCase(json.optString("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新群信息
     */
    public static void updateGroupDialog(String tsGroupId, String name, String topicId, String dialogType, String importance, String status) {
        RequestParams params = new RequestParams();
        params.put("token", SessionHelper.getCurrentUser().getToken());
        if (!StringUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!StringUtils.isEmpty(tsGroupId)) {
            params.put("tsGroupId", tsGroupId);
        }
        if (!StringUtils.isEmpty(topicId)) {
            params.put("topicId", topicId);
        }
        if (!StringUtils.isEmpty(dialogType)) {
            params.put("dialogType", dialogType);
        }
        if (!StringUtils.isEmpty(importance)) {
            params.put("importance", importance);
        }
        if (!StringUtils.isEmpty(status)) {
            params.put("status", status);
        }
        HttpRequestHelper.post("service/updateGroupDialog.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    "ok".equalsIgnoreCase(json.optString("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 解散群
     */
    public static void deleteGroupDialog(String tsGroupId) {
        RequestParams params = new RequestParams();
        params.put("tsGroupId", tsGroupId);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        HttpRequestHelper.post("service/deleteGroupDialog.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    "ok".equalsIgnoreCase(json.optString("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出当前对话
     */
    public static void quitGroupDialog(String tsGroupId) {
        RequestParams params = new RequestParams();
        params.put("tsGroupId", tsGroupId);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        HttpRequestHelper.post("service/quitDialog.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    "ok".equalsIgnoreCase(json.optString("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 踢人
     *
     * @param tsGroupId 群id
     * @param id        被踢成员id
     */
    public static void kickMembers(String tsGroupId, String id) {
        RequestParams params = new RequestParams();
        params.put("tsGroupId", tsGroupId);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        params.put("ids", id);
        HttpRequestHelper.post("service/kickSomebody.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    "ok".equalsIgnoreCase(json.optString("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 邀请进群-HTTP
     *
     * @param tsGroupId 群id
     * @param ids       邀请人id
     */
    public static void inviteMembers(String tsGroupId, String ids) {
        RequestParams params = new RequestParams();
        params.put("tsGroupId", tsGroupId);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        params.put("ids", ids);
        HttpRequestHelper.post("service/inviteSomebody.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    "ok".equalsIgnoreCase(json.optString("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户的群会话列表
     *
     * @param totalSize 查询会话的个数
     * @param index     分页第一个会话的编号
     */
    public static void getUserDialogs(String totalSize, String index) {
        RequestParams params = new RequestParams();
        params.put("num", totalSize);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        params.put("index", index);

        HttpRequestHelper.post("service/getUserDialogs.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    "ok".equalsIgnoreCase(json.optString("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取群聊的群成员
     */
    public static void getDialogUsers(String tsGroupId, String totalSize, String index) {
        RequestParams params = new RequestParams();
        // Here the group id goes under the key "id", not "tsGroupId" as in the write calls.
        params.put("id", tsGroupId);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        params.put("num", totalSize);
        params.put("index", index);
        HttpRequestHelper.post("service/getDialogUsers.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    "ok".equalsIgnoreCase(json.optString("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 根据群ID 获取群的详情
     *
     * @param tsGroupId 群id
     */
    public static void getDialogDetails(String tsGroupId, String totalSize, String index) {
        RequestParams params = new RequestParams();
        params.put("id", tsGroupId);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        params.put("num", totalSize);
        params.put("index", index);
        HttpRequestHelper.post("service/getDialogDetails.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    "ok".equalsIgnoreCase(json.optString("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 新增或更新会议, 新增成功后保存会议id, 更新时清空保存的会议id
     */
    public static void saveMeeting(String name, String deviceId, String userIds, String id) {
        RequestParams params = new RequestParams();
        params.put("token", SessionHelper.getCurrentUser().getToken());
        if (!StringUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!StringUtils.isEmpty(deviceId)) {
            params.put("deviceId", deviceId);
        }
        if (!StringUtils.isEmpty(userIds)) {
            params.put("userIds", userIds);
        }
        if (!StringUtils.isEmpty(id)){
            params.put("id",id);
        }

        HttpRequestHelper.post("service/addOrUpdateMeetings.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onStart() {

            }

            // Only an "ok" result touches preferences. Example: with no id, the reply
            // {"result":"ok","data":{"data":"m7"}} stores "m7"; with id "m7", the same reply
            // stores "m7" and then overwrites it with "".
            public void handleResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // 解析data
                    if ("ok".equalsIgnoreCase(json.optString("result"))) {
                        // When the reply has no "data" object, nothing is written for a create.
                        // When the object lacks an inner "data" key, `optString` returns "" and
                        // that empty string is stored.
                        JSONObject dataJSONObject = json.optJSONObject("data");
                        if (dataJSONObject != null) {
                            String data = dataJSONObject.optString("data");
                            // Readers of this id must use the same preferences file name and the
                            // key "IPC_MEETING_ID".
                            PrefsHelper.getInstance("TELDATRO_APP.prefs").putString(BaseApplication.getAppContext(), "IPC_MEETING_ID", data);
                        }
                        // `id` is the enclosing method's argument captured by the callback. The
                        // clear runs after the write above, so for an update the key always ends
                        // up empty.
                        if (!StringUtils.isEmpty(id)) {
                            PrefsHelper.getInstance("TELDATRO_APP.prefs").putString(BaseApplication.getAppContext(), "IPC_MEETING_ID", "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

/*
 * Builds the RequestParams for an operation-log upload: user and group identity, app version,
 * device model, OS text, and the recorded actions as a JSON string under jsonStr.
 */
package com.lorletia.business.data.net.request;

import android.content.Context;
import android.os.Build;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.lorletia.business.data.modle.User;
import com.lorletia.business.data.net.base.HttpHelper;

/**
 * 用户日志
 */
public class UserLogRequest extends HttpHelper {
    public static RequestParams buildRequest(final Context context, final RequestContext tag,
                                 final String result, final User cloudUser, final String version, final String mobileType) {
        // Each call replaces the shared static client, which afterwards holds only this request's
        // params.
        client = createClient(tag);
        // Joins the caller's text and the Android release with a space, so "OS" and "11" give "OS
        // 11"; StatisticManager passes its osVersion here.
        String str = mobileType + " " + Build.VERSION.RELEASE;
        // cloudUser must be non-null, because its fields are read directly.
        client.put("userLog.userId", cloudUser.id);
        client.put("userLog.appVersion", version);
        client.put("userLog.phoneType", Build.MODEL);
        client.put("userLog.phoneVersion", str);
        client.put("userLog.userName", cloudUser.userName);
        client.put("userLog.groupName", cloudUser.groupName);
        client.put("userLog.groupId", cloudUser.groupId);
        client.put("jsonStr", result);
        return client;
    }
}

package com.lorletia.business.data.net.request;

import android.content.Context;
import android.os.Build;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.lorletia.business.data.modle.User;
import com.lorletia.business.data.net.base.HttpHelper;

/**
 * 用户日志
 */
public class UserLogRequest extends HttpHelper {
    /**
     * Fills a new client with the user log fields plus the raw action JSON. cloudUser must not be
     * null, since its fields are read without a check.
     */
    public static q buildRequest(final Context context, final f_2 tag,
                                 final String result, final User cloudUser, final String version, final String mobileType) {
        client = createClient(tag);
        // Joins the caller's type with the OS release, e.g. "Android" and "9" give "Android 9".
        String str = mobileType + " " + Build.VERSION.RELEASE;
        client.a("userLog.userId", cloudUser.id);
        client.a("userLog.appVersion", version);
        client.a("userLog.phoneType", Build.MODEL);
        client.a("userLog.phoneVersion", str);
        client.a("userLog.userName", cloudUser.userName);
        client.a("userLog.groupName", cloudUser.groupName);
        client.a("userLog.groupId", cloudUser.groupId);
        client.a("jsonStr", result);
        return client;
    }
}

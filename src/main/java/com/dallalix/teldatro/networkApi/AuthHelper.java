/*
 * Adds the authentication header to the shared HTTP client, using the given user or, when none is
 * given, the stored user. The header value is the token followed directly by the device id, so
 * token "t1" and device "d9" give "t1d9". An extra environment=test header is added when the base
 * URL equals the IP server URL. Any exception is printed and swallowed.
 */
package com.dallalix.teldatro.networkApi;

import android.content.Context;
import android.text.TextUtils;

import com.oblaria.okhttplib.okhttp.HttpClientManager;
import com.dallalix.teldatro.helper.DeviceInfoHelper;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.session.UserCookieStore;

public class AuthHelper {
  private static final String KEY_AUTHENTICATOR = "authenticator";

  public static void setAuthHeaders(Context ctx, User userInfo){
    try {
      if(userInfo == null){
        userInfo = UserCookieStore.getInstance(ctx).getUser(ctx);
      }

      // Without a token no header is added at all.
      if(userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
        HttpClientManager.getInstance().addHeader(KEY_AUTHENTICATOR, userInfo.getToken() + DeviceInfoHelper.getInstance().getDeviceId());

        if(ApiEndpoints.getInstance().getBaseUrl().equals(ApiEndpoints.ipServerUrl))
          HttpClientManager.getInstance().addHeader("environment", "test");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

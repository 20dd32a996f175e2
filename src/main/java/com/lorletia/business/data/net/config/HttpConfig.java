/*
 * Configures the shared HTTP client manager at startup and adds signing headers. init builds the
 * library config with logging set by the flag and retries off, then sets the base URL from
 * NetConfig and a fixed API URL. It installs OnErrorManager for error text and ends by calling
 * setAuthenticator.
 */
package com.lorletia.business.data.net.config;

import android.content.Context;
import android.text.TextUtils;

import com.oblaria.okhttplib.okhttp.HttpClientManager;

/**
 * 网络配置
 */
public class HttpConfig {

    /**
     * @param isHttpLoggerOpen 开启日志
     */
    public static void init(Context context, boolean isHttpLoggerOpen) {
        com.oblaria.okhttplib.okhttp.HttpConfig.Builder builder = new com.oblaria.okhttplib.okhttp.HttpConfig.Builder();
        builder.setDebug(isHttpLoggerOpen);
        builder.setRetryOnFailure(false);
        HttpClientManager.getInstance().init(builder.build());
        HttpClientManager.getInstance().setBaseUrl(NetConfig.getInstance().getBaseUrl());
        HttpClientManager.getInstance().setApiUrl("http://api.vendor.example/m.api");
        HttpClientManager.getInstance().setDebug(false);
        HttpClientManager.getInstance().setOnErrorManager(new OnErrorManager(context));
        setAuthenticator(context, "", "");
    }

    /**
     * 设见认证
     */
    public static void setAuthenticator(Context context, String authenticator, String secret) {
        try {
            // Headers are added only when an authenticator is given, and the signature header
            // value is the authenticator followed by the secret, so "ab" and "cd" give "abcd".
            if (!TextUtils.isEmpty(authenticator)) {
                /* 签名 */
                HttpClientManager.getInstance().addHeader("authenticator", authenticator + secret);
                /* 当地址是接口的内网地址时，代表是测试。非内网的表示是正式地址 */
                if (NetConfig.getInstance().getBaseUrl().equals(NetConfig.ipServerUrl)) {
                    HttpClientManager.getInstance().addHeader("environment", "test");
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so headers already added stay in place and the
            // caller never sees an error.
            e.printStackTrace();
        }
    }

}

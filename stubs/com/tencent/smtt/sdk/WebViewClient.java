// Stand-in for the Tencent X5 web engine SDK (not served; remote web-engine download): its WebViewClient;
// the X5 WebView stand-in adapts it to Android's WebViewClient.
package com.tencent.smtt.sdk;

public class WebViewClient {
    /** Default: let the web view load the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}

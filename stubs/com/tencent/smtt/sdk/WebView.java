// Stand-in for the Tencent X5 web engine SDK (not served; remote web-engine download): its WebView, a thin
// layer over Android's WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only shouldOverrideUrlLoading reaches the client here; the SDK's WebView forwards its page
     * callbacks too.
     */
    public void setWebViewClient(final WebViewClient client) {
        setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }
        });
    }
}

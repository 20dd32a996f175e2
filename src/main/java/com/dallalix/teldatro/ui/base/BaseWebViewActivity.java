package com.dallalix.teldatro.ui.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;

/**
 * Screen that shows one web page: the layout's web_pro_webview loads getUrl() with JavaScript
 * on, web_pro_progress shows the loading progress, links open in the same view, and back goes
 * back in the page history before it closes the screen. afterPageLoad() runs when a page has
 * finished loading.
 */
public abstract class BaseWebViewActivity extends BaseMvpActivity {

    protected WebView mWebView;
    protected ProgressBar mWebProgress;

    /**
     * The address to load; null or empty loads nothing.
     */
    protected abstract String getUrl();

    protected abstract void afterPageLoad();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void loadData() {
        if (mWebView == null) {
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mWebProgress != null) {
                    mWebProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebProgress != null) {
                    mWebProgress.setVisibility(View.GONE);
                }
                afterPageLoad();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mWebProgress != null) {
                    mWebProgress.setProgress(newProgress);
                }
            }
        });
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Back first walks back through the page history.
     */
    @Override
    public boolean canFinish() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}

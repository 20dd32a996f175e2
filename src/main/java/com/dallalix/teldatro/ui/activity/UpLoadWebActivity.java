/*
 * Builds the address that the base web activity loads, and otherwise only binds the web view and
 * progress bar; the other hooks are left empty. getUrl also sets the title, because it reads the
 * same intent.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.BaseWebViewActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.LocaleHelper;
import com.dallalix.teldatro.util.WebNavigator;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.PrefsHelper;

/**
 * The H5 pages of the functions grid, the messages and the Mine tab. "WEBVIEW_TYPE" -1 loads the
 * address given as "WEBVIEW_URL"; any other type loads the mobile H5 app of the server
 * (WebNavigator.getBaseUrl()) on the route of that type, with what the caller handed over: the
 * session token, language and web version (as WebViewWithToolbarActivity sends them), "type" and
 * "INTENT_ID_TAG" when given. "INTENT_TITLE_TAG" is the title.
 */
public class UpLoadWebActivity extends BaseWebViewActivity {

    /**
     * The WEBVIEW_TYPE value meaning a ready-made address was given. It is also the default when
     * the type extra is missing.
     */
    public static final int TYPE_URL = -1;

    @Override
    protected String getUrl() {
        int webViewType = getIntent().getIntExtra("WEBVIEW_TYPE", TYPE_URL);
        String title = getIntent().getStringExtra("INTENT_TITLE_TAG");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // A ready-made address is returned untouched, with no token, language or version added.
        if (webViewType == TYPE_URL) {
            return getIntent().getStringExtra("WEBVIEW_URL");
        }
        // Example: type 5 for a user with token T gives the base URL followed by
        // webview/mobile/index.html#/page/5?token=T&lang=<language code>&version=<stored version>.
        User user = SessionHelper.getCurrentUser();
        // With no stored web version, the current time in milliseconds is sent as the version,
        // giving a fresh value on each load.
        String webViewVersion = PrefsHelper.getPrefs("TELDATRO_APP.prefs").getString(this, "WEBVIEW_VERSION", "");
        StringBuilder url = new StringBuilder(WebNavigator.getBaseUrl())
                .append("webview/mobile/index.html#/page/").append(webViewType)
                .append("?token=").append(user.getToken())
                .append("&lang=").append(LocaleHelper.getLanguageCode(this))
                .append("&version=").append(TextUtils.isEmpty(webViewVersion) ? String.valueOf(System.currentTimeMillis()) : webViewVersion);
        // hasExtra decides whether type is sent, so an explicit type of 0 is still appended.
        if (getIntent().hasExtra("type")) {
            url.append("&type=").append(getIntent().getIntExtra("type", 0));
        }
        if (getIntent().hasExtra("INTENT_ID_TAG")) {
            // The id is read as a plain object, so either a number or a string extra works; it is
            // appended through its string form.
            Object id = getIntent().getExtras().get("INTENT_ID_TAG");
            url.append("&id=").append(id);
        }
        return url.toString();
    }

    @Override
    public void setupViews() {
        mWebView = (WebView) findViewById(R.id.web_pro_webview);
        mWebProgress = (ProgressBar) findViewById(R.id.web_pro_progress);
    }

    @Override
    protected void afterPageLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_toolbar;
    }

    @Override
    public Presenter createPresenter() {
        return new BasePresenter() {
            @Override
            public void initialize() {

            }
        };
    }

    @Override
    protected void initView(View parentView) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

    }

    @Override
    public void onClick(View v) {

    }
}

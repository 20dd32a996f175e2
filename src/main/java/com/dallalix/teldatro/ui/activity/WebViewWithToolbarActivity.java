/*
 * Builds the address that the inherited web-view screen loads, choosing it from an integer type
 * passed in the launching intent and setting the screen title along the way. getUrl reads the
 * intent extras, the shared base URL, the device language code and a stored web view version,
 * falls back to the current time when no version is stored, and appends these as query parameters.
 * The session user supplies the token. The chosen address is kept in a field as well as returned.
 */
package com.dallalix.teldatro.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.BaseWebViewActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.LocaleHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.WebNavigator;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.PrefsHelper;

/**
 * Description: 使用webView加载h5网页的页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewWithToolbarActivity extends BaseWebViewActivity {

    public static final String TAG = WebViewWithToolbarActivity.class.getSimpleName();

    // webView url请求的参数
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_UNUSED_2 = 2;
    public static final int TYPE_UNUSED_3 = 3;
    public static final int TYPE_CONSOLE = 4;
    public static final int TYPE_COLLEGE = 5;

    public static final int TYPE_GOLD_COINS = 6;
    /**
     * Zero selects an address passed whole in the intent instead of one built from the base URL.
     */
    public static final int TYPE_CUSTOM_URL = 0;

    @Bind(R.id.web_pro_webview)
    WebView webView;

    @Bind(R.id.web_pro_progress)
    ProgressBar mProgressBar;

    //web 请求url 类型
    private int webViewType;

    //请求的url
    private String url = null;

    /**
     * Overrides the base activity's hook that supplies the address. Besides returning it, the
     * method updates webViewType and url and may change the title, so it has side effects on each
     * call.
     */
    @Override
    protected String getUrl() {

        // A missing extra gives TYPE_DEFAULT, and no switch case handles that value, so url keeps
        // whatever it already holds, which is null on the first call.
        webViewType = getIntent().getIntExtra("WEBVIEW_TYPE", TYPE_DEFAULT);
        final String id_tag = getIntent().getStringExtra("INTENT_ID_TAG");
        final String type = getIntent().getStringExtra("type");
        final String name_tag = getIntent().getStringExtra("INTENT_NAME_TAG");

        //添加对应的请求url
        final String baseUrl = WebNavigator.getBaseUrl();
        // lang ends up holding both suffixes. For example, language code "en" and stored version
        // "3" give "&lang=en&version=3". With no stored version the current time in milliseconds
        // is used, so the suffix changes from call to call.
        String lang = "&lang=" + LocaleHelper.getLanguageCode(this);

        String webViewVersion = PrefsHelper.getPrefs("TELDATRO_APP.prefs")
                .getString(this, "WEBVIEW_VERSION", "");
        String version = "&version=" + (StringUtils.isEmpty(webViewVersion) ? System.currentTimeMillis():webViewVersion);
        lang += version;

        // Of the branches that read the user, only the console branch checks it for null first.
        User user = SessionHelper.getCurrentUser();
        switch (webViewType) {

            // The custom address is used exactly as given, with no token, language or version
            // added. The title changes only when the extra is not blank.
            case TYPE_CUSTOM_URL:
                final String title = getIntent().getStringExtra("INTENT_TITLE_TAG");
                if(!StringUtils.isBlank(title)) {
                    setTitle(title);
                }
                url = getIntent().getStringExtra("INTENT_URL_TAG");
                break;
            case TYPE_COLLEGE:
                setTitle(getString(R.string.btn_manage_live));
                url = baseUrl + "webview/college-mobile/index.html#/";

                // With id "12" and a blank type, the result is
                // "…college-mobile/index.html#/allTest/12/?status=2&token=T" followed by the lang
                // suffix and "&source=1". A non-blank type uses "testpaper/12/" and drops
                // status=2.
                if (!StringUtils.isBlank(id_tag)) {
                    if (StringUtils.isBlank(type)) {
                        url += "allTest/" + id_tag + "/";
                    } else {
                        url += "testpaper/" + id_tag + "/";
                    }
                }
                if (StringUtils.isBlank(type)) {
                    url += "?status=2&token=" + user.getToken() + lang;
                } else {
                    url += "?token=" + user.getToken() + lang;
                }
                if (!StringUtils.isBlank(id_tag)) {
                    url += "&source=1";
                }
                break;
            case TYPE_CONSOLE:
                setTitle(getString(R.string.mine_control));
                url = baseUrl + "webview/console/index.html";
                // isRoot is "1" when the user has no group id. This token comes from
                // SessionHelper.getToken(), not from user.getToken().
                if (user != null && user.getToken() != null) {

                    String isRoot = TextUtils.isEmpty(user.getGroupId()) ? "1" : "0";
                    url += "?token=" + SessionHelper.getToken() + "&isRoot=" + isRoot + lang;

                    if (!StringUtils.isBlank(type)) {
                        // Type "29" opens the order with id_tag and "32" opens the renewal card
                        // list. Both put a "#/" route after the query, while other types add
                        // nothing.
                        switch (type) {
                            case "29":
                                url += "&source=1#/orderdetail/" + id_tag;  //跳转订单
                                break;
                            case "32":
                                url += "&source=1#/renewallist/1/-1";       //续费卡列表
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case TYPE_GOLD_COINS:
                // This address carries only the token, without the language or version parameters.
                url = baseUrl + "webview/gold-coins/index.html#/?token=" + user.getToken();
                break;
            default:
                break;
        }
        // Returns the field, so an unhandled type yields the value left there earlier.
        return url;
    }

    @Override
    protected void afterPageLoad() {

    }

    @Override
    protected int getLayoutId() {
        // This layout must contain web_pro_webview and web_pro_progress, because the binder
        // requires both ids.
        return R.layout.activity_webview_toolbar;
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Supplies a presenter whose initialize does nothing, so this screen has no presenter logic.
     */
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
}

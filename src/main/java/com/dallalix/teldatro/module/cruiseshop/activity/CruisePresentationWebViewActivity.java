/*
 * The screen builds the web page URL from its intent extras and the current user's token, and the
 * web view base class loads it. After the page loads, a pushed report with ids has those ids sent
 * through the share info presenter. The presenter is made in createPresenter, and the view
 * callbacks are empty.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseShareInfoPresenter;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseShareInfoView;
import com.dallalix.teldatro.result.ShareInfoResult;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.BaseWebViewActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.WebNavigator;
import com.teldatro.framework.network.NetworkResponse;

import java.net.URLEncoder;

/**
 * A patrol report page of the web app. The type picks the page: 0 personal statistics, 1
 * department statistics, 2 subscription statistics, 4 temporary check report (pushes 34, 35, 36,
 * 38, each with the report ids), 3 the detail of a just finished patrol (by name). Opening a
 * pushed report marks its message read.
 */
public class CruisePresentationWebViewActivity extends BaseWebViewActivity implements CruiseShareInfoView {

    private static final String EXTRA_TYPE = "type";
    /**
     * These keys are written by the two start methods and read back in getUrl and afterPageLoad.
     */
    private static final String EXTRA_IDS = "INTENT_ID_TAG";
    private static final String EXTRA_NAME = "INTENT_NAME_TAG";

    private CruiseShareInfoPresenter shareInfoPresenter;

    /**
     * The report of a patrol just committed (CruiseResultDialog's detail button).
     */
    public static void start(Context context, int type, String name) {
        Intent intent = new Intent(context, CruisePresentationWebViewActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    /**
     * A pushed report (started from the push handler, outside any activity).
     */
    public static void startPresentation(Context context, int type, String ids) {
        Intent intent = new Intent(context, CruisePresentationWebViewActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_IDS, ids);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected String getUrl() {
        // A missing type gives 0. Only type 3 gets the detail title; every other type gets the
        // list title.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        String ids = getIntent().getStringExtra(EXTRA_IDS);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        setTitle(type == 3 ? R.string.cruise_presentation_detail_title : R.string.cruise_presentation_title);
        // The parameters follow "#/", so they are part of the fragment that the web page reads.
        // For example, type 4 with ids "12,13" gives "...index.html#/?type=4&ids=12%2C13", with
        // the token appended after it.
        StringBuilder url = new StringBuilder(WebNavigator.getBaseUrl())
                .append("webview/cruise-report/index.html#/?type=").append(type);
        if (!StringUtils.isEmpty(ids)) {
            url.append("&ids=").append(encode(ids));
        }
        if (!StringUtils.isEmpty(name)) {
            url.append("&name=").append(encode(name));
        }
        // With no current user the URL carries no token; otherwise the token is appended as it is,
        // without encoding.
        User user = SessionHelper.getCurrentUser();
        if (user != null) {
            url.append("&token=").append(user.getToken());
        }
        return url.toString();
    }

    /**
     * URLEncoder also turns spaces into '+'; if encoding throws, the raw value is returned.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    @Override
    protected void afterPageLoad() {
        // Only pushed reports carry ids, so a report opened by name through start sends no read
        // mark.
        String ids = getIntent().getStringExtra(EXTRA_IDS);
        if (!StringUtils.isEmpty(ids)) {
            shareInfoPresenter.submitShare(this, ids);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_toolbar;
    }

    @Override
    public Presenter createPresenter() {
        // The field stays null until this runs, and afterPageLoad uses it.
        shareInfoPresenter = new CruiseShareInfoPresenter();
        return shareInfoPresenter;
    }

    /**
     * These overrides are required by the base class and interfaces and do nothing here.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void onShareInfoLoaded(ShareInfoResult result) {
    }

    @Override
    public void onShareInfoError(String msg) {
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Loads a report's page into a WebView and offers a share button. initFields reads the report
 * model and the views, loadData sets the title and loads the page URL, and a share tap passes the
 * report's id, type, cover, title and description to the share helper. Going back always sets
 * RESULT_OK first.
 */
package com.dallalix.teldatro.module.shopreport.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.shopreport.model.ShopReportListModel;
import com.dallalix.teldatro.module.shopreport.share.ShopReportShareHelper;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

/**
 * A store report ("shop paper") shown as its H5 page (ShopReportShareHelper.buildPaperUrl with the
 * session token), from the report list or after a report is committed; extras "data" (the
 * ShopReportListModel) and "boolean" (the current user wrote it). The share button shares the
 * report's link (ShopReportShareHelper.share).
 */
public class ShopPaperWebActivity extends ToolbarActivity {

    private WebView webView;
    private Button shareButton;
    private ShopReportListModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_paper_web;
    }

    @Override
    protected void initFields() {
        super.initFields();
        // A missing extra leaves model null; loadData then closes the screen before any URL is
        // built.
        model = (ShopReportListModel) getIntent().getSerializableExtra("data");
        webView = (WebView) findViewById(R.id.shop_paper_web_view);
        shareButton = (Button) findViewById(R.id.shop_paper_web_share);
        // BaseActivity runs no initViews step of its own
        initViews();
    }

    @Override
    public void initViews() {
        // JavaScript is on for the page's own scripts, and a plain WebViewClient keeps followed
        // links loading inside this WebView instead of handing them to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initEvents() {
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        if (model == null) {
            finish();
            return;
        }
        setTitle(model.getTitle());
        webView.loadUrl(ShopReportShareHelper.buildPaperUrl(model.getRealPaperId(), true));
    }

    @Override
    public void onClick(View v) {
        // The null check keeps a tap on a screen without a model from reaching the share helper.
        if (v.getId() == R.id.shop_paper_web_share && model != null) {
            ShopReportShareHelper.share(this, this, model.getRealPaperId(), "null", model.getAuthType(),
                    model.getCoverImage(), model.getTitle(), model.getDescription(), null);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the opener receives it; leaving
        // any other way sets no result here.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}

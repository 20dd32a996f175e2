/*
 * Builds the address that UpLoadWebActivity loads from four parts: the server base, the page route
 * from "WEBVIEW_TYPE" (3 when absent), the id from "INTENT_ID_TAG" (0 when absent), and the app's
 * language code.
 */
package com.dallalix.teldatro.ui.activity;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.LocaleHelper;
import com.dallalix.teldatro.util.WebNavigator;

/**
 * The report page a login answer (code 24583) sends the user to before any session exists: the
 * server's H5 route of "WEBVIEW_TYPE" for the user id "INTENT_ID_TAG", without a token.
 */
public class ReportActivity extends UpLoadWebActivity {

    @Override
    protected String getUrl() {
        setTitle(R.string.report_title);
        return WebNavigator.getBaseUrl() + "webview/mobile/index.html#/page/" + getIntent().getIntExtra("WEBVIEW_TYPE", 3)
                + "?id=" + getIntent().getIntExtra("INTENT_ID_TAG", 0) + "&lang=" + LocaleHelper.getLanguageCode(this);
    }
}

/*
 * Builds intents for the in-app web pages and resolves the base web address. The base-url getters
 * return the configured API base unless it equals the portal or retail server address, in which
 * case a fixed host is used over https or http. The start methods put the view type and any
 * non-empty or non-negative arguments into extras, then launch UpLoadWebActivity or
 * WebViewWithToolbarActivity.
 */
package com.dallalix.teldatro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.ui.activity.UpLoadWebActivity;
import com.dallalix.teldatro.ui.activity.WebViewWithToolbarActivity;

public class WebNavigator {

    public static String getBaseUrl() {
        String baseUrl = ApiEndpoints.getInstance().getBaseUrl();
        // equals is used, so only an exact match with one of the two server addresses is replaced.
        if (ApiEndpoints.portalServerUrl.equals(baseUrl) || ApiEndpoints.retailServerUrl.equals(baseUrl)) {
            baseUrl = "https://www.store-cloud.example/";
        }
        return baseUrl;
    }

    public static String getBaseUrlHttp() {
        String baseUrl = ApiEndpoints.getInstance().getBaseUrl();
        if (ApiEndpoints.portalServerUrl.equals(baseUrl) || ApiEndpoints.retailServerUrl.equals(baseUrl)) {
            baseUrl = "http://www.store-cloud.example/";
        }
        return baseUrl;
    }

    public static void startUploadWeb(Context context, int webViewType, int taskType,
                                      int taskId) {
        startUploadWebWithTitle(context, webViewType, taskType, taskId, null);
    }

    public static void startUploadWebWithTitle(Context context, int webViewType, int taskType,
                                               int taskId, String title) {
        Intent intent = new Intent(context, UpLoadWebActivity.class);
        intent.putExtra("WEBVIEW_TYPE", webViewType);
        // Negative type or id values such as -1 leave those extras out, so the activity finds them
        // absent.
        if (taskType > -1) {
            intent.putExtra("type", taskType);
        }

        if (taskId > -1) {
            intent.putExtra("INTENT_ID_TAG", taskId);
        }

        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("INTENT_TITLE_TAG", title);
        }
        // NEW_TASK lets this launch from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWebView(Context context, int webViewType, String title, String url) {
        // Passes empty strings for the toolbar title and model name.
        startWebViewWithToolbar(context, webViewType, title, url, "", "");
    }

    public static void startWebViewWithToolbar(Context context, int webViewType, String title, String url,
                                               String toolbarTitle, String modelname) {
        Intent intent = new Intent(context, WebViewWithToolbarActivity.class);
        // The title goes under type, the url under INTENT_ID_TAG, the toolbar title under
        // INTENT_URL_TAG and the model name under INTENT_TITLE_TAG. The receiving activity must
        // read them under these same keys.
        intent.putExtra("WEBVIEW_TYPE", webViewType);
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("type", title);
        }

        if (!StringUtils.isEmpty(url)) {
            intent.putExtra("INTENT_ID_TAG", url);
        }

        if (!StringUtils.isEmpty(toolbarTitle)) {
            intent.putExtra("INTENT_URL_TAG", toolbarTitle);
        }

        if (!StringUtils.isEmpty(modelname)) {
            intent.putExtra("INTENT_TITLE_TAG", modelname);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWebViewForResult(Activity activity, int webViewType, String title, String url,
                                               int requestCode) {
        Intent intent = new Intent(activity, WebViewWithToolbarActivity.class);
        intent.putExtra("WEBVIEW_TYPE", webViewType);
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("type", title);
        }

        if (!StringUtils.isEmpty(url)) {
            intent.putExtra("INTENT_ID_TAG", url);
        }
        // No NEW_TASK flag is set here, because the result has to come back to the calling
        // activity.
        activity.startActivityForResult(intent, requestCode);
    }
}

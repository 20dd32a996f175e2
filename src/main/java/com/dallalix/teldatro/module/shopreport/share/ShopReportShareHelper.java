/*
 * Builds web links to shop reports and sends them to chat apps through the social share library.
 * share builds a link without a token and shows a ShareModeBar. On the chosen mode it either calls
 * shareToPlatform, which checks that the target app is installed and sends a web card, or passes a
 * link with a token to IntentLauncher for the work circle. Both URL builders pick one of two base
 * paths by comparing the current API base URL with the portal and retail server URLs. saveCache
 * and loadCache keep a ShopReportListModel as JSON in the app preferences under SHOP_REPORT_CACHE.
 */
package com.dallalix.teldatro.module.shopreport.share;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.shopreport.api.ShopReportApi;
import com.dallalix.teldatro.module.shopreport.api.ShopReportParams;
import com.dallalix.teldatro.module.shopreport.model.ShopReportListModel;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.ShareModeBar;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

public class ShopReportShareHelper {

    /**
     * 保存数据到Cache中
     */
    private void saveCache(Context context, String jsonStr) {
        // An empty string is skipped so that it never replaces a stored value.
        if (StringUtils.isEmpty(jsonStr)) {
            return;
        }
        PrefsHelper.getInstance("TELDATRO_APP.prefs").put(context, "SHOP_REPORT_CACHE", jsonStr);
    }

    /**
     * 悄悄读取Cache
     */
    private static ShopReportListModel loadCache(Context context) {
        try {
            // Any read or parse exception is printed and yields null, so callers must handle a
            // null model.
            String jsonStr = (String) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(context, "SHOP_REPORT_CACHE", "");
            return JSONObject.parseObject(jsonStr, ShopReportListModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 构建分享paperId对应的报告Url
     */
    public static String buildPaperUrl(String paperId, boolean hasToken) {
        String currentBaseUrl = ApiEndpoints.getInstance().getBaseUrl();
        StringBuilder shareBuilder = new StringBuilder();
        // Matching either server URL selects the first base path; every other base URL gets the
        // second.
        if (ApiEndpoints.portalServerUrl.equals(currentBaseUrl)
                || ApiEndpoints.retailServerUrl.equals(currentBaseUrl)) {
            shareBuilder.append("http://reports.store.example/paperstore/");
        } else {
            shareBuilder.append("http://reports.store.example/paperstore2/");
        }
        // For paperId 42 without a token this yields the base path plus
        // index.html?paperId=42&isApp=1. With hasToken set, the session token follows as &token=.
        shareBuilder.append("index.html?paperId=")
                .append(paperId).append("&isApp=1");
        if (hasToken) {
            shareBuilder.append("&token=").append(SessionHelper.getToken());
        }
        return shareBuilder.toString();
    }

    /**
     * 构建分享连接
     */
    public static String buildShareUrl(final String paperId, final String shareId, final String authType, final boolean hasToken) {
        // Unlike buildPaperUrl, this adds no isApp parameter.
        String currentBaseUrl = ApiEndpoints.getInstance().getBaseUrl();
        StringBuilder shareBuilder = new StringBuilder();
        if (ApiEndpoints.portalServerUrl.equals(currentBaseUrl)
                || ApiEndpoints.retailServerUrl.equals(currentBaseUrl)) {
            shareBuilder.append("http://reports.store.example/paperstore/");
        } else {
            shareBuilder.append("http://reports.store.example/paperstore2/");
        }
        shareBuilder.append("index.html?paperId=")
                .append(paperId);
        if (hasToken) {
            shareBuilder.append("&token=").append(SessionHelper.getToken());
        }
        // 是否携带shareId
        if (!StringUtils.isEmpty(shareId)) {
            // Each optional part is appended only when non-empty, in the order token, shareId,
            // authType, with the separators written here. For example, paperId 42 and shareId s1,
            // with no token or authType, gives the base path plus
            // index.html?paperId=42*shareId=s1.
            shareBuilder.append("*shareId=").append(shareId);
        }
        // 是否携带authType
        if (!StringUtils.isEmpty(authType)) {
            shareBuilder.append("*authType=").append(authType);
        }
        return shareBuilder.toString();
    }

    // 分享流程二：文案分享
    public static void share(final Activity activity, final RequestContext requestContext, final String paperId, final String shareId, final String authType,
                              final String coverImage, final String title, final String description, final CancelableDialogCallback callback) {

        // Built once, without a token, for all external platforms; only the work-circle option
        // builds its own URL with the token.
        String shareUrl = buildShareUrl(paperId, shareId, authType, false);

        HashMap<String, Boolean> shareModeBarMap = new HashMap<>();
        shareModeBarMap.put("WeChat", true);
        shareModeBarMap.put("WeChatFriend", true);
        shareModeBarMap.put("WorkCircle", true);

        ShareModeBar.showShareMode(activity, shareModeBarMap, new ShareModeBar.OnShareModeBarClickListener() {

            @Override
            public void onWeiboClick() {

            }

            @Override
            public void onWeChatFirendClick() {
                // The friend option maps to WEIXIN_CIRCLE, while the plain option below maps to
                // WEIXIN.
                shareToPlatform(activity, SHARE_MEDIA.WEIXIN_CIRCLE, coverImage, title, description, shareUrl, requestContext, paperId, callback);
            }

            @Override
            public void onWeChatClick() {
                shareToPlatform(activity, SHARE_MEDIA.WEIXIN, coverImage, title, description, shareUrl, requestContext, paperId, callback);
            }

            @Override
            public void onWorkCircleClick() {
                // Unlike the other options, this skips shareToPlatform and its install check, and
                // its URL carries the session token.
                IntentLauncher.shareToWorkCircle(activity, title, coverImage, buildShareUrl(paperId, shareId, authType, true));
            }

            @Override
            public void onQQClick() {
                shareToPlatform(activity, SHARE_MEDIA.QQ, coverImage, title, description, shareUrl, requestContext, paperId, callback);
            }

            @Override
            public void onCancelClick() {

            }
        }, null);

    }

    private static void requestReport(final RequestContext requestContext, final String paperId, final CancelableDialogCallback callback) {
        // Sends the paper id, with params built from the request context, to shareShopPaper; the
        // result goes to the given callback.
        ShopReportApi.getInstance().shareShopPaper(ShopReportParams.buildPaperIdParams(requestContext, paperId), callback);
    }

    public static void shareToPlatform(final Activity activity, final SHARE_MEDIA platform, final String coverImage, final String title, final String description, final String shareUrl, final RequestContext requestContext, final String paperId, final CancelableDialogCallback callback) {

        // Both WEIXIN and WEIXIN_CIRCLE check that the WEIXIN app is installed, and QQ checks QQ.
        // A missing app shows a toast and returns before anything is sent; other platforms skip
        // the check.
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                UMShareAPI instance = UMShareAPI.get(activity);
                if (!instance.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_weixin));
                    return;
                }
                break;
            case QQ:
                UMShareAPI instance2 = UMShareAPI.get(activity);
                if (!instance2.isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_qq));
                    return;
                }
                break;
            default:
                break;
        }

        UMImage thumb = null;
        // Without a cover image, the card falls back to the app's ic_log drawable.
        if (StringUtils.isEmpty(coverImage)) {
            thumb = new UMImage(activity.getApplicationContext(), R.drawable.ic_log);
        } else {
            thumb = new UMImage(activity.getApplicationContext(), coverImage);
        }

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setThumb(thumb);
        // An empty description becomes a single space on the card, while withText still receives
        // the raw description.
        web.setDescription(StringUtils.isEmpty(description) ? " " : description);

        // The listener only reports success, error or cancel as toasts; nothing is retried or
        // returned to the caller.
        new ShareAction(activity).setPlatform(platform).withText(description).withSubject(title).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_success));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_cancel));
            }

        }).share();
    }

}

/*
 * Sends app content to social platforms and builds the share menu that chooses among them. Most
 * share methods follow one path: a platform pre-check that shows a toast and returns when QQ or
 * WeChat is missing, then an Umeng ShareAction that carries a web card, an image or a bitmap, with
 * a listener that shows a toast for success, failure or cancel. The two video methods skip Umeng
 * and start the QQ or WeChat activity directly with a file Uri. showShareBar ties these together:
 * it picks menu entries from the build's application ID through getShareModesExcluding and routes
 * each tap to a share method, the problem editor or an upload screen.
 */
package com.dallalix.teldatro.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;

import com.dallalix.teldatro.BuildConfig;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.picturecenter.model.SendToPromblemInfoModel;
import com.dallalix.teldatro.module.problem.activity.ProblemEditActivity;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.widgets.ShareModeBar;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ShareHelper {
    /**
     * Evaluated once, when the class is first initialized, so every download URL built by
     * getDownloadUrl uses the base URL returned at that moment with "mobile/" appended.
     */
    private static final String baseUrl = ApiEndpoints.getInstance().getBaseUrl() + "mobile/";

    /**
     * Flags read only by getShareModesExcluding: FLAG_WORK_CIRCLE removes the "WorkCircle" entry
     * and FLAG_PROBLEM removes "Problem".
     */
    public static final int FLAG_WORK_CIRCLE = 1;
    public static final int FLAG_PROBLEM = 2;

    /**
     * True for five exact application IDs; getShareModes uses it to decide whether the WeChat and
     * WeChatFriend entries appear.
     */
    public static boolean isFullEdition() {
        return BuildConfig.APPLICATION_ID.equals("com.dallalix.teldatro")
                || BuildConfig.APPLICATION_ID.equals("com.dallalix.ovoparklbx")
                || BuildConfig.APPLICATION_ID.equals("com.dallalix.ovoparkzyy")
                || BuildConfig.APPLICATION_ID.equals("com.dallalix.teldatro.taiji")
                || BuildConfig.APPLICATION_ID.equals("com.dallalix.teldatro.renchuan");
    }

    /**
     * True for two IDs, both of which isFullEdition also accepts, so every build that offers QQ
     * also offers the WeChat entries.
     */
    public static boolean isLbxEdition() {
        return BuildConfig.APPLICATION_ID.equals("com.dallalix.teldatro")
                || BuildConfig.APPLICATION_ID.equals("com.dallalix.ovoparklbx");
    }

    /**
     * Picks the download page advertised by shareToPlatform for each flavour. Any ID not listed,
     * including "com.dallalix.teldatro.renchuan", falls back to download.html.
     */
    private static String getDownloadUrl() {
        // Example: for the "com.dallalix.ovoparkzyy" build the result is the base URL followed by
        // "mobile/zyydownload.html".
        switch (BuildConfig.APPLICATION_ID) {
            case "com.dallalix.ovoparklbx":
                return baseUrl + "lbxdownload.html";
            case "com.dallalix.ovoparkzyy":
                return baseUrl + "zyydownload.html";
            case "com.dallalix.teldatro.taiji":
                return baseUrl + "tjdownload.html";
            default:
                return baseUrl + "download.html";
        }
    }

    /**
     * Shares a link to this build's download page, with a title and description made by filling
     * format strings with the app name and the ic_log drawable as thumbnail.
     */
    public static void shareToPlatform(final Activity activity, final SHARE_MEDIA platform) {
        // SHARE_MEDIA values not named in this switch, such as SINA, fall to default and go
        // straight to the share with no install check.
        switch (platform) {
            case QQ:
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_qq));
                    return;
                }
                break;
            case WEIXIN:
            // Both WeChat targets check SHARE_MEDIA.WEIXIN, so one missing install stops either of
            // them with the share_no_weixin toast.
            case WEIXIN_CIRCLE:
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_weixin));
                    return;
                }
                break;
            default:
                break;
        }

        UMImage image = new UMImage(activity.getApplicationContext(), R.drawable.ic_log);
        UMWeb web = new UMWeb(getDownloadUrl());
        web.setDescription(String.format(activity.getString(R.string.share_social_content), activity.getString(R.string.app_name)));
        web.setThumb(image);
        web.setTitle(String.format(activity.getString(R.string.share_social_title), activity.getString(R.string.app_name)));
        // The listener only reports the outcome by toast and onStart is left empty; the method
        // returns nothing, so callers cannot learn whether sharing succeeded.
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_success));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_cancel));
            }

            @Override
            public void onStart(SHARE_MEDIA socialPlatform) {

            }
        }).share();
    }

    /**
     * Same as shareWithImageRes with the ic_log drawable as the thumbnail.
     */
    public static void shareWithDefaultImage(final Activity activity, SHARE_MEDIA platform, String title, String content, String targetUrl) {
        shareWithImageRes(activity, platform, R.drawable.ic_log, title, content, targetUrl);
    }

    /**
     * Shares targetUrl as a web card with a drawable-resource thumbnail, after the same QQ/WeChat
     * install pre-check as shareToPlatform.
     */
    public static void shareWithImageRes(final Activity activity, SHARE_MEDIA platform, int imageRes, String title, String content, String targetUrl) {
        switch (platform) {
            case QQ:
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_qq));
                    return;
                }
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_weixin));
                    return;
                }
                break;
            default:
                break;
        }

        UMImage image = new UMImage(activity.getApplicationContext(), imageRes);
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(content);

        // Title and content are set twice: as the ShareAction subject and text, and as the card's
        // own title and description.
        new ShareAction(activity).setPlatform(platform)
                .withText(content)
                .withSubject(title)
                .withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_success));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_cancel));
            }

            @Override
            public void onStart(SHARE_MEDIA socialPlatform) {

            }
        }).share();
    }

    /**
     * No UMWeb is built here: the shared media is an image loaded from targetUrl, and title and
     * content go only into the subject and text.
     */
    public static void shareWebPage(final Activity activity, SHARE_MEDIA platform, String title, String content, String targetUrl) {
        switch (platform) {
            case QQ:
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_qq));
                    return;
                }
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_weixin));
                    return;
                }
                break;
            default:
                break;
        }

        UMImage thumb = new UMImage(activity.getApplicationContext(), targetUrl);
        // The thumbnail is a second UMImage built from the same targetUrl.
        thumb.setThumb(new UMImage(activity.getApplicationContext(), targetUrl));

        new ShareAction(activity).setPlatform(platform)
                .withText(content)
                .withSubject(title)
                .withMedia(thumb).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_success));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_cancel));
            }

            @Override
            public void onStart(SHARE_MEDIA socialPlatform) {

            }
        }).share();
    }


    /**
     * Same as shareWithImageRes except the web card carries no thumbnail image at all.
     */
    public static void shareWebLink(final Activity activity, SHARE_MEDIA platform, String title, String content, String targetUrl) {
        switch (platform) {
            case QQ:
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_qq));
                    return;
                }
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_weixin));
                    return;
                }
                break;
            default:
                break;
        }

        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setDescription(content);

        new ShareAction(activity).setPlatform(platform)
                .withText(content)
                .withSubject(title)
                .withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_success));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_cancel));
            }

            @Override
            public void onStart(SHARE_MEDIA socialPlatform) {

            }
        }).share();
    }

    /**
     * Like shareWithImageRes, except the thumbnail is loaded from the picUrl address instead of a
     * drawable resource.
     */
    public static void shareWebPageWithImage(final Activity activity, SHARE_MEDIA platform, String picUrl, String title, String content, String targetUrl) {
        switch (platform) {
            case QQ:
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_qq));
                    return;
                }
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_weixin));
                    return;
                }
                break;
            default:
                break;
        }

        UMImage image;
        // An empty picUrl falls back to the bundled ic_log drawable, so the card always has a
        // thumbnail.
        if (StringUtils.isEmpty(picUrl)) {
            image = new UMImage(activity.getApplicationContext(), R.drawable.ic_log);
        } else {
            image = new UMImage(activity.getApplicationContext(), picUrl);
        }

        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(content);

        new ShareAction(activity).setPlatform(platform)
                .withText(content)
                .withSubject(title)
                .withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_success));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_cancel));
            }

            @Override
            public void onStart(SHARE_MEDIA socialPlatform) {

            }
        }).share();

    }

    /**
     * Shares only the bitmap as an image, with no text, title or link, after the same install
     * pre-check.
     */
    public static void shareBitmap(final Activity activity, SHARE_MEDIA platform, Bitmap bitmap) {
        switch (platform) {
            case QQ:
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_qq));
                    return;
                }
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.share_no_weixin));
                    return;
                }
                break;
            default:
                break;
        }

        UMImage image = new UMImage(activity.getApplicationContext(), bitmap);

        new ShareAction(activity).setPlatform(platform)
                .withMedia(image).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_success));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showToast(activity, activity.getString(R.string.share_cancel));
            }

            @Override
            public void onStart(SHARE_MEDIA socialPlatform) {

            }
        }).share();
    }

    /**
     * Bypasses Umeng and sends the video to a fixed WeChat activity by explicit component; the
     * install check uses isPackageInstalled instead of UMShareAPI.
     */
    public static void shareVideoToWeChat(final Activity activity, String videoPath) {
        if (!isPackageInstalled(activity, "com.tencent.mm")) {
            ToastUtils2.showToast(activity, activity.getString(R.string.share_no_weixin));
            return;
        }

        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            // setFlags replaces any earlier flags with NEW_TASK, so the read and write grant flags
            // have to be added after it with addFlags, as the next line does.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setType("video/mp4");
            // 7.0 以上放开 VmPolicy，才能直接分享 file:// Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setVmPolicy replaces the process-wide VM policy, so on Android 7.0 and later
                // this default policy stays in force for the whole app after the first video
                // share.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
            ToastUtils2.showToast(activity, activity.getString(R.string.share_failed));
        }
    }

    /**
     * Same flow as shareVideoToWeChat, but aimed at a fixed QQ activity and showing share_no_qq
     * when the package is missing.
     */
    public static void shareVideoToQQ(final Activity activity, String videoPath) {
        if (!isPackageInstalled(activity, "com.tencent.mobileqq")) {
            ToastUtils2.showToast(activity, activity.getString(R.string.share_no_qq));
            return;
        }
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setType("video/mp4");
            // 7.0 以上放开 VmPolicy，才能直接分享 file:// Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }

            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
            ToastUtils2.showToast(activity, activity.getString(R.string.share_failed));
        }
    }

    /**
     * Scans the installed packages for an exact name match and stops at the first hit.
     */
    public static boolean isPackageInstalled(Context context, @NonNull String pkgName) {
        boolean isinstalled = false;
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for plain PackageInfo entries; a null list leaves the result false.
        List<PackageInfo> pkgList = pm.getInstalledPackages(0);
        if (null != pkgList) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo pI = pkgList.get(i);
                if (pI.packageName.equals(pkgName)) {
                    isinstalled = true;
                    break;
                }
            }
        }
        return isinstalled;
    }

    /**
     * Builds a new map on each call, so callers may remove entries without affecting later calls.
     * Example: the "com.dallalix.teldatro.taiji" build gets WeChat, WeChatFriend, Problem and
     * WorkCircle; "com.dallalix.ovoparklbx" also gets QQ; any unlisted ID gets only Problem and
     * WorkCircle. Every stored value is true.
     */
    public static HashMap<String, Boolean> getShareModes() {
        HashMap<String, Boolean> shareModes = new HashMap<>();
        if (isFullEdition()) {
            shareModes.put("WeChat", true);
            shareModes.put("WeChatFriend", true);
        }

        if (isLbxEdition()) {
            shareModes.put("QQ", true);
        }

        // 下面两种分享模式每个版本都有
        shareModes.put("Problem", true);
        shareModes.put("WorkCircle", true);

        return shareModes;
    }

    /**
     * Gives the same result as getShareModesExcluding(FLAG_PROBLEM).
     */
    public static HashMap<String, Boolean> getShareModesWithoutProblem() {
        HashMap<String, Boolean> shareModes = getShareModes();
        shareModes.remove("Problem");
        return shareModes;
    }

    /**
     * Unknown flags are ignored and repeated flags do no harm; with no arguments the full
     * getShareModes map comes back. Example: FLAG_WORK_CIRCLE plus FLAG_PROBLEM on an unlisted
     * build leaves an empty map.
     */
    public static HashMap<String, Boolean> getShareModesExcluding(int... exclude) {
        HashMap<String, Boolean> shareModes = getShareModes();
        for (int flag : exclude) {
            if (flag == FLAG_WORK_CIRCLE) {
                shareModes.remove("WorkCircle");
            }
            if (flag == FLAG_PROBLEM) {
                shareModes.remove("Problem");
            }
        }
        return shareModes;
    }

    /**
     * Shows the share menu for one image. model is read only when the problem entry is tapped,
     * imageNames and position only when the work-circle entry is tapped, and for every social
     * entry a non-null bitmap is shared as an image while a null one shares the download-page link
     * through shareToPlatform.
     */
    public static void showShareBar(final Activity activity, final SendToPromblemInfoModel model, final List<String> imageNames,
                                    int position, final Bitmap bitmap, int... excludes) {

        ShareModeBar.showNewShareMode(activity, ShareHelper.getShareModesExcluding(excludes), new ShareModeBar.OnNewShareModeBarClickListener() {
            @Override
            public void onWorkCircleClick() {
                IntentLauncher.uploadAndShareForResult(activity, "", imageNames, position);
            }

            @Override
            public void onProblemClick() {
                ShareHelper.openProblemEdit(activity, model);
            }

            @Override
            public void onWeChatClick() {
                if (bitmap != null) {
                    ShareHelper.shareBitmap(activity, SHARE_MEDIA.WEIXIN, bitmap);
                } else {
                    ShareHelper.shareToPlatform(activity, SHARE_MEDIA.WEIXIN);
                }
            }

            @Override
            public void onWeChatFirendClick() {
                if (bitmap != null) {
                    ShareHelper.shareBitmap(activity, SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
                } else {
                    ShareHelper.shareToPlatform(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }

            @Override
            public void onWeiboClick() {
                // getShareModes never adds a Weibo key, and SINA gets no install check in the
                // share methods, so this path goes straight to Umeng.
                if (bitmap != null) {
                    ShareHelper.shareBitmap(activity, SHARE_MEDIA.SINA, bitmap);
                } else {
                    ShareHelper.shareToPlatform(activity, SHARE_MEDIA.SINA);
                }
            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onQQClick() {
                if (bitmap != null) {
                    ShareHelper.shareBitmap(activity, SHARE_MEDIA.QQ, bitmap);
                } else {
                    ShareHelper.shareToPlatform(activity, SHARE_MEDIA.QQ);
                }
            }
        }, null);
    }

    /**
     * Copies the model's URL, ID, position and source type into a Bundle under fixed INTENT_ keys
     * for ProblemEditActivity; a null model throws here before any activity starts.
     */
    private static void openProblemEdit(Activity activity, SendToPromblemInfoModel model) {
        Bundle data = new Bundle();
        data.putString("INTENT_IMAGE_URL", model.getUrl());
        data.putInt("INTENT_IMAGE_ID", model.getId());
        data.putInt("INTENT_IMAGE_POS", model.getPosition());
        data.putInt("INTENT_SOURCE_TYPE", model.getSourceType());
        IntentLauncher.startActivity(activity, ProblemEditActivity.class, data);
    }

}

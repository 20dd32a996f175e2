/*
 * Builds Bundles and Intents for this app's screens: store choosing, work-circle sharing, image
 * viewing, video playback, replay, PDF viewing, and finishing with an OK result. Most static
 * helpers fill a Bundle under fixed string keys and pass it to startActivity or
 * startActivityForResult2, which copy it into the Intent's extras. The two upload-and-share
 * methods first download remote images through DownloadUtil, counting completions in the static
 * uploadedCount, and then open the share screen with local file names. Video launches pass a
 * privilege check and then a network check that may ask the user before playing on a mobile
 * connection.
 */
package com.dallalix.teldatro.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.handover.HandoverBookBo;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.module.picturecenter.download.DownloadUtil;
import com.dallalix.teldatro.module.picturecenter.listener.PictureActionListener;
import com.dallalix.teldatro.module.video.activity.VideoActivity;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.storechoose.ui.StoreChooseActivity;
import com.dallalix.teldatro.tencentlive.views.ReplayActivity;
import com.dallalix.teldatro.ui.activity.ImageDetailViewActivity;
import com.dallalix.teldatro.ui.activity.WorkCircleCreateNewActivity;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 统一的Intent Launcher
 * </p>
 */
@SuppressWarnings("ALL")
public class IntentLauncher {

    /**
     * These fields are copied from Builder, and only the instance method startStoreChoose reads
     * them.
     */
    private Activity activity;

    private int intentType;

    private String className;

    private boolean selectAllShop;

    /**
     * The constructor overwrites this empty map with the builder's value, which stays null unless
     * setFavorList was called. In that case FAVOR_LIST is left out of the bundle.
     */
    private Map<Integer, Integer> favorList = new HashMap<>();

    private IntentLauncher(Builder builder) {
        this.activity = builder.activity;
        this.intentType = builder.intentType;
        this.className = builder.className;
        this.selectAllShop = builder.selectAllShop;
        this.favorList = builder.favorList;
    }

    /**
     * Unlike the static overload, this one also sends FAVOR_LIST and SELECT_ALL_SHOP. CLASS_NAME
     * is only put when set, so the receiver sees no key rather than a null value.
     */
    public void startStoreChoose() {
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_TYPE", intentType);
        if (className != null) {
            bundle.putString("CLASS_NAME", className);
        }
        if (favorList != null) {
            // The cast requires a Serializable map; any other Map implementation would throw
            // ClassCastException here.
            bundle.putSerializable("FAVOR_LIST", (Serializable) favorList);
        }
        bundle.putBoolean("SELECT_ALL_SHOP", selectAllShop);
        startActivity(activity, StoreChooseActivity.class, bundle);
    }

    public static void startStoreChoose(Activity activity, int intentType, String className) {
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_TYPE", intentType);
        if (className != null) {
            bundle.putString("CLASS_NAME", className);
        }
        startActivity(activity, StoreChooseActivity.class, bundle);
    }

    /**
     * Each share field is set on the model only when non-empty. showPics starts as an empty list.
     */
    public static void shareToWorkCircle(Activity activity, String shareTitle, String sharePhotoUrl, String shareUrl) {
        HandoverBookBo handoverBookBo = new HandoverBookBo();
        handoverBookBo.setShowPics(new ArrayList<>());
        Bundle bundle = new Bundle();
        if (!StringUtils.isEmpty(shareTitle)) {
            handoverBookBo.setShareTitle(shareTitle);
        }
        if (!StringUtils.isEmpty(shareUrl)) {
            handoverBookBo.setShareUrl(shareUrl);
        }
        if (!StringUtils.isEmpty(sharePhotoUrl)) {
            handoverBookBo.setSharePhoto(sharePhotoUrl);
        }
        bundle.putSerializable("HANDBOOK_MODEL", handoverBookBo);
        startActivity(activity, WorkCircleCreateNewActivity.class, bundle);
    }

    /**
     * Wraps the one URL in a single-element list and delegates, so the URL is always added, even
     * when empty.
     */
    public static void shareImageToWorkCircle(Activity activity, String content, String imageUrl) {
        List<String> imgList = new ArrayList<>();
        imgList.add(imageUrl);
        shareContentToWorkCircle(activity, content, imgList);
    }

    /**
     * 分享到新版工作圈
     *
     * @param activity
     * @param content
     * @param imageUrl
     */
    public static void shareContentToWorkCircle(Activity activity, String content, List<String> imageUrl) {
        HandoverBookBo handoverBookBo = new HandoverBookBo();
        handoverBookBo.setShowPics(new ArrayList<>());
        Bundle bundle = new Bundle();
        bundle.putString("HANDOVER_CONTENT", content);
        // IMAGE_URL is omitted when CollectionUtils.isEmpty reports the list empty, so the
        // work-circle screen then receives only the content and the model.
        if (!CollectionUtils.isEmpty(imageUrl)) {
            bundle.putSerializable("IMAGE_URL", (Serializable) imageUrl);
        }
        bundle.putSerializable("HANDBOOK_MODEL", handoverBookBo);

        startActivity(activity, WorkCircleCreateNewActivity.class, bundle);
    }

    /**
     * This counter is shared by uploadAndShare and uploadAndShareForResult. Each call resets it to
     * zero before starting its download and compares it against its own list's size.
     */
    private static int uploadedCount;

    /**
     * 下载图片后分享到工作圈
     */
    public static void uploadAndShare(Activity activity, String content, List<String> imageUrl) {

        HandoverBookBo handoverBookBo = new HandoverBookBo();
        handoverBookBo.setShowPics(new ArrayList<>());

        uploadedCount = 0;
        final PictureActionListener listener = new PictureActionListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onPicClicked(String url) {
                // In this listener, onPicClicked cancels the batch's download tasks and shows the
                // network-connection error. The share screen is not opened.
                DownloadUtil.removeTasks(imageUrl);
                ToastUtils.show(activity, activity.getString(R.string.network_connection_exception));
            }

            @Override
            public void onPicDownload(String path) {
                uploadedCount++;
                // The screen launches only when the count reaches the list size. For example, with
                // three URLs the third onPicDownload call opens it, using the names from
                // buildImageNames rather than the path argument.
                if (uploadedCount == imageUrl.size()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("HANDOVER_CONTENT", content);
                    bundle.putSerializable("IMAGE_URL", (Serializable) buildImageNames(imageUrl, AppConstants.StoragePaths.IMAGE_DIR));
                    bundle.putSerializable("HANDBOOK_MODEL", handoverBookBo);

                    startActivity(activity, WorkCircleCreateNewActivity.class, bundle);
                }
            }
        };
        DownloadUtil.download(AppConstants.StoragePaths.IMAGE_DIR, imageUrl, listener);

    }

    /**
     * 下载图片后分享到工作圈 (带回调)
     */
    public static void uploadAndShareForResult(Activity activity, String content, List<String> imageUrl, final int requestCode) {

        HandoverBookBo handoverBookBo = new HandoverBookBo();
        handoverBookBo.setShowPics(new ArrayList<>());

        uploadedCount = 0;

        // This loading dialog stays up until the batch fails or the last download completes.
        final MaterialLoadingDialog dialog = new MaterialLoadingDialog(activity);

        final PictureActionListener listener = new PictureActionListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onPicClicked(String url) {
                DownloadUtil.removeTasks(imageUrl);
                dialog.dismiss();
                ToastUtils.show(activity, activity.getString(R.string.network_connection_exception));
            }

            @Override
            public void onPicDownload(String path) {
                uploadedCount++;
                if (uploadedCount == imageUrl.size()) {
                    // Unlike uploadAndShare, the download tasks are also removed on success,
                    // before the launch. The dialog is dismissed only after the screen has been
                    // started.
                    DownloadUtil.removeTasks(imageUrl);
                    Bundle bundle = new Bundle();
                    bundle.putString("HANDOVER_CONTENT", content);
                    bundle.putSerializable("IMAGE_URL", (Serializable) buildImageNames(imageUrl, AppConstants.StoragePaths.IMAGE_DIR));
                    bundle.putSerializable("HANDBOOK_MODEL", handoverBookBo);

                    startActivityForResult2(activity, WorkCircleCreateNewActivity.class, bundle, requestCode);
                    dialog.dismiss();
                }
            }
        };
        DownloadUtil.download(AppConstants.StoragePaths.IMAGE_DIR, imageUrl, listener);

        // The dialog is shown only after the download has been started.
        dialog.setMessage("请稍后").show();
        // Any dismissal, whether from failure, success or the user, also calls cancel on the
        // dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.cancel();
            }
        });
    }

    /**
     * 生成图片名称通过URL
     *
     * @param imageUrl {@link List<String>}
     * @param uploadDir {@link String}
     * @return
     */
    public static List<String> buildImageNames(List<String> imageUrl, String uploadDir) {
        // Each URL becomes uploadDir plus its last path segment, with .jpeg added when the result
        // has no dot. For example, a/b/photo.png gives uploadDir + photo.png, and a/b/photo gives
        // uploadDir + photo.jpeg. A URL with no slash is skipped, so the result can be shorter
        // than the input and positions need not match. uploadDir is joined as is, so it must end
        // with its own separator.
        List<String> imageNames = new ArrayList<>();
        for (String s : imageUrl) {
            String name = "";
            int i = s.lastIndexOf("/");
            if (i != -1) {
                name = uploadDir + s.substring(i + 1, s.length());
                String[] names = name.split("\\.");
                if (names.length < 2) {
                    name = name + ".jpeg";
                }
                imageNames.add(name);
            }
        }
        return imageNames;
    }

    /**
     * 多张图片查看
     *
     * @param activity
     * @param bundleView 控件切出动画
     * @param hasLongClickEvent 是否带有长按事件
     * @param currentIndex 当前图片下标 (O基数)
     * @param picUrls 图片地址的List
     */
    public static void showImages(Activity activity, @Nullable View bundleView, boolean hasLongClickEvent, int currentIndex, @Nullable List<String> picUrls) {
        // This is remote multi-image viewing with a plain start, no source type and no album name.
        showImageDetail(activity, bundleView, hasLongClickEvent, currentIndex, false, -1, -1, null, picUrls, null);
    }


    /**
     * 单张图片查看
     *
     * @param activity
     * @param bundleView 控件切出动画
     * @param picUrl 图片URL
     * @param hasLongClickEvent 是否带有长按事件
     */
    public static void showImage(Activity activity, @Nullable View bundleView, String picUrl, boolean hasLongClickEvent) {
        // Defaults to a remote image that is started without expecting a result.
        showImage(activity, bundleView, picUrl, hasLongClickEvent, false, -1);
    }

    /**
     * @param activity
     * @param bundleView 控件切出动画
     * @param picUrl 图片URL
     * @param hasLongClickEvent 是否带有长按事件
     * @param isLocalImage
     * @param requestCode
     */
    public static void showImage(Activity activity, @Nullable View bundleView, String picUrl, boolean hasLongClickEvent, boolean isLocalImage, int requestCode) {
        List<String> list = new ArrayList<>();
        list.add(picUrl);
        // A single image is always shown at index 0.
        showImageDetail(activity, bundleView, hasLongClickEvent, 0, isLocalImage, requestCode, -1, null, list, null);
    }

    /**
     *
     * @param activity
     * @param bundleView 控件切出动画
     * @param picUrls 图片URL List
     * @param currentIndex 当前图片下标
     * @param hasLongClickEvent 是否带有长按事件
     * @param isLocalImage 是否是本地图片
     * @param requestCode 启动模式，-1为startActivity
     * @param needlessShareIds 不需要进行分享操作的ID列表
     */
    public static void showImages(Activity activity, @Nullable View bundleView, List<String> picUrls, int currentIndex, boolean hasLongClickEvent, boolean isLocalImage, int requestCode, int... needlessShareIds) {
        // Passes URLs with no fromType or album name, and forwards the ids that should not offer
        // sharing.
        showImageDetail(activity, bundleView, hasLongClickEvent, currentIndex, isLocalImage, requestCode, -1, null, picUrls, null, needlessShareIds);
    }

    /**
     * 图片查看
     *
     * @param activity
     * @param bundleView
     * @param picBos
     */
    public static void showImages(Activity activity, @Nullable View bundleView, @Nullable List<PicBo> picBos, boolean hasLongClickEvent, int currentIndex, int... needlessShareIds) {
        // Sends PicBo models instead of URLs. Because each list is only put when non-empty, the
        // viewer gets IMAGE_DETAIL_VIEWS and no IMAGE_URL.
        showImageDetail(activity, bundleView, hasLongClickEvent, currentIndex,false, -1,-1, null, null, picBos, needlessShareIds);
    }

    /**
     * 图片查看器
     *
     * @param activity
     * @param bundleView 控件切出动画
     * @param hasLongClickEvent 是否带有长按事件
     * @param currentIndex 当前图片下标
     * @param isLocalImage 是否是本地图片
     * @param requestCode 启动模式，-1为startActivity
     * @param picUrls 图片URL List
     * @param picBos List<PicBo>
     * @param needlessShareIds 不需要进行分享操作的ID列表
     */
    public static void showImageDetail(Activity activity, @Nullable View bundleView, boolean hasLongClickEvent, int currentIndex, boolean isLocalImage, int requestCode, @Nullable int fromType, @Nullable String albumName, @Nullable List<String> picUrls, @Nullable List<PicBo> picBos, int... needlessShareIds) {
        // With a source view, the scale-up animation options from the view's full bounds become
        // the bundle that later goes into the intent's extras. Without one, a fresh bundle is
        // used.
        Bundle bundle = null;
        if (bundleView != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(bundleView, 0, 0, bundleView.getWidth(), bundleView.getHeight());
            bundle = options.toBundle();
        } else {
            bundle = new Bundle();
        }
        if (!TextUtils.isEmpty(albumName)){
            bundle.putString("INTENT_SOURCE_TYPE", albumName);
        }

        if (!CollectionUtils.isEmpty(picUrls)) {
            bundle.putSerializable("IMAGE_URL", (Serializable) picUrls);
        }
        if (!CollectionUtils.isEmpty(picBos)) {
            bundle.putSerializable("IMAGE_DETAIL_VIEWS", (Serializable) picBos);
        }
        // A value of -1, which every overload here passes, means no INTENT_FROM_TYPE key.
        if (fromType > -1){
            bundle.putInt("INTENT_FROM_TYPE",fromType);
        }
        bundle.putInt("CURRENT_INDEX", currentIndex);
        bundle.putBoolean("HAS_LONG_CLICK_EVENT", hasLongClickEvent);
        bundle.putBoolean("LOCAL_IMAGE", isLocalImage);

        // Varargs arrive as an empty array when none are given, so the loop runs zero times and
        // NEEDLESS_SHARE_LIST is left out. For example, ids 3 and 7 become [3, 7].
        ArrayList<Integer> needlessShareList = new ArrayList<>();
        for (int needlessShareId : needlessShareIds) {
            needlessShareList.add(needlessShareId);
        }
        if (!CollectionUtils.isEmpty(needlessShareList)) {
            bundle.putIntegerArrayList("NEEDLESS_SHARE_LIST", needlessShareList);
        }

        // -1 selects a plain start. Any other value, including 0, starts the viewer for a result
        // under that code.
        if (requestCode != -1){
            startActivityForResult2(activity, ImageDetailViewActivity.class, bundle, requestCode);
        } else {
            startActivity(activity, ImageDetailViewActivity.class, bundle);
        }

    }

    /**
     * 启动一个Activity用来接收回调
     *
     * @param activity
     * @param targetClass
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity, Class<?> targetClass, int requestCode) {
        Intent intent = new Intent(activity, targetClass);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> targetClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, targetClass);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, Class<?> targetClass, Bundle bundle) {
        Intent intent = new Intent(activity, targetClass);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Launches exactly like the four-argument startActivityForResult. The share and image-viewer
     * paths call this one.
     */
    public static void startActivityForResult2(Activity activity, Class<?> targetClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, targetClass);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, Class<?> targetClass) {
        Intent intent = new Intent(activity, targetClass);
        activity.startActivity(intent);
    }

    public static void startReplay(Activity activity, String dataUrl) {
        // Passes the URL as the data extra and a fixed -1 as tab_message.
        Intent intent = new Intent(activity, ReplayActivity.class);
        intent.putExtra("data", dataUrl);
        intent.putExtra("tab_message", -1);
        activity.startActivity(intent);
    }

    /**
     * Builds, without starting, a view intent for a local PDF through a file URI.
     * FLAG_ACTIVITY_NEW_TASK lets it be started from a non-activity context.
     */
    public static Intent createPdfIntent(String filePath) {
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.addCategory(Intent.CATEGORY_DEFAULT);
        pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(filePath));
        pdfIntent.setDataAndType(uri, "application/pdf");
        return pdfIntent;
    }

    /**
     * <p>
     * should be called when an activity is started for result when the
     * activity finish for confirm, use this method to tell the caller activity a positive
     * result.
     * </p>
     *
     * @param activity
     */
    public static void finishOk(Activity activity) {
        // Finishes with RESULT_OK and an intent that carries no extras.
        finishWithResult(activity, null);
    }

    /**
     * finish the calling activity with some extra data packed in an
     * OK result intent.
     *
     * @param activity The current activity.
     * @param extras the data to send back to the caller.
     */
    public static void finishWithResult(Activity activity, Bundle extras) {
        Intent i = new Intent();
        if (extras != null) {
            i.putExtras(extras);
        }
        // The result is set before finish so the caller receives RESULT_OK when this activity
        // closes.
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    public static void startVideo(Activity activity, List<Device> devices, int tagPos, String shopName, int shopId) {
        // Defaults the source tag to INTENT_FROM_MINE.
        startVideo(activity, devices, tagPos, shopName, shopId, "INTENT_FROM_MINE");
    }

    public static void startVideo(Activity activity, List<Device> devices, int tagPos, String shopName, int shopId, String fromTag) {
        // Defaults the video type to VIDEO_NORMAL and supplies no extra bundle.
        startVideo(activity, devices, "VIDEO_NORMAL", tagPos, shopName, shopId, fromTag, null);
    }

    /**
     * 进入播放页面
     *
     * @param activity
     * @param devices 设备列表
     * @param tagPos 自动播放的画面
     * @param shopName 门店名称
     * @param shopId 门店ID
     * @param fromTag 调用来源 (用于播放页面特殊操作)
     * @param extras further extras for the player (INTENT_PRESET_NO), or null
     */
    public static void startVideo(Activity activity, List<Device> devices, String videoType, int tagPos, String shopName, int shopId, String fromTag, Bundle extras) {

        // Without the VIDEO privilege only a toast is shown and nothing is launched.
        if (!SessionHelper.hasPrivilege("VIDEO")) {
            ToastUtils2.show(activity, R.string.privileges_video_none);
            return;
        }

        // A supplied extras bundle is filled in place and reused as the intent extras, so the
        // caller's bundle is changed.
        Bundle bundle = extras != null ? extras : new Bundle();
        if (!StringUtils.isEmpty(videoType)) {
            bundle.putString("VIDEO_TYPE", videoType);
        }
        if (!CollectionUtils.isEmpty(devices)) {
            bundle.putSerializable("list", (Serializable) devices);
        }
        // Tag position and shop id are always sent. Text values and the device list are only put
        // when non-empty.
        bundle.putInt("INTENT_TAG_POS", tagPos);
        if (!StringUtils.isEmpty(shopName)) {
            bundle.putString("INTENT_SHOP_NAME", shopName);
        }
        bundle.putInt("INTENT_SHOP_ID", shopId);
        if (!StringUtils.isEmpty(fromTag)) {
            bundle.putString("INTENT_TAG_FROM", fromTag);
        }

        startVideoRespectingNetwork(bundle, activity);
    }

    /**
     * 进入播放前会判断网络状态
     *
     * @param bundle
     * @param activity
     */
    public static void startVideoRespectingNetwork(Bundle bundle, Activity activity) {
        // WifiKey defaults to true when unset, meaning mobile-network playback goes through the
        // checks below. The cast expects a Boolean stored under this key.
        boolean wifiKey = (boolean) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(activity, "WifiKey", true);
        // 当配置不需要wifi下观看时
        if (!wifiKey) {
            startActivity(activity, VideoActivity.class, bundle);
            return;
        }
        // Only WIFI, CMWAP and CMNET are handled. For any other network type nothing is started
        // and no message is shown.
        switch (NetworkResponse.getNetworkType(activity)) {
            case WIFI:
                startActivity(activity, VideoActivity.class, bundle);
                break;
            case CMWAP:
            case CMNET:
                // Once confirmed, the app-level flag lets later calls on a mobile network start
                // directly for as long as it stays set.
                boolean continuePlay = BaseApplication.getInstance().isNonWifiPlayAllowed();
                if (continuePlay) {
                    startActivity(activity, VideoActivity.class, bundle);
                    return;
                }
                final MaterialDialog dialog = new MaterialDialog(activity);
                dialog.setCancelable(true)
                        .setTitle(R.string.network_connection_tips)
                        .setMessage(R.string.non_wifi_network_continue_play)
                        .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Confirming sets that flag before launching, so the dialog is not shown
                        // again while the flag holds.
                        BaseApplication.getInstance().setNonWifiPlayAllowed(true);
                        startActivity(activity, VideoActivity.class, bundle);
                    }
                }).show();
                break;
        }

    }

    /**
     * Collects store-choose options: intentType defaults to 99, selectAllShop to false and
     * favorList to null. Setters return the builder for chaining, and build copies the values into
     * a new IntentLauncher.
     */
    public static class Builder {

        private Activity activity;

        private int intentType = 99;

        private String className;

        private boolean selectAllShop = false;

        private Map<Integer, Integer> favorList;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setIntentType(int intentType) {
            this.intentType = intentType;
            return this;
        }

        public Builder setClassName(String className) {
            this.className = className;
            return this;
        }

        public Builder setSelectAllShop(boolean selectAllShop) {
            this.selectAllShop = selectAllShop;
            return this;
        }

        public Builder setFavorList(Map<Integer, Integer> favorList) {
            this.favorList = favorList;
            return this;
        }

        public IntentLauncher build() {
            return new IntentLauncher(this);
        }
    }
}

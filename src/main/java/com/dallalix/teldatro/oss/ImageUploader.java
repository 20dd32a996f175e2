/*
 * Uploads a list of PicBo items to the OSS client one at a time, in three passes: photos, then
 * thumbnails of type-99 items (handled as videos), then the type-99 files themselves. start()
 * registers the object on EventBus and runs initImageList, which tags every item and begins the
 * photo pass. Each upload result comes back as an UploadOptions event, which stores the returned
 * key on the matching item and then either sends the next item or moves to the next pass through
 * switchPhase. PerCentBean events drive the dialog's progress circle. The run ends with
 * onPicsSelected when all passes finish, or onPicsCleared on failure or dismissal.
 */
package com.dallalix.teldatro.oss;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.PerCentBean;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.oss.callback.UploadOptions;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.TaskUploadDialog;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顺序上传图片+视屏
 */
public class ImageUploader {

    private Context context;
    private TaskUploadDialog uploadDialog;
    /**
     * Receives the list when the run ends: onPicsSelected after all passes, onPicsCleared on
     * failure or dismissal, and onPicsUpdated when no OSS client could be created.
     */
    private PicListListener callback;
    /**
     * The current user id, put in front of every item's tag so upload labels can be matched back
     * to items.
     */
    private String tagPrefix;


    /**
     * How many items the current pass handles: non-99 items in the photo pass, 99 items in the
     * video passes. It is not recounted between the thumbnail and video-file passes.
     */
    private int totalCount = 0;
    /**
     * Position in picList of the item in progress. It advances both when an upload succeeds and
     * when an item is skipped, and returns to 0 at each pass switch.
     */
    private int currentIndex = 0;
    /**
     * The counter shown in the dialog text. It advances only for items actually processed, so
     * skipped items are not counted.
     */
    private int progressIndex = 0;
    private List<PicBo> picList = new ArrayList<PicBo>();
    private boolean finished = false;
    /**
     * Together with videoPhase this picks the pass type used by the event handler: neither flag
     * means 0 (photos), videoPhase alone means 1 (thumbnails), and both mean 2 (video files).
     */
    private boolean videoThumbPhase = false;
    private boolean videoPhase = false;

    /**
     * The dialog is shown at once, but nothing uploads until start() is called.
     */
    public ImageUploader(Context context, List<PicBo> picList, PicListListener callback) {
        this.context = context;
        this.callback = callback;
        this.picList = picList;
        tagPrefix = SessionHelper.getCurrentUserId();
        init();
    }

    private void init() {
        showDialog();
    }

    /**
     * 开始上传图片
     */
    public void start() {
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard matters because EventBus throws if the same subscriber is registered
            // twice.
            EventBus.getDefault().register(this);
        }
        initImageList();
    }

    private void onAllUploaded() {
        // Unregister before dismissing. The dismiss listener treats a still-registered uploader as
        // cancelled, so the reverse order would also fire onPicsCleared.
        unregister();
        resetStatus();
        uploadDialog.dismiss();
        callback.onPicsSelected(picList);
    }

    public void unregister() {
        //注销事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void onUploadFailed() {
        unregister();
        resetStatus();
        uploadDialog.dismiss();
        ToastUtils.showToast(context, context.getString(R.string.task_upload_image_failed));
        callback.onPicsCleared(picList);
    }

    private void showDialog() {
        uploadDialog = new TaskUploadDialog(context, R.style.dialog_task);
        uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // still registered: the user closed the dialog mid-run, which ends the run
                if (EventBus.getDefault().isRegistered(ImageUploader.this)) {
                    unregister();
                    resetStatus();
                    callback.onPicsCleared(picList);
                }
            }
        });
        uploadDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadOptions event) {
        // A single failed event ends the whole run; there is no retry.
        if (event.isEnabled()) {
            //上传成功，获取图片地址
            int type = 0;
            // Counts the item that just finished. This relies on uploadNext sending only the item
            // at currentIndex.
            currentIndex++;
            if (videoPhase) {
                if (videoThumbPhase) {
                    type = 2;
                } else {
                    type = 1;
                }
            }
            //更新数据
            for (PicBo bo : picList) {
                // Uses contains rather than equals so the thumbnail label (tag + "_thumb") maps
                // back to the same item. Items with an empty tag are never matched.
                if (!StringUtils.isEmpty(bo.getTag()) && event.getLabel().contains(bo.getTag())) {
                    // The thumbnail pass stores its key in thumbUrl. The photo and video-file
                    // passes overwrite url, replacing the local path.
                    if (type == 1) {
                        bo.setThumbUrl(event.getKey());
                    } else {
                        bo.setUrl(event.getKey());
                    }
                    break;
                }
            }
            //判断是否上传完成
            Log.e("SHAWN", "OssUploadEvent type:" + type + " current:" + currentIndex);
            // Example with [photo A, video V, photo B]: the photo pass uploads A, skips V and
            // uploads B. After B succeeds currentIndex reaches 3, the list size, so switchPhase(0)
            // runs. Both video passes then skip A and B, so V's thumbnail and V's file are each
            // sent once.
            if (currentIndex == picList.size()) {
                currentIndex = 0;//重置位置
                switchPhase(type);
            } else {
                uploadNext(type);
            }
        } else {
            onUploadFailed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PerCentBean bean) {
        if (bean.code == 0) {
            uploadDialog.setDialogShowProgressCircle(0, (int) bean.currentProgress, (int) bean.totalProgress, 0);
        }
    }

    private void uploadNext(int type) {
        // Creates the shared client lazily on first use.
        if (BaseApplication.ossClient == null) {
            BaseApplication.getInstance().initOss();
        }
        try {
            Log.e("SHAWN", "uploadOss type:" + type);
            String tag = picList.get(currentIndex).getTag();
            if (type == 0) {
                //照片阶段，视频轮空
                if (picList.get(currentIndex).getType() != null && picList.get(currentIndex).getType() == 99) {
                    // Skips a type-99 item in the photo pass without advancing progressIndex,
                    // recursing to the next item or ending the pass.
                    currentIndex++;
                    if (currentIndex == picList.size()) {
                        currentIndex = 0;//重置位置
                        switchPhase(type);
                    } else {
                        Log.e("SHAWN", "轮空 type:" + type + " current:" + currentIndex);
                        uploadNext(type);
                    }
                    return;
                }
                String path = picList.get(currentIndex).getPath();
                String progressTxt = context.getString(R.string.upload_image_start);
                uploadDialog.setNewCircleprogressViewProgressTitle(progressTxt);
                Log.e("SHAWN", "setDialogShowProgressText itemIndex:" + progressIndex + " total:" + totalCount);
                uploadDialog.setDialogShowProgressText(0, progressIndex++, totalCount, 0, 0);
                // An item that already has an http url is not re-sent. A success event carrying
                // that url is posted, so the handler advances as if it had been uploaded.
                if (!StringUtils.isEmpty(picList.get(currentIndex).getUrl()) && picList.get(currentIndex).getUrl().startsWith("http")) {
                    EventBus.getDefault().post(new UploadOptions(true, tag, picList.get(currentIndex).getUrl()));
                } else {
                    if (BaseApplication.ossClient != null) {
                        BaseApplication.ossClient.upload(tag, path);
                    } else {
                        // With no client, the list is handed to onPicsUpdated and no event is
                        // posted, so nothing in this class advances the run from here.
                        callback.onPicsUpdated(picList);
                    }
                }
            } else {
                //判断是视频
                if (picList.get(currentIndex).getType() != null && picList.get(currentIndex).getType() == 99) {
                    Log.e("SHAWN", "setDialogShowProgressText itemIndex:" + progressIndex + " total:" + totalCount);
                    uploadDialog.setDialogShowProgressText(0, progressIndex++, totalCount, 0, 0);
                    if (type == 1) {//上传缩略图
                        //获取缩略图
                        uploadDialog.setNewCircleprogressViewProgressTitle(context.getString(R.string.update_viedo_thumb_start));
                        // The thumbnail source is read from thumbUrl; the result is used only when
                        // thumbUrl is not already an http address.
                        String thumb = AppUtils.getVideoThumbnail(picList.get(currentIndex).getThumbUrl());
                        if (!StringUtils.isEmpty(picList.get(currentIndex).getThumbUrl()) && picList.get(currentIndex).getThumbUrl().startsWith("http")) {
                            EventBus.getDefault().post(new UploadOptions(true, tag, picList.get(currentIndex).getThumbUrl()));
                        } else {
                            if (BaseApplication.ossClient != null) {
                                // The "_thumb" suffix keeps this label distinct while still
                                // containing the item's tag.
                                BaseApplication.ossClient.upload(tag + "_thumb", thumb);
                            } else {
                                callback.onPicsUpdated(picList);
                            }
                        }
                    } else {//上传原视频
                        uploadDialog.setNewCircleprogressViewProgressTitle(context.getString(R.string.update_viedo_start));
                        // In the video-file pass the local file path is read from url; after
                        // success the handler replaces it with the returned key.
                        String videoPath = picList.get(currentIndex).getUrl();
                        if (!StringUtils.isEmpty(picList.get(currentIndex).getUrl()) && picList.get(currentIndex).getUrl().startsWith("http")) {
                            EventBus.getDefault().post(new UploadOptions(true, tag, picList.get(currentIndex).getUrl()));
                        } else {
                            if (BaseApplication.ossClient != null) {
                                BaseApplication.ossClient.upload(tag, videoPath);
                            } else {
                                callback.onPicsUpdated(picList);
                            }
                        }
                    }
                } else {
                    // Non-99 items are skipped in both video passes.
                    currentIndex++;
                    if (currentIndex == picList.size()) {
                        currentIndex = 0;//重置位置
                        switchPhase(type);
                    } else {
                        Log.e("SHAWN", "轮空 type:" + type + " current:" + currentIndex);
                        uploadNext(type);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, including an index out of range on picList, ends the run as a
            // failure.
            onUploadFailed();
        }
    }

    /**
     * This is also called by the dialog's dismiss listener, so dismissing the dialog by hand
     * clears the counters mid-run. The listener unregisters first, so no further events arrive,
     * and the caller is told the pictures were not uploaded.
     */
    private void resetStatus() {
        Log.e("SHAWN", "resetStatus");
        progressIndex = 0;
        currentIndex = 0;
        totalCount = 0;
        videoPhase = false;
        videoThumbPhase = false;
        finished = false;
    }

    /**
     * 初始化list
     */
    private void initImageList() {
        try {
            totalCount = 0;
            currentIndex = 0;
            progressIndex = 0;
            for (PicBo bo : picList) {
                // Every item is retagged from the user id and System.nanoTime, so these tags are
                // replaced again when the video pass starts.
                bo.setTag(tagPrefix + "_" + System.nanoTime());
                if (bo.getType() == null || bo.getType() != 99) {
                    totalCount++;
                }
            }
            Log.e("SHAWN", "initImageList total:" + totalCount);
            // With no photos the run goes straight to the video pass; resetStatus clears the phase
            // flags first.
            if (totalCount > 0) {
                uploadNext(0);
            } else {
                resetStatus();
                switchPhase(0);
            }
        } catch (Exception ex) {
            onUploadFailed();
        }
    }

    /**
     * 初始化视频上传列表
     */
    private void initVideoList() {
        try {
            totalCount = 0;
            currentIndex = 0;
            progressIndex = 0;
            for (PicBo bo : picList) {
                // Retags every item, so labels from the photo pass no longer match. The count
                // covers only type-99 items.
                bo.setTag(tagPrefix + "_" + System.nanoTime());
                if (bo.getType() != null && bo.getType() == 99) {
                    totalCount++;
                }
            }
            Log.e("SHAWN", "initVideoList total:" + totalCount);
            if (totalCount > 0) {
                uploadNext(1);
            } else {
                // With no videos the run finishes at once.
                onAllUploaded();
            }
        } catch (Exception ex) {
            onUploadFailed();
        }
    }

    /**
     * type is the pass that just finished, so each case starts the following pass.
     */
    private void switchPhase(int type) {
        progressIndex = 0;
        currentIndex = 0;
        Log.e("SHAWN", "resignData type:" + type);
        switch (type) {
            case 0://第一阶段
                videoPhase = true;
                initVideoList();
                break;
            case 1:
                videoThumbPhase = true;
                // Moving from thumbnails to video files neither retags nor recounts, so the tags
                // and totalCount from initVideoList carry over.
                uploadNext(2);
                break;
            case 2:
                onAllUploaded();
                break;
        }
    }
}

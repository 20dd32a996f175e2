/*
 * Uploads a list of OssFileModel items in passes, one pass per stage: images, video thumbnails,
 * video GIFs, videos, then generic files. A progress dialog shows the current stage and item
 * throughout. start registers for EventBus events and subscribes the caller's source to
 * FileListHolder events on RxBus. countItems then tags and counts the items off the main thread
 * and picks the first stage. Each pass walks the whole list through uploadItem and uploadFile. The
 * UploadOptions handler stores the event's key on the current model and calls uploadNext, which
 * moves on until a finish path posts the list back and releases the buses.
 */
package com.dallalix.teldatro.oss;

import com.teldatro.framework.utils.Logger;
import android.content.Context;
import android.content.DialogInterface;

import com.oblaria.cameraview.callback.ResultCallback;
import com.oblaria.cameraview.bus.RxBus;
import com.oblaria.cameraview.event.model.RecordEvent;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.PerCentBean;
import com.dallalix.teldatro.module.video.cache.VideoFileUtils;
import com.dallalix.teldatro.oss.callback.FileListHolder;
import com.dallalix.teldatro.oss.callback.UploadOptions;
import com.dallalix.teldatro.oss.model.OssFileModel;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.TaskUploadDialog;
import com.teldatro.framework.utils.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 
 * @Description : 上传处理类
        支持上传图片，视频，文件
 */
public class UploadTask {
    private Context context;
    private TaskUploadDialog dialog;
    /**
     * Prefix of every file tag: the current user id unless setTagPrefix replaces it. countItems
     * appends an underscore and System.nanoTime().
     */
    private String tagPrefix;
    /**
     * Number of type 0 items, the ones stage 0 uploads; it is also the total shown during that
     * stage.
     */
    private int count;
    /**
     * Number of type 3 items, the ones stages 1 to 3 upload; it is the total shown in each of
     * those stages.
     */
    private int countThumb;
    /**
     * Number of type 4 items, uploaded only in stage 4.
     */
    private int fileCount;
    /**
     * Position in files within the current pass; startStage resets it to 0.
     */
    private int currentIndex;
    private String stageTitle;
    /**
     * When false, the GIF stage 2 is skipped.
     */
    private boolean gifEnabled = true;
    /**
     * When false, the thumbnail stage 1 is skipped.
     */
    private boolean thumbEnabled = true;
    private List<OssFileModel> files = new ArrayList<OssFileModel>();
    private ResultCallback<RecordEvent> uploadSource;

    private int stage = 0; // 上传阶段 0 图片，1 缩略图，2 gif图 ，3 视频， 4
    // 文件
    private int progressIndex;

    /**
     * Creating the task shows the progress dialog at once, before start is called.
     */
    private UploadTask(Context context) {
        this.context = context;
        this.tagPrefix = SessionHelper.getCurrentUserId();
        showDialog();
    }

    public static UploadTask create(@NonNull Context context) {
        return new UploadTask(context);
    }

    public UploadTask setGifEnabled(boolean gifEnabled) {
        this.gifEnabled = gifEnabled;
        return this;
    }

    public UploadTask setThumbEnabled(boolean thumbEnabled) {
        this.thumbEnabled = thumbEnabled;
        return this;
    }

    public UploadTask setTagPrefix(String tagPrefix) {
        this.tagPrefix = tagPrefix;
        return this;
    }

    public UploadTask setFiles(List<OssFileModel> files) {
        this.files = files;
        return this;
    }

    public UploadTask setSource(
            @NonNull ResultCallback<? extends RecordEvent> source) {
        // The cast is unchecked. start subscribes this callback to FileListHolder events, so it
        // receives the final list with its status code.
        this.uploadSource = (ResultCallback<RecordEvent>) source;
        return this;
    }

    /**
     * Call this after the setters: the source must be set before it is subscribed here, and
     * countItems reads files, tagPrefix and both enabled flags.
     */
    public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registration is what lets the UploadOptions and PerCentBean handlers receive events;
            // the check keeps a second start from registering twice.
            EventBus.getDefault().register(this);
        }

        // 将上传回调订阅到文件列表事件
        Disposable disposable = RxBus.getInstance()
                .toObservable(FileListHolder.class).subscribe(uploadSource);
        RxBus.getInstance().addSubscription(disposable);
        countItems();
    }

    private void finishSuccess() {
        // Counters are reset here and again by the dismiss listener, and both leave the same
        // zeroed state.
        resetCounters();
        dialog.dismiss();
        // Code 3 is posted before release, which calls unsubscribeAll and clear on the same RxBus
        // instance.
        RxBus.getInstance().post(new FileListHolder(3, files));
        release();
    }

    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        RxBus.getInstance().unsubscribeAll();
        RxBus.getInstance().clear();
    }

    /**
     * A single failed upload ends the whole task: counters reset, the dialog closes, a toast shows
     * and the list goes to the source with code 4.
     */
    private void finishFailure() {
        resetCounters();
        dialog.dismiss();
        ToastUtils.showToast(context,
                context.getString(R.string.task_upload_image_failed));
        RxBus.getInstance()
                .post(new FileListHolder(4, files));
        release();
    }

    private void showDialog() {
        dialog = new TaskUploadDialog(context, R.style.dialog_task);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal resets the progress, index, image and file counters and the stage,
                // but leaves countThumb and stageTitle unchanged.
                resetCounters();
            }
        });

        dialog.show();
    }

    /**
     * Runs on the main thread for each upload result and writes to the model at currentIndex. It
     * relies on currentIndex still pointing at the item uploadFile sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadOptions options) {

        if (options.isEnabled()) {
            OssFileModel model = files.get(currentIndex);
            switch (stage) {
                // Stages 0, 3 and 4 replace url itself. A video's url is replaced only in stage 3,
                // after stages 1 and 2 have used thumbUrl and gifUrl, so its local path stays
                // available until its own upload.
                case 0:
                case 3:
                case 4:
                    model.setUrl(options.getKey());
                    break;
                case 1:
                    model.setThumbUrl(options.getKey());
                    break;
                case 2:
                    model.setGifUrl(options.getKey());
                    break;
                default:
                    break;
            }
            Logger.e("SHAWN",
                    "OssUploadEvent type:" + stage + " current:" + currentIndex);
            uploadNext();
        } else {
            finishFailure();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PerCentBean bean) {
        // Only code 0 updates the circle; current and total progress are cast to int first.
        if (bean.code == 0) {
            dialog.setDialogShowProgressCircle(
                    0, (int) bean.currentProgress,
                    (int) bean.totalProgress, 0);
        }
    }

    /**
     * Advances to the next item; at the end of the list it picks the next stage, skipping 1 when
     * thumbnails are off and 2 when GIFs are off. Stage 4 is the last. With thumbnails on and GIFs
     * off the order is 0, 1, 3, 4, then finishSuccess.
     */
    private void uploadNext() {
        currentIndex++;
        if (currentIndex >= files.size()) {
            // 本阶段所有文件处理结束
            if (stage >= 4) {
                finishSuccess();
            } else {
                int index = 3;
                // From stage 0 with thumbnails off, the next stage is 2 when GIFs are on and 3
                // when they are off.
                if (stage == 0 && !thumbEnabled) {
                    stage = gifEnabled ? 2 : index;
                } else if (stage == 1 && !gifEnabled) {
                    stage = 3;
                } else {
                    stage++;
                }
                // Every stage walks the whole list again, so items of other types are skipped one
                // by one in each pass.
                startStage();
            }
        } else {
            uploadItem(files.get(currentIndex));
        }
    }

    /**
     * Uploads the item only if its type belongs to the current stage. Otherwise it calls
     * uploadNext at once, which recurses through skipped items until one is uploaded or the pass
     * ends.
     */
    private void uploadItem(OssFileModel item) {
        int type = item.getType();
        if (type > -1) {
            switch (type) {
                case 0:
                    if (stage == 0) {
                        uploadFile(count, item.getUrl(), item.getTag());
                    } else {
                        uploadNext();
                    }
                    break;
                case 3:
                    // The url stays empty in stages 0 and 4, so a video is skipped in those
                    // passes.
                    String url = "";
                    switch (stage) {
                        case 1:
                            url = item.getThumbUrl();
                            break;
                        case 2:
                            url = item.getGifUrl();
                            break;
                        case 3:
                            url = item.getUrl();
                            break;
                        default:
                            break;
                    }
                    // Only the empty string counts as nothing to upload here; a null url goes on
                    // to uploadFile's isEmpty check.
                    if (!"".equals(url)) {
                        // Thumbnail, GIF and video uploads all show countThumb, the number of
                        // videos, as their total.
                        uploadFile(countThumb, url, item.getTag());
                    } else {
                        uploadNext();
                    }
                    break;
                case 4:
                    if (stage == 4) {
                        uploadFile(fileCount, item.getUrl(), item.getTag());
                    } else {
                        uploadNext();
                    }
                    break;
                default:
                    uploadNext();
                    break;
            }
        } else {
            uploadNext();
        }
    }

    private void uploadFile(int totalCount, String fileUrl, String tag) {
        // A total of zero means this stage has nothing to send, so currentIndex jumps to the end
        // and uploadNext ends the pass at once.
        if (totalCount <= 0) {
            currentIndex = files.size();
            uploadNext();
            return;
        }

        if (StringUtils.isEmpty(fileUrl)) {
            uploadNext();
            return;
        }

        dialog.setNewCircleprogressViewProgressTitle(stageTitle);
        Logger.e("SHAWN",
                "setDialogShowProgressText itemIndex:" + progressIndex
                        + " total:" + totalCount);
        // progressIndex counts only items actually sent in this stage, starting at 0. With two
        // images among five items, the dialog shows 0 of 2, then 1 of 2.
        dialog.setDialogShowProgressText(0, progressIndex++, totalCount, 0, 0);

        // A URL starting with http counts as already uploaded. A successful UploadOptions with the
        // tag and that URL is posted straight to this task's handler, which stores its key and
        // moves on.
        if (!StringUtils.isBlank(fileUrl) && fileUrl.startsWith("http")) {
            EventBus.getDefault().post(new UploadOptions(true, tag, fileUrl));
        } else {
            // 本地文件通过 OSS 客户端上传
            if (BaseApplication.ossClient == null) {
                // The OSS client is created only when first needed. If it is still null
                // afterwards, the task stops and posts the list with code 6 before dismissing and
                // releasing.
                BaseApplication.getInstance().initOss();
            }
            if (BaseApplication.ossClient != null) {
                // After this call the task moves on only when an UploadOptions event arrives;
                // nothing here advances currentIndex.
                BaseApplication.ossClient.upload(tag, fileUrl);
            } else {
                RxBus.getInstance()
                        .post(new FileListHolder(
                                6,
                                files));
                dialog.dismiss();
                release();
            }
        }
    }

    /**
     * countThumb is left unchanged; countItems recomputes all three counts before the next run.
     */
    private void resetCounters() {
        progressIndex = 0;
        currentIndex = 0;
        count = 0;
        fileCount = 0;
        stage = 0;
    }

    /**
     * Tags and counts the items on an io thread, then picks the first stage and starts it on the
     * main thread. Counting errors are only printed and true is still emitted, so the upload
     * starts with whatever was counted before the error. With nothing counted the stage keeps its
     * value, 0 for a fresh task, and every pass skips all items until finishSuccess.
     */
    private void countItems() {
        try {
            count = 0;
            countThumb = 0;
            fileCount = 0;
            currentIndex = 0;
            progressIndex = 0;
            Flowable.create(new FlowableOnSubscribe<Boolean>() {

                @Override
                public void subscribe(FlowableEmitter<Boolean> emitter)
                        throws Exception {
                    try {
                        for (OssFileModel model : files) {
                            // Every item gets a new tag, including items that already hold an http
                            // URL.
                            model.setTag(tagPrefix + "_" + System.nanoTime());
                            int type = model.getType();
                            if (type > -1) {
                                switch (type) {

                                    case 0:
                                        count++;
                                        break;

                                    case 3:
                                        countThumb++;
                                        // Each video's thumbnail is produced here from its url and
                                        // stored in thumbUrl, which stage 1 later uploads.
                                        String thumb = VideoFileUtils.getThumbnailEncoded(model.getUrl());
                                        model.setThumbUrl(thumb);
                                        break;
                                    case 4:
                                        fileCount++;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    emitter.onNext(true);
                }
            }, BackpressureStrategy.BUFFER).subscribeOn(
                    Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {

                        @Override
                        public void accept(Object o)
                                throws Exception {
                            handleResult((Boolean) o);
                        }

                        public void handleResult(
                                Boolean bol)
                                throws Exception {
                            // Images always take priority and start at 0. For example, one video
                            // and two files, with thumbnails off and GIFs on, start at stage 2.
                            if (count > 0) {
                                stage = 0;
                            } else if (countThumb > 0) {
                                stage = thumbEnabled
                                        ? 1
                                        : gifEnabled ? 2 : 3;
                            } else if (fileCount > 0) {
                                stage = 4;
                            }
                            startStage();
                        }
                    });
        } catch (Exception e) {
            // Only failures while building the chain land here; errors in the counting loop are
            // caught inside it.
            finishFailure();
        }
    }

    private void startStage() {
        // Both indexes restart because each stage is a full pass over files.
        progressIndex = 0;
        currentIndex = 0;
        switch (stage) {
            case 0:
                stageTitle = context.getString(R.string.upload_image_start);
                break;
            case 1:
                stageTitle = context
                        .getString(R.string.update_viedo_thumb_start);
                break;
            case 2:
                stageTitle = context
                        .getString(R.string.update_viedo_gif_start);
                break;
            case 3:
                stageTitle = context.getString(R.string.update_viedo_start);
                break;
            case 4:
                stageTitle = context.getString(R.string.update_file_start);
                break;
            default:
                break;
        }

        // An empty list has nothing to upload and finishes at once.
        if (currentIndex >= files.size()) {
            finishSuccess();
            return;
        }
        uploadItem(files.get(currentIndex));
    }
}

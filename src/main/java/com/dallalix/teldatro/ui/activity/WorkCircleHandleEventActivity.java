/*
 * Lets the user write a comment and attach photos or videos to a spotlight item, then submits it
 * as a process step and marks the related handover book as read. loadData reads the ids and pass
 * state from the intent, sizes the grid cells and sets up the grid. The grid's listener adds media
 * through the camera launcher and keeps a running image count. The commit menu item starts a
 * chain: validate the text, prepare the data off the main thread, upload any images, post the
 * process, then mark the book read, which returns a result and closes the screen. The submitting
 * flag is shared across these steps so that repeated commits are ignored while one is running.
 */
package com.dallalix.teldatro.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaria.cameraview.CameraLauncher;
import com.oblaria.cameraview.callback.ResultCallback;
import com.oblaria.cameraview.event.model.RecordEvent;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.HandoverImageListener;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.model.handover.SpotlightPromoteProcess;
import com.dallalix.teldatro.oss.ImageUploader;
import com.dallalix.teldatro.oss.PicListListener;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleImageView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.xutils.common.util.FileProviderUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.oblaria.gallery.model.MediaItem;

public class WorkCircleHandleEventActivity extends ToolbarActivity {


    @Bind(R.id.handover_handle_event_edit)
    EditText mContent;
    @Bind(R.id.handover_handle_event_grid)
    WorkCircleGridView mGridView;


    private int spotLightId = -1;
    /**
     * Upper bound on attached images; onCameraRequest checks it against imageCount, and it is also
     * passed to the grid.
     */
    private int maxImageCount = 12;
    /**
     * Used both to split the screen width into cells and as the grid's column count, so each cell
     * is one column wide.
     */
    private int columnCount = 4;
    private int operRole = -1;
    /**
     * Drives the title, the hint, whether text is required, the request body and the returned
     * state: -1 means a plain handle, 1 means pass, and any other value means not pass.
     */
    private int passState = -1;
    private int imageWidth;
    /**
     * Kept in step with the grid through OnImageSizeChange rather than read from the grid's list.
     */
    private int imageCount = 0;
    /**
     * Defaults to -1 when the extra is absent and is sent to markBookRead as it is.
     */
    private int handoverBookId;

    private List<WorkCircleImageView> imageViews = new ArrayList<>();
    /**
     * Callbacks the grid calls when its add cell is tapped or its image count changes; clicks on
     * images are handled by the grid's item click listener instead.
     */
    private HandoverImageListener imageListener = new HandoverImageListener() {

        @Override
        public void onImageClicked(final List<PicBo> PicBos, int position, View v,
                                   int location, int overallSize) {


        }

        @Override
        public void onCameraRequest(int overallSize) {

            // With 12 images already counted, 12 < 12 fails and only the limit toast is shown.
            if (imageCount < maxImageCount) {
                // RxPermissions emits a single value for the whole request, true only when all
                // four permissions are granted.
                new RxPermissions(WorkCircleHandleEventActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    pickMedia();
                                } else {
                                    ToastUtils.show(WorkCircleHandleEventActivity.this, getString(R.string.no_permission_r_w));
                                }
                            }
                        });
            } else {
                ToastUtils.show(WorkCircleHandleEventActivity.this, getString(R.string.handover_pictures_limit));
            }
        }

        @Override
        public void OnImageSizeChange(boolean isAdd) {
            // Each add or removal moves the count by one, and the new total is pushed back so the
            // grid knows how many images it holds.
            if (isAdd) {
                imageCount++;
            } else {
                imageCount--;
            }
            mGridView.setTotalImageSize(imageCount);

        }
    };

    /**
     * Set by takePhoto before the camera starts and read again when result 33 arrives, so it must
     * hold the file path until the camera returns.
     */
    private String imagePath = "";
    /**
     * Set in prepareSubmitData and cleared when preparation fails, when an upload reports updated
     * or cleared pictures, or when the save request finishes.
     */
    private boolean submitting = false;
    private SpotlightPromoteProcess promoteProcess;
    private File imageFile;

    /**
     * Computes the width of one grid cell, for example 1080 px / 4 columns = 270 px. It must run
     * before initGrid, which reads imageWidth.
     */
    private void requestImSign() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        imageWidth = dm.widthPixels / columnCount;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard opened for the text box when the screen goes to the background.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
    }

    @Override
    protected void initEvents() {
        mContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                // The toast appears only when the text length is exactly 500, for example as the
                // user types the 500th character.
                if (edit.toString().length() == 500) {
                    ToastUtils.show(WorkCircleHandleEventActivity.this, getString(R.string.handover_input_work_limit));
                }

            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Only positions for which isResource is false open the viewer. The viewer gets
                // the whole image list and the tapped index, and its result comes back under
                // request code 24.
                if (!mGridView.isResource(arg2)) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(arg1,
                            0, 0, arg1.getWidth(), arg1.getHeight());
                    Intent intent = new Intent(WorkCircleHandleEventActivity.this, ImageDetailViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMAGE_DETAIL_VIEWS", (Serializable) mGridView.getImages());
                    intent.putExtra("LOCAL_IMAGE", true);
                    intent.putExtra("CURRENT_INDEX", arg2);
                    intent.putExtras(bundle);
                    ActivityCompat.startActivityForResult(WorkCircleHandleEventActivity.this, intent, 24,
                            options.toBundle());

                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_handover_handle_event;
    }

    @Override
    protected void loadData() {
        // Every extra defaults to -1 when it is missing, which is the value the checks below look
        // for.
        handoverBookId = getIntent().getIntExtra("HANDOVER_BOOK_ID", -1);
        spotLightId = getIntent().getIntExtra("SPOT_LIGHT_ID", -1);
        operRole = getIntent().getIntExtra("OPER_ROLE", -1);
        passState = getIntent().getIntExtra("IS_PASS", -1);


        // For example, IS_PASS 1 gives the pass title, 0 gives the not-pass title, and a missing
        // extra gives the handle title.
        setTitle(getString(passState == -1 ? R.string.handover_handle : (passState == 1 ? R.string.handover_pass : R.string.handover_not_pass)));

        if (passState == 1) {
            mContent.setHint(R.string.handover_input_empty_toast);
        } else {
            mContent.setHint(R.string.handover_text_hint_must_filled);
        }

        // Both the spotlight id and the operator role must arrive in the intent; without either
        // one the activity is closed.
        if (spotLightId == -1 || operRole == -1) {
            finish();
        }
        // One process object serves the whole screen; prepareSubmitData refills it before every
        // submit attempt.
        promoteProcess = new SpotlightPromoteProcess();
        requestImSign();
        initGrid();
    }


    private void pickMedia() {
        // Records for at most 3 * 60 * 1000 = 180000 ms, that is three minutes, and saves the
        // output under CAMERA_PATH.
        CameraLauncher.create(this)
                .setOutputPath(AppConstants.StoragePaths.CAMERA_PATH)
                .setMaxDuration(3 * 60 * 1000)
                .setCallback(new ResultCallback<RecordEvent>() {
                    @Override
                    protected void onResult(RecordEvent response) throws Exception {
                        handleResult(response);
                    }

                    protected void handleResult(RecordEvent event) throws Exception {
                        try {
                            // Photos go through createPicItem so the grid gets their dimensions,
                            // videos are passed by path only, and other event types are ignored.
                            // Errors are caught so that a bad result does not escape the callback.
                            switch (event.getType()) {
                                // photo taken
                                case 1001:
                                    Logger.log("main", "videopath = " + event.getImagePath());
                                    mGridView.initImage(createPicItem(event.getImagePath()));
                                    break;
                                // video recorded
                                case 1002:
                                    Logger.log("main", "videopath = " + event.getVideoPath());
                                    mGridView.initVideo(event.getVideoPath());
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .launch();
    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    /**
     * Names the file with the user id, a 14-digit timestamp and ".jpg", and hands the camera a
     * FileProvider URI for it. The result arrives in onActivityResult as code 33, which reads
     * imagePath.
     */
    private void takePhoto() { // 定义拍照
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String date = dateFormat.format(new Date());
            String name = MySelfInfo.getInstance().getId() + date + ".jpg";
            imageFile = new File(AppConstants.StoragePaths.PHOTO_PATH, name);
            imagePath = AppConstants.StoragePaths.PHOTO_PATH + name;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(WorkCircleHandleEventActivity.this, imageFile));
            startActivityForResult(intent, 33);

        } catch (Exception e) {

        }
    }

    private void initGrid() {
        // Passes the cell width, the shared imageViews list, the listener, the image cap, the
        // column count and the current user's id.
        mGridView.initGridView(this, imageWidth, imageViews, imageListener, maxImageCount, columnCount,
                false, getCurrentUser().getId(), true);
        mGridView.setEnableVideoSelect(true);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, so the grid is left
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 24:
                if (data.getExtras() != null) {
                    List<PicBo> imageDetailViews = (List<PicBo>) data.getExtras().getSerializable("IMAGE_DETAIL_VIEWS");
                    // The viewer's list replaces the grid's images only when it is non-empty; an
                    // empty or missing list leaves the grid as it was.
                    if (imageDetailViews != null && imageDetailViews.size() > 0) {
                        mGridView.updateImageView(imageDetailViews);
                    }
                }
                break;
            case 33:
                mGridView.initImage(createPicItem(imagePath));
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_right, menu);

        MenuItem item = menu.findItem(R.id.action_commit);
        item.setTitle(R.string.handover_submit);
        return true;
    }

    /**
     * Builds a media item with the image's pixel size, for example 3000 by 4000.
     * inJustDecodeBounds reads only the header without loading pixels, and if the file cannot be
     * decoded, outWidth and outHeight are -1.
     */
    private MediaItem createPicItem(String path) {
        MediaItem item = new MediaItem();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(path).getAbsolutePath(),
                options);

        item.setHeight(options.outHeight);
        item.setWidth(options.outWidth);
        item.setPath(path);
        return item;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_commit) {
            // A commit tapped while a submission is running is consumed here without starting
            // another.
            if (submitting) {
                return true;
            } else {
                submit();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on an io thread inside submit and returns true once the process object is filled; any
     * exception is logged, clears submitting and returns false.
     */
    private boolean prepareSubmitData() {
        try {
            submitting = true;
            promoteProcess.setContent(mContent.getText().toString().trim());
            // The file path list is emptied so that each attempt starts from an empty list.
            promoteProcess.getFilePaths().clear();
            promoteProcess.setPid(spotLightId);

            if (!CollectionUtils.isEmpty(mGridView.getImages())) {
                for (PicBo pic : mGridView.getImages()) {
                    // Gives each image a tag made of the user id and System.nanoTime, for example
                    // "42_123456789012".
                    pic.setTag(getCurrentUser().getId() + "_" + System.nanoTime());
                }
            }

            return true;
        } catch (Exception e) {
            Logger.error("", e.toString());
            submitting = false;
            return false;
        }
    }


    @Override
    public void initViews() {

    }


    /**
     * The steps run in this order: checkContentValid, then prepareSubmitData on an io thread, then
     * on the main thread either submitProcess directly or an image upload whose onPicsSelected
     * calls submitProcess.
     */
    private void submit() {
        if (checkContentValid()) {
            showNonCancelableLoading(getString(R.string.dialog_wait_message));
            Flowable.create(new FlowableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(@NonNull FlowableEmitter<Boolean> e) throws Exception {
                    // Emits a single value, the result of prepareSubmitData; the consumer below
                    // receives it on the main thread.
                    e.onNext(prepareSubmitData());
                }
            }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(@NonNull Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        // The preparation dialog is closed before the upload or save step, and
                        // submitProcess opens its own dialog.
                        dismissLoadingDialogs();
                        // With no images, nothing needs uploading, so the process is saved
                        // straight away without any show pictures.
                        if (mGridView == null || CollectionUtils.isEmpty(mGridView.getImages())) {
                            submitProcess();
                            return;
                        }

                        new ImageUploader(WorkCircleHandleEventActivity.this, mGridView.getImages(), new PicListListener() {
                            @Override
                            public void onPicsSelected(List<PicBo> list) {
                                // The uploaded list is stored as the process's pictures before
                                // saving, so submitProcess sends them in the same request.
                                promoteProcess.setShowPics(list);
                                submitProcess();
                            }

                            @Override
                            public void onPicsUpdated(List<PicBo> list) {
                                // These upload outcomes do not save the process; they only clear
                                // the flag so the user can commit again.
                                submitting = false;
                            }

                            @Override
                            public void onPicsCleared(List<PicBo> list) {
                                submitting = false;
                            }
                        }).start();
                    } else {
                        submitting = false;
                        ToastUtils.show(WorkCircleHandleEventActivity.this, getString(R.string.handover_submit_fail));
                    }
                }
            });
        }
    }

    private boolean checkContentValid() {
        // Text is required unless the state is pass, for example with passState 0 or -1 and a
        // blank box the toast shows and nothing is sent.
        if (passState != 1 && StringUtils.isEmpty(mContent.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.handover_comment_empty_toast));
            return false;
        }
        return true;
    }

    private void submitProcess() {
        showNonCancelableLoading(getResources().getString(R.string.please_wait));
        RequestParams params = new RequestParams(this);
        // The body is the process's JSON for the current pass state, and the token travels in the
        // URL query instead.
        params.putJson(JSON.parseObject(promoteProcess.getJsonValue(passState)));
        HttpRequestHelper.request("service/saveNewSoptlightPromoteProcess.action?token="
                + getCurrentUser().getToken(), params, new HttpResponseCallback<String>() {

            @Override
            protected void onSuccess(String content) {
                handleResponse(content);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void handleResponse(String content) {
                try {
                    JSONObject json = JSONObject.parseObject(content);
                    // Only a "result" of "ok" moves on to markBookRead. A missing key throws, is
                    // caught and shows the same retry toast.
                    if (json.getString("result").equals("ok")) {
                        markBookRead();
                    } else {
                        ToastUtils.show(WorkCircleHandleEventActivity.this, getString(R.string.error_please_again));
                    }
                } catch (Exception e) {
                    ToastUtils.show(WorkCircleHandleEventActivity.this, getString(R.string.error_please_again));
                }

            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
            }

            // Runs after either outcome, so submitting is cleared and the dialog is closed even
            // when the save fails.
            @Override
            public void onFinish() {
                super.onFinish();
                submitting = false;
                dismissLoadingDialogs();
            }
        });
    }

    private void markBookRead() {

        // Unlike the save step, this loading dialog can be cancelled by the user.
        showCancelableLoading(getString(R.string.dialog_wait_message));

        RequestParams params = new RequestParams(this);

        params.put("handoverBookId", handoverBookId);
        // The token is added only when a current user exists; the book id is always sent.
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }

        HttpRequestHelper.request("service/hasReadCertainBook.action", params, new HttpResponseCallback<String>() {
            @Override
            protected void onSuccess(String content) {
                handleResponse(content);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            protected void handleResponse(String content) {
                try {
                    JSONObject json = JSON.parseObject(content);
                    if (json.getString("result").equals("ok")) {
                        Intent intent = new Intent();
                        intent.putExtra("HANDOVER_BOOK_ID", handoverBookId);
                        intent.putExtra("READ_MODE", true);
                        // The state returned is 1 for a plain handle (passState -1), 3 for a pass
                        // (passState 1), and 2 for any other value, such as 0.
                        intent.putExtra("CURRENT_STATE", passState != -1 ? (passState == 1 ? 3 : 2) : 1);
                        WorkCircleHandleEventActivity.this.setResult(RESULT_OK, intent);
                        WorkCircleHandleEventActivity.this.finish();
                    } else {
                        ToastUtils.show(WorkCircleHandleEventActivity.this, getString(R.string.handover_submit_fail));
                    }
                } catch (Exception e) {
                    ToastUtils.show(WorkCircleHandleEventActivity.this, getString(R.string.handover_submit_fail));
                }

            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                // Network failures show the same submit-failed toast as a non-ok result, and
                // onFinish then closes the dialog.
                ToastUtils.show(WorkCircleHandleEventActivity.this, getString(R.string.handover_submit_fail));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialogs();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkResponse(final NetworkResponse.NetworkError error) {

    }
}

package com.dallalix.teldatro.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.handover.HandoverBookBo;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.oss.ImageUploader;
import com.dallalix.teldatro.oss.PicListListener;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleImageView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.oblaria.gallery.model.MediaItem;

/**
 * Writes a new work-circle post: text, up to nine pictures, or a shared link (title, picture,
 * URL), who may see it and whether everyone is reminded. Opened from the work circle and from
 * the share actions of other screens (IntentLauncher: "HANDBOOK_MODEL", "HANDOVER_CONTENT",
 * "IMAGE_URL"). Pictures are uploaded first, then the post is saved and RESULT_OK returned.
 */
public class WorkCircleCreateNewActivity extends ToolbarActivity {

    TextView mGroupText;
    LinearLayout mGroup;
    WorkCircleGridView mGridView;
    EditText mContent;
    LinearLayout mDepartment;
    LinearLayout mModule;
    LinearLayout mRemind;
    LinearLayout mAttachment;
    TextView mDepartmentText;
    TextView mModuleText;
    TextView mRemindText;
    LinearLayout mAttachmentDisplay;
    LinearLayout mModuleLayout;
    LinearLayout mToggleLayout;
    CheckBox mRemindAll;
    LinearLayout mAllowedView;
    TextView mAllowedViewText;
    LinearLayout mContentView;
    ScrollView mScrollView;
    LinearLayout mShareLayout;
    ImageView mShareImage;
    TextView mShareTitle;

    private static final int MAX_IMAGE_COUNT = 9;
    private static final int COLUMN_COUNT = 4;

    /** Look levels as the list and detail show them: 1 everyone, 0 some people, 2 only me. */
    private static final int[] LOOK_LEVELS = {1, 0, 2};

    private HandoverBookBo handoverBook;
    private int lookLevel = 1;
    private int imageCount = 0;
    private boolean submitting = false;
    private List<WorkCircleImageView> imageViews = new ArrayList<>();

    private HandoverImageListener imageListener = new HandoverImageListener() {
        @Override
        public void onImageClicked(List<PicBo> pics, int position, View v, int location, int overallSize) {
        }

        @Override
        public void onCameraRequest(int overallSize) {
            if (imageCount >= MAX_IMAGE_COUNT) {
                ToastUtils.show(WorkCircleCreateNewActivity.this, getString(R.string.handover_create_pictures_limit, MAX_IMAGE_COUNT));
                return;
            }
            CameraLauncher.create(WorkCircleCreateNewActivity.this)
                    .setOutputPath(AppConstants.StoragePaths.CAMERA_DIR)
                    .setCallback(new ResultCallback<RecordEvent>() {
                        @Override
                        protected void onResult(RecordEvent event) throws Exception {
                            if (event.getType() == RecordEvent.TYPE_PICTURE) {
                                mGridView.initImage(createPicItem(event.getImagePath()));
                            }
                        }
                    })
                    .launch();
        }

        @Override
        public void OnImageSizeChange(boolean isAdd) {
            imageCount += isAdd ? 1 : -1;
            mGridView.setTotalImageSize(imageCount);
        }
    };

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
        mAllowedView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.work_circle_new));
        handoverBook = (HandoverBookBo) getIntent().getSerializableExtra("HANDBOOK_MODEL");
        if (handoverBook == null) {
            handoverBook = new HandoverBookBo();
        }
        if (handoverBook.getShowPics() == null) {
            handoverBook.setShowPics(new ArrayList<PicBo>());
        }
        String content = getIntent().getStringExtra("HANDOVER_CONTENT");
        if (!StringUtils.isEmpty(content)) {
            mContent.setText(content);
        }
        // Audience, module, reminder and attachment pickers are not part of this screen.
        mGroup.setVisibility(View.GONE);
        mDepartment.setVisibility(View.GONE);
        mModuleLayout.setVisibility(View.GONE);
        mRemind.setVisibility(View.GONE);
        mAttachment.setVisibility(View.GONE);
        mAttachmentDisplay.setVisibility(View.GONE);
        mAllowedViewText.setText(lookLevelName(lookLevel));

        if (!StringUtils.isEmpty(handoverBook.getShareUrl())) {
            // A shared link replaces the pictures.
            mShareLayout.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
            mShareTitle.setText(StringUtils.isEmpty(handoverBook.getShareTitle()) ? handoverBook.getShareUrl() : handoverBook.getShareTitle());
            if (!StringUtils.isEmpty(handoverBook.getSharePhoto())) {
                ImageLoader.load(this, handoverBook.getSharePhoto(), mShareImage);
            }
            return;
        }
        mShareLayout.setVisibility(View.GONE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mGridView.initGridView(this, dm.widthPixels / COLUMN_COUNT, imageViews, imageListener, MAX_IMAGE_COUNT, COLUMN_COUNT,
                false, getCurrentUser().getId(), false);
        List<String> images = (List<String>) getIntent().getSerializableExtra("IMAGE_URL");
        if (images != null) {
            for (String path : images) {
                if (imageCount < MAX_IMAGE_COUNT) {
                    mGridView.initImage(createPicItem(path));
                }
            }
        }
    }

    private MediaItem createPicItem(String path) {
        MediaItem item = new MediaItem();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(path).getAbsolutePath(), options);
        item.setHeight(options.outHeight);
        item.setWidth(options.outWidth);
        item.setPath(path);
        return item;
    }

    private String lookLevelName(int level) {
        switch (level) {
            case 0:
                return getString(R.string.handover_view_part);
            case 2:
                return getString(R.string.handover_view_secret);
            default:
                return getString(R.string.work_circle_view_all);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mAllowedView) {
            String[] names = new String[LOOK_LEVELS.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = lookLevelName(LOOK_LEVELS[i]);
            }
            new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    lookLevel = LOOK_LEVELS[which];
                    mAllowedViewText.setText(lookLevelName(lookLevel));
                }
            }).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        menu.findItem(R.id.action_commit).setTitle(R.string.handover_submit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            if (!submitting) {
                submit();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        String content = mContent.getText().toString().trim();
        List<PicBo> pics = mShareLayout.getVisibility() == View.VISIBLE ? null : mGridView.getImages();
        if (StringUtils.isEmpty(content) && CollectionUtils.isEmpty(pics) && StringUtils.isEmpty(handoverBook.getShareUrl())) {
            ToastUtils.show(this, getString(R.string.handover_input_empty_toast));
            return;
        }
        submitting = true;
        handoverBook.setContent(content);
        handoverBook.setLookLevel(lookLevel);
        if (CollectionUtils.isEmpty(pics)) {
            save();
            return;
        }
        for (PicBo pic : pics) {
            pic.setTag(getCurrentUser().getId() + "_" + System.nanoTime());
        }
        new ImageUploader(this, pics, new PicListListener() {
            @Override
            public void onPicsSelected(List<PicBo> list) {
                handoverBook.setShowPics(list);
                save();
            }

            @Override
            public void onPicsUpdated(List<PicBo> list) {
                submitting = false;
            }

            @Override
            public void onPicsCleared(List<PicBo> list) {
                submitting = false;
            }
        }).start();
    }

    private void save() {
        showNonCancelableLoading(getString(R.string.please_wait));
        JSONObject json = (JSONObject) JSON.toJSON(handoverBook);
        json.put("remindAll", mRemindAll.isChecked() ? 1 : 0);
        RequestParams params = new RequestParams(this);
        params.putJson(json);
        HttpRequestHelper.request("service/saveNewHandoverBookBo.action?token=" + getCurrentUser().getToken(), params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object response) {
                JSONObject result = JSON.parseObject((String) response);
                if ("ok".equalsIgnoreCase(result.getString("result"))) {
                    ToastUtils.show(WorkCircleCreateNewActivity.this, getString(R.string.work_circle_posted));
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    ToastUtils.show(WorkCircleCreateNewActivity.this, getString(R.string.handover_submit_fail));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                submitting = false;
                dismissLoadingDialogs();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_circle_create_new;
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }
}

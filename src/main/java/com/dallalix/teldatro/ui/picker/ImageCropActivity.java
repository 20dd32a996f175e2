/*
 * Screen that loads one image from a file path into a CropImageView locked to a given aspect
 * ratio. On confirm, it saves the cropped bitmap to another path and returns RESULT_OK. Paths and
 * ratio come from intent extras read in onCreate before the base class setup. Unlike
 * ImageClipActivity, saving runs directly on the main thread with no progress dialog.
 */
package com.dallalix.teldatro.ui.picker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.ui.base.BaseFragmentActivity;
import com.dallalix.teldatro.widgets.HeaderLayout;
import com.teldatro.framework.crop.CropImageView;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 图片裁剪(固定裁剪比例 around with imageloader)
 *
 */
public class ImageCropActivity extends BaseFragmentActivity {

    /**
     * Page name given to MobclickAgent in onResume and onPause so each start and end pair up.
     */
    private static final String TAG = ImageCropActivity.class.getSimpleName();

    /**
     * 裁剪图片
     */
    @ViewInject(R.id.image_crop_image)
    private CropImageView cropView;

    private String imagePath = null;
    private String savedImagePath = null;
    /**
     * Defaults to 4:3. Present extras without the ratio keys keep these values.
     */
    private int aspectRatioX = 4;
    private int aspectRatioY = 3;

    /**
     * Same key strings as ImageClipActivity, so a caller can fill one intent for either screen.
     */
    public static final String EXTRA_IMAGE_PATH = "KEY_IMAGE_PATH";
    public static final String EXTRA_SAVED_IMAGE_PATH = "KEY_SAVED_IMAGE_PATH";
    public static final String EXTRA_ASPECT_RATIO_X = "ASPECT_RATIO_X";
    public static final String EXTRA_ASPECT_RATIO_Y = "ASPECT_RATIO_Y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are set before any base-class setup
        // runs.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imagePath = extras.getString(EXTRA_IMAGE_PATH);
            savedImagePath = extras.getString(EXTRA_SAVED_IMAGE_PATH);
            aspectRatioX = extras.getInt(EXTRA_ASPECT_RATIO_X, aspectRatioX);
            aspectRatioY = extras.getInt(EXTRA_ASPECT_RATIO_Y, aspectRatioY);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        headerLayout.initLeftIbRightStyle(R.drawable.back_selector, getString(R.string.commit), getString(R.string.clipping_image));
        headerLayout.setOnHeaderClickListener(new HeaderLayout.onHeaderClickListener() {
            @Override
            public void onTitleClick() {
            }

            @Override
            public void onRightImgBtnClick() {
            }

            @Override
            public void onRightButtonClick() {
                // A null crop returns early and leaves the screen open with no result set.
                Bitmap bitmap = cropView.getCroppedImage();
                if (bitmap == null) {
                    return;
                }

                // The write happens on the main thread, before setResult and finish.
                FileUtils.saveBitmap(savedImagePath, bitmap);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onRightDtClick() {
            }

            @Override
            public void onLeftImgBtnClick() {
                // Closing here sets no result, so the caller sees the default cancelled result.
                finish();
            }

            @Override
            public void onLeftButtonClick() {
            }

            @Override
            public void onLeftDtClick() {
            }

            @Override
            public void onDoubleClick() {
            }

            @Override
            public void onCenterDtClick() {
            }
        });
    }

    @Override
    protected void initData() {
        setContentView(R.layout.activity_image_crop);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initToolbar() {
        ImageLoader.load(this, new StringBuilder("file://").append(imagePath).toString(), new ImageLoader.ImageLoadCallback2() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    cropView.setImageBitmap(bitmap);
                }
            }
        });
        // Ratio and fixed mode are set right after the load starts, without waiting for the bitmap
        // callback. With extras 16 and 9, the crop box keeps a 16:9 shape.
        cropView.setAspectRatio(aspectRatioX, aspectRatioY);
        cropView.setFixedAspectRatio(true);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResponse(NetworkResponse.NetworkError networkError) {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}

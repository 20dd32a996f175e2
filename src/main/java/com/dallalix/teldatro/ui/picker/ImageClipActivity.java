/*
 * Screen that loads one image from a file path, lets the user frame it with a crop box of a given
 * aspect ratio and rotate it, and writes the clipped result to another path. The paths and ratio
 * come from intent extras read in onCreate. initToolbar creates the ClipImageView with that ratio
 * and loads the bitmap into it. The confirm button runs saveClippedImage, which takes the clipped
 * bitmap on the main thread, saves it in a background AsyncTask, then returns RESULT_OK and
 * closes. The back button closes without setting a result.
 */
package com.dallalix.teldatro.ui.picker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.ui.base.BaseFragmentActivity;
import com.dallalix.teldatro.widgets.HeaderLayout;
import com.dallalix.teldatro.widgets.OperateDialog;
import com.teldatro.framework.clip.ClipImageView;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 图片裁剪(自定义比例裁切框)
 *
 */
public class ImageClipActivity extends BaseFragmentActivity {

    /**
     * Page name passed to MobclickAgent in onResume and onPause, so each start and end pair up
     * under one key.
     */
    private static final String TAG = ImageClipActivity.class.getSimpleName();

    /**
     * 裁剪图片
     */
    @ViewInject(R.id.image_clip_container)
    private FrameLayout clipContainer;
    /**
     * 旋转
     */
    @ViewInject(R.id.image_clip_rotate)
    private ImageButton rotateButton;
    /**
     * 加载裁剪图片
     */
    private ClipImageView clipView;

    private String clipPath;

    private String imagePath = null;
    /**
     * Destination file for the clipped bitmap, written by saveClippedImage.
     */
    private String savedImagePath = null;

    /**
     * The default is 4:3, kept when the extras lack the ratio keys.
     */
    private int aspectRatioX = 4;
    private int aspectRatioY = 3;

    /**
     * Kept in a field so that onPostExecute or onCancelled, whichever runs, can dismiss it and
     * clear the reference.
     */
    private OperateDialog progressDialog = null;

    /**
     * Callers pass the source path, destination path and ratio under these keys. The ratio keys
     * hold ints; for example, 1 and 1 give a square frame.
     */
    public static final String EXTRA_IMAGE_PATH = "KEY_IMAGE_PATH";
    public static final String EXTRA_SAVED_IMAGE_PATH = "KEY_SAVED_IMAGE_PATH";

    public static final String EXTRA_ASPECT_RATIO_X = "ASPECT_RATIO_X";
    public static final String EXTRA_ASPECT_RATIO_Y = "ASPECT_RATIO_Y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields already hold them when any setup
        // done by the base class runs.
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
        headerLayout.initLeftIbRightStyle(R.drawable.back_selector, getString(R.string.btn_sure), getString(R.string.title_image_crop));
        headerLayout.setOnHeaderClickListener(new HeaderLayout.onHeaderClickListener() {
            @Override
            public void onTitleClick() {
            }

            @Override
            public void onRightImgBtnClick() {
            }

            @Override
            public void onRightButtonClick() {
                saveClippedImage();
            }

            @Override
            public void onRightDtClick() {
            }

            @Override
            public void onLeftImgBtnClick() {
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
        setContentView(R.layout.activity_image_clip);
    }

    @Override
    protected void initListeners() {
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap passes -90 to the clip view, so four taps add up to -360.
                clipView.rotate(-90);
            }
        });
    }

    @Override
    protected void initToolbar() {
        // The clip view is built in code rather than from the layout because its constructor takes
        // the aspect ratio.
        clipView = new ClipImageView(this, aspectRatioX, aspectRatioY);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        clipContainer.addView(clipView, layoutParams);
        // The bitmap arrives through a callback. A null bitmap is ignored, and the clip view stays
        // as it was.
        ImageLoader.load(this, new StringBuilder("file://").append(imagePath).toString(), new ImageLoader.ImageLoadCallback2() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    clipView.setImageBitmap(bitmap);
                }
            }
        });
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

    /**
     * 保存裁剪后的图片
     */
    private void saveClippedImage() {
        // getClippedBitmap runs on the main thread when execute evaluates its argument; only the
        // file write happens in doInBackground.
        new AsyncTask<Bitmap, Void, Void>() {

            @Override
            protected void onPreExecute() {
                progressDialog = new OperateDialog(ImageClipActivity.this, getString(R.string.clipping));
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(Void result) {
                onClipFinished(result);
            }

            @Override
            protected void onCancelled() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            @Override
            protected Void doInBackground(Bitmap... params) {
                // A null clip (the image has not loaded yet) skips saving and cancels the task,
                // so onCancelled only dismisses the dialog and the screen stays open.
                if (params[0] == null) {
                    cancel(false);
                    return null;
                }
                // The write runs off the main thread and its outcome is not checked, so
                // onPostExecute reports RESULT_OK whenever the task was not cancelled.
                FileUtils.saveBitmap(savedImagePath, params[0], 75);
                return null;
            }

            protected void onClipFinished(Void result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                setResult(Activity.RESULT_OK);
                finish();
            }
        }.execute(clipView.getClippedBitmap());
    }
}

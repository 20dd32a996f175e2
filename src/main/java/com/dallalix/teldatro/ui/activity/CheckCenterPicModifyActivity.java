/*
 * Loads a remote image into a zoomable view and lets the user mark it with either freehand strokes
 * or circles, then flattens the image and the marks into a PNG and uploads it. Intent extras are
 * read before super.onCreate, then loadData starts the image load. On success,
 * clearSceneReturnData sizes both overlays to the fitted image once the view has been laid out.
 * Edit mode hides navigation, disables zoom and shows one overlay chosen by the radio group;
 * markMode decides which overlay undo, redo and composition use. Saving composes the bitmap off
 * the main thread, writes it to savePath and reports through handler messages, which
 * dispatchMessage turns into an upload, a MarkPicSavedEvent and finish.
 */
package com.dallalix.teldatro.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.drawer.ShapeCircleView;
import com.dallalix.teldatro.drawer.TuyaView;
import com.dallalix.teldatro.event.MarkPicSavedEvent;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.photoview.PhotoView;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 标记图片界面
 */
public class CheckCenterPicModifyActivity extends BaseActivity {

    // 图片修改所需消息
    private final static int MSG_SAVING_START = 0x50001;
    /**
     * Sent only from onPostExecute after the PNG was written; dispatchMessage reacts to it by
     * uploading the file.
     */
    private final static int MSG_SAVE_SUCCESS = 0x50002;
    /**
     * Sent when composition returns null, when compress returns false, or when opening or writing
     * the file throws.
     */
    private final static int MSG_SAVE_FAILED = 0x50003;
    /**
     * Sent when external storage is not mounted; nothing is written in that case.
     */
    private final static int MSG_NO_MEMORY_CARD = 0x50004;

    // 编辑框的模式
    private final static int MODE_PATH = 0;
    /**
     * markMode holds MODE_PATH or this value; every switch on markMode ignores any other value, so
     * undo, redo and composition would then leave the overlays untouched.
     */
    private final static int MODE_CIRCLE = 1;

    /**
     * Serves both as the analytics page name in onResume and onPause and as the tag for logging
     * the upload response.
     */
    public static final String logTag = "CheckCenterPicModifyActivity";
    /**
     * Bundle.getInt returns 0 and getBoolean returns false for a missing key, so the field
     * defaults below survive only when the intent has no extras bundle at all.
     */
    public static final String URL_EXTRA = "INTENT_IMAGE_URL";
    public static final String IMAGE_ID_EXTRA = "INTENT_IMAGE_ID";
    public static final String PRESET_ID_EXTRA = "INTENT_PRESET_ID";
    public static final String CAN_EDIT_EXTRA = "INTENT_CAN_EDIT";
    public static final String FROM_WHERE_EXTRA = "INTENT_FROM_WHERE";

    /**
     * A null or empty url shows the empty state and starts no load, so originalBitmap then stays
     * null.
     */
    private String imageUrl;
    @ViewInject(R.id.check_center_pic_modify_stateview)
    private StateView stateView;
    @ViewInject(R.id.check_center_pic_modify_photo)
    private PhotoView photoView;
    @ViewInject(R.id.check_center_pic_modify_radio_group)
    private RadioGroup radioGroup;
    @ViewInject(R.id.check_center_pic_modify_edit_layout)
    private LinearLayout editLayout;
    @ViewInject(R.id.check_center_pic_modify_title)
    private TextView titleView;
    @ViewInject(R.id.check_center_pic_modify_cancel)
    private ImageButton cancelButton;
    @ViewInject(R.id.check_center_pic_modify_save)
    private ImageButton saveButton;
    @ViewInject(R.id.check_center_pic_modify_back)
    private ImageButton backButton;
    @ViewInject(R.id.check_center_pic_modify_redo_mark)
    private ImageButton redoMarkButton;
    @ViewInject(R.id.check_center_pic_modify_undo_mark)
    private ImageButton undoMarkButton;
    @ViewInject(R.id.check_center_pic_modify_edit_mode)
    private TextView editModeView;

    // 自定义View
    @ViewInject(R.id.check_center_pic_modify_tuya_view)
    private TuyaView tuyaView;
    @ViewInject(R.id.check_center_pic_modify_circle_view)
    private ShapeCircleView circleView;
    @ViewInject(R.id.check_center_pic_modify_tuya_layout)
    private RelativeLayout tuyaLayout;

    // 上个界面传入的参数
    private int fromWhere = 0; // 保存成功后随事件直接回传
    /**
     * -1 means no id; the upload then omits curPicId.
     */
    private int imageId = -1;
    /**
     * Never sent to the server; it is only handed back in MarkPicSavedEvent together with
     * fromWhere.
     */
    private int presetId = -1;
    /**
     * Only decides whether the entry into edit mode is visible.
     */
    private boolean canEdit = true;

    // 处理图片所需的位图
    private Bitmap originalBitmap = null;
    /**
     * Assigned on the background thread in saveMarkPic and dropped in onDestroy.
     */
    private Bitmap resultBitmap = null;

    // 布局相关参数
    private RelativeLayout.LayoutParams markLayoutParams = null; // 绘画view布局的定义
    /**
     * Offsets that centre the overlay inside photoView, set in the layout listener of
     * clearSceneReturnData.
     */
    private int topMargin = 0;
    private int leftMargin = 0;
    private int markWidth = 0; // 标记view的长宽（即画布的长宽，在photoview显示出来的图片大小）
    private int markHeight = 0;
    private int viewWidth = 0; // photoview的长宽
    private int viewHeight = 0;
    private int imageWidth = 0; // 图片实际的长宽
    private int imageHeight = 0;

    // 界面所需参数
    private int markMode = MODE_PATH; // 用于记录标记模式
    /**
     * One fixed file name, so each save overwrites the previous temporary picture; dispatchMessage
     * checks that it exists before uploading it.
     */
    private final String savePath = AppConstants.StoragePaths.SNAPSHOT_DIR + "temp_modify_pic.png";

    @Override
    protected void initFields() {
        super.initFields();
        setContentView(R.layout.activity_check_center_pic_modify);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 在super.onCreate之前解析传入的参数
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            fromWhere = localBundle.getInt(FROM_WHERE_EXTRA);
            imageId = localBundle.getInt(IMAGE_ID_EXTRA);
            presetId = localBundle.getInt(PRESET_ID_EXTRA);
            imageUrl = localBundle.getString(URL_EXTRA);
            canEdit = localBundle.getBoolean(CAN_EDIT_EXTRA);
        }

        super.onCreate(savedInstanceState);

        // loadData runs only after the extras are parsed, because it reads canEdit and imageUrl.
        loadData();
        initEvents();
    }

    @Override
    protected void initEvents() {

        editModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterEditMode();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling discards the marks, since exitEditMode clears both overlays.
                exitEditMode();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMarkPic();
            }
        });

        redoMarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo and redo go to the overlay matching markMode, which is also the one
                // composeResultBitmap draws.
                switch (markMode) {
                case MODE_PATH:
                    tuyaView.redo();
                    break;
                case MODE_CIRCLE:
                    circleView.redo();
                    break;
                default:
                    break;
                }
            }
        });

        undoMarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (markMode) {
                case MODE_PATH:
                    tuyaView.undo();
                    break;
                case MODE_CIRCLE:
                    circleView.undo();
                    break;
                default:
                    break;
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each mode switch clears both overlays, so marks made in the previous mode are
                // lost.
                switch (checkedId) {
                case R.id.check_center_pic_modify_circle_mark:
                    markMode = MODE_CIRCLE;
                    titleView.setText(getString(R.string.circular_mark));
                    tuyaView.setVisibility(View.GONE);
                    circleView.setVisibility(View.VISIBLE);
                    clearSceneReturnData();
                    break;
                case R.id.check_center_pic_modify_path_mark:
                    markMode = MODE_PATH;
                    titleView.setText(getString(R.string.arbitrary_shape));
                    tuyaView.setVisibility(View.VISIBLE);
                    circleView.setVisibility(View.GONE);
                    clearSceneReturnData();
                    break;
                default:
                    break;
                }
            }
        });

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retrying repeats the whole load, including the loading state.
                initSwipeRefresh();
            }
        });
    }

    @Override
    protected void loadData() {

        // 如果不允许标记，把「标记」图标掩藏
        if (canEdit) {
            editModeView.setVisibility(View.VISIBLE);
        } else {
            editModeView.setVisibility(View.GONE);
        }

        // 加载图片
        if (imageUrl == null || TextUtils.isEmpty(imageUrl)) {
            stateView.showEmpty();
        } else {
            initSwipeRefresh();
        }

    }

    private void initSwipeRefresh() {
        // The loading state stays until a load callback replaces it with the content or the retry
        // state.
        stateView.showLoading();
        ImageLoader.load(CheckCenterPicModifyActivity.this, imageUrl, photoView,
                new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoadStart() {
                        // Not used
                    }

                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        // Must be assigned before clearSceneReturnData, which reads its width and
                        // height.
                        originalBitmap = bitmap;
                        // The scale is reset to 1, so the overlay geometry, which assumes the
                        // image is fitted into the view unzoomed, matches what is shown.
                        photoView.setMinimumScale(1.0f);
                        photoView.setMaximumScale(3.5f);
                        photoView.setScale(1.0f);
                        clearSceneReturnData();
                        stateView.showContent();
                        // The edit entry is enabled only once an image has loaded.
                        editModeView.setEnabled(true);
                    }

                    @Override
                    public void onLoadFailed() {
                        stateView.showRetry();
                    }
                });
    }

    /**
     * 复位画板的形状，加载图片、切换标记模式及取消编辑时使用
     */
    private void clearSceneReturnData() {
        // Both overlays are cleared whatever the mode, so the hidden overlay never keeps stale
        // marks.
        tuyaView.clear();
        circleView.clear();

        // 记录图片长宽
        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();

        // 定义布局编辑框的大小和位置（执行后，photoview长宽出来）
        photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                viewWidth = photoView.getWidth();
                viewHeight = photoView.getHeight();

                // The overlay is fitted to the view's width, or to its height when the image is too
                // tall, and keeps the image's aspect ratio, e.g. a 1080-wide view and a 1600x1200
                // image give a 1080x810 overlay. An imageWidth of 0 would throw here.
                int newHeight = viewWidth * imageHeight / imageWidth;
                markWidth = viewWidth;
                markHeight = newHeight;
                // A too-tall image is fitted by height instead, e.g. a 1080x1500 view and a
                // 1000x2000 image give newHeight 2160, so the overlay becomes 750x1500 with a left
                // margin of 165; integer division truncates, so a side may come out a pixel short.
                if (newHeight > viewHeight) {
                    markHeight = viewHeight;
                    markWidth = viewHeight * imageWidth / imageHeight;
                }

                leftMargin = (viewWidth - markWidth) / 2;
                // The overlay is centred vertically, e.g. a 1500-high view and an 810-high overlay
                // leave a top margin of 345. A too-tall image is centred horizontally instead.
                topMargin = (viewHeight - markHeight) / 2;

                markLayoutParams = new RelativeLayout.LayoutParams(markWidth, markHeight);
                markLayoutParams.leftMargin = leftMargin;
                markLayoutParams.topMargin = topMargin;

                // Both overlays get the same params and canvas size, so whichever one is visible
                // covers exactly the fitted image.
                tuyaView.setLayoutParams(markLayoutParams);
                tuyaView.setCanvasSize(markWidth, markHeight);
                circleView.setLayoutParams(markLayoutParams);
                circleView.setCanvasSize(markWidth, markHeight);
            }
        });
    }

    @Override
    public void initViews() {
        // not used
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page duration covers only the visible
        // time.
        MobclickAgent.onPageStart(logTag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onClick(View v) {
        // not used
    }

    private void enterEditMode() {
        // Edit mode always starts in freehand mode.
        titleView.setText(getString(R.string.arbitrary_shape));
        radioGroup.check(R.id.check_center_pic_modify_path_mark);

        YoYo.with(Techniques.SlideInUp).duration(200).playOn(editLayout);
        editLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        editModeView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);

        // RadioGroup.check does nothing when the id is already checked, so the change listener may
        // not fire; visibility is therefore set here directly.
        tuyaView.setVisibility(View.VISIBLE);
        circleView.setVisibility(View.GONE);
        // Zoom is locked so the displayed image stays at scale 1 and aligned with the overlay
        // drawn over it.
        photoView.setZoomable(false);
    }

    private void exitEditMode() {
        titleView.setText(getString(R.string.title_add_mark));
        // Clears the marks and recomputes the overlay geometry before returning to viewing mode.
        clearSceneReturnData();

        YoYo.with(Techniques.SlideOutDown).duration(200).playOn(editLayout);
        backButton.setVisibility(View.VISIBLE);
        editModeView.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);

        tuyaView.setVisibility(View.GONE);
        circleView.setVisibility(View.GONE);
        photoView.setZoomable(true);
    }

    private void saveMarkPic() {

        new AsyncTask<Void, Void, Void>() {

            // Written in doInBackground and read in onPostExecute on the main thread, where it
            // decides whether to send MSG_SAVE_SUCCESS.
            private boolean saved = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the main thread, so the loading dialog is requested before
                // any work starts.
                handler.sendEmptyMessage(MSG_SAVING_START);
            }

            // 保存图片，再通知上传
            @Override
            protected Void doInBackground(Void... params) {

                // Composition happens on the background thread and reads originalBitmap, markMode
                // and the overlay bitmap.
                resultBitmap = composeResultBitmap();
                if (resultBitmap != null) {
                    // 检查SD卡是否已插入
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        handler.sendEmptyMessage(MSG_NO_MEMORY_CARD);
                    } else {
                        // 保存合并好的图片
                        File f = new File(savePath);
                        try {
                            FileOutputStream fos = new FileOutputStream(f);
                            // PNG is lossless, so the quality argument of 100 has no effect;
                            // compress reports success through its return value rather than by
                            // throwing.
                            boolean ok = resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                            saved = ok;
                            if (!ok) {
                                handler.sendEmptyMessage(MSG_SAVE_FAILED);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(MSG_SAVE_FAILED);
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(MSG_SAVE_FAILED);
                        }
                    }
                } else {
                    // A null composition is reported as a plain save failure.
                    handler.sendEmptyMessage(MSG_SAVE_FAILED);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // MSG_SAVE_SUCCESS is sent only when the picture was written completely.
                if (saved) {
                    handler.sendEmptyMessage(MSG_SAVE_SUCCESS);
                }
            }

        }.execute();

    }

    /**
     * 合成标记图片
     */
    private Bitmap composeResultBitmap() {
        // The result has the overlay's size, not the image's, e.g. a 1600x1200 image shown as a
        // 1080x810 overlay is saved as a 1080x810 PNG.
        Bitmap result = Bitmap.createBitmap(markWidth, markHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        // 宽度比例
        float widthResize = (float) markWidth / (float) imageWidth;
        // 高度比例
        float heightResize = (float) markHeight / (float) imageHeight;
        // Both factors scale the source down to the overlay size, e.g. 1080/1600 and 810/1200 both
        // give 0.675; they differ only by integer rounding of the overlay size.
        matrix.postScale(widthResize, heightResize);

        // The scaled copy has the overlay's size, so drawing it at the origin fills the result
        // exactly; the filter flag smooths the scaling.
        Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, imageWidth, imageHeight, matrix, true);
        canvas.drawBitmap(resultBitmap, 0f, 0f, null);
        switch (markMode) {
        case MODE_PATH:
            // The overlay bitmap shares the result's size, so drawing it at the origin lays the
            // marks exactly over the image.
            canvas.drawBitmap(tuyaView.getResultBitmap(), 0f, 0f, null);
            break;
        case MODE_CIRCLE:
            canvas.drawBitmap(circleView.getResultBitmap(), 0f, 0f, null);
            break;
        default:
            break;
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return result;
    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
        case MSG_SAVING_START:
            // A cancelable loading dialog stays up until a later message or an upload callback
            // dismisses it.
            showCancelableLoading(getString(R.string.being_saved));
            break;

        case MSG_SAVE_SUCCESS:
            // 检查有没有生成好的临时标记图
            File resulFile = new File(savePath);
            // If the file is missing, the dialog is simply dismissed, without a message.
            if (!resulFile.exists()) {
                dismissLoadingDialogs();
            } else {
                // 通知服务器更新图片
                RequestParams params = new RequestParams(this);
                // The token is added only when a stored user exists.
                User user = UserCookieStore.getInstance(this).getUser(this);
                if (user != null) {
                    params.put("token", user.getToken());
                }
                if (imageId != -1) {
                    params.put("curPicId", String.valueOf(imageId));
                }
                // The saved PNG is sent as a file part named temp.
                params.put("temp", resulFile);
                // The path is relative; the helper resolves it against its configured base
                // address.
                HttpRequestHelper.post("service/saveMarkPic.action", params, new HttpResponseCallback<String>() {
                    @Override
                    public void onStart() {
                        // Not used
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger.log(logTag, response);
                        dismissLoadingDialogs();
                        ApiResponse<BaseOperateEntity> apiResponse = ResponseParser.getInstance().parseBaseOperate(
                                CheckCenterPicModifyActivity.this, response);
                        // 24578：业务逻辑错误，24577：成功
                        if (apiResponse.getCode() == ApiResponse.CODE_FAILURE) {
                            // A failure code shows the server's own message and keeps the screen
                            // open; codes other than the two compared here only dismiss the
                            // dialog.
                            ToastUtils.show(CheckCenterPicModifyActivity.this, apiResponse.getData().getMessage());
                        } else if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                            ToastUtils.show(CheckCenterPicModifyActivity.this, getString(R.string.save_success));
                            // The event carries presetId and fromWhere back to whichever screen
                            // listens for it, and the screen then closes.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new MarkPicSavedEvent(presetId, fromWhere));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A transport or HTTP failure shows the status code in the error text; the
                        // screen stays open so the user can save again.
                        dismissLoadingDialogs();
                        ToastUtils.show(CheckCenterPicModifyActivity.this,
                                String.format(getString(R.string.server_response_error), statusCode));
                    }
                });
            }
            break;

        case MSG_SAVE_FAILED:
            // Save failures only close the dialog and show a message; edit mode and the marks are
            // kept for another attempt.
            dismissLoadingDialogs();
            ToastUtils.show(this, getString(R.string.failed_to_save_pic));
            break;

        case MSG_NO_MEMORY_CARD:
            dismissLoadingDialogs();
            ToastUtils.show(this, getString(R.string.insert_memory_card));
            break;

        default:
            break;
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
        // Not used
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the references are dropped; the bitmaps themselves are not recycled here.
        if (resultBitmap != null) resultBitmap = null;
        if (originalBitmap != null) originalBitmap = null;
        System.gc();
    }
}

/*
 * Shows one picture and lets the user draw marks on it, either freehand or as circles, then saves
 * the marked picture as a new file and reports it through EventBus. The image URL, list position,
 * source flag and delete switch come from the launching intent. The loaded bitmap triggers
 * setupOverlay, which sizes both drawing views to the area the picture fills in the photo view.
 * Undo, redo and save act on whichever drawing view editMode selects. Saving runs in an AsyncTask
 * whose message codes dispatchMessage turns into a loading dialog, toasts, or a PicModifyEvent
 * followed by finish.
 */
package com.dallalix.teldatro.ui.activity;

import android.annotation.SuppressLint;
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

import butterknife.Bind;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.drawer.ShapeCircleView;
import com.dallalix.teldatro.drawer.TuyaView;
import com.dallalix.teldatro.event.PicModifyEvent;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.photoview.PhotoView;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProblemPicModifyActivity extends BaseActivity
{
    @Bind(R.id.shake_check_pic_modify_photo)
    PhotoView mPhotoView;
    
    @Bind(R.id.shake_check_pic_modify_radio_group)
    RadioGroup mRadioGroup;
    
    @Bind(R.id.shake_check_pic_modify_edit_layout)
    LinearLayout mEditLayout;
    
    @Bind(R.id.shake_check_pic_modify_title)
    TextView mTitle;
    
    @Bind(R.id.shake_check_pic_modify_delete)
    TextView mDelete;
    
    @Bind(R.id.shake_check_pic_modify_cancel)
    ImageButton mCancelBtn;
    
    @Bind(R.id.shake_check_pic_modify_save)
    ImageButton mSaveBtn;
    
    @Bind(R.id.shake_check_pic_modify_redo_mark)
    ImageButton mRedoBtn;
    
    @Bind(R.id.shake_check_pic_modify_undo_mark)
    ImageButton mUndoBtn;
    
    @Bind(R.id.shake_check_pic_modify_tuya_view)
    TuyaView mTuyaView;
    
    @Bind(R.id.shake_check_pic_modify_circle_view)
    ShapeCircleView mCircleView;
    
    @Bind(R.id.shake_check_pic_modify_tuya_layout)
    RelativeLayout mTuyaLayout;
    
    private String imageUrl;
    
    /**
     * Stays at -1 only when the intent has no extras at all. If extras exist but lack the position
     * key, Bundle.getInt returns 0.
     */
    private int imagePos = -1;
    
    private boolean enableDelete;
    
    public static final String TAG = ProblemPicModifyActivity.class.getSimpleName();
    
    public static final String INTENT_IMAGE_URL_KEY = "INTENT_IMAGE_URL";
    
    public static final String INTENT_IMAGE_POS_KEY = "INTENT_IMAGE_POS";
    
    public static final String INTENT_FLAG_KEY = "INTENT_FLAG";

    public static final String INTENT_ENABLE_DELETE_KEY = "INTENT_ENABLE_DELETE";

    private static final int MSG_SAVE_START = 0x50001;
    
    private static final int MSG_SAVE_SUCCESS = 0x50002;
    
    private static final int MSG_SAVE_FAILED = 0x50003;
    
    private static final int MSG_SDCARD_MISSING = 0x50004;
    
    private static final int MODE_TUYA = 0x00000000;
    
    private static final int MODE_CIRCLE = 0x00000001;

    /**
     * 删除图片
     */
    private static final int MSG_DELETE_PIC = 0x50005;
    
    private String sourceFlag;
    
    /**
     * Set only by a successful image load. While it is null, setupOverlay does nothing and
     * renderResultBitmap returns null.
     */
    private Bitmap sourceBitmap = null;
    
    /**
     * Holds the last rendered result so onDestroy can recycle it.
     */
    private Bitmap resultBitmap = null;
    
    /**
     * Overlay geometry in view pixels, set by the layout callback in setupOverlay. The width and
     * height stay 0 until the first layout after an image load.
     */
    private RelativeLayout.LayoutParams overlayLayoutParams = null;
    
    private int overlayTopMargin = 0;
    
    private int overlayLeftMargin = 0;
    
    private int overlayWidth = 0;
    
    private int overlayHeight = 0;
    
    private int photoWidth = 0;
    
    private int photoHeight = 0;
    
    /**
     * Pixel size of sourceBitmap. Used as the divisor both when fitting the overlay and when
     * scaling the image for saving.
     */
    private int imageWidth = 0;
    
    private int imageHeight = 0;
    
    /**
     * Selects which drawing view receives undo and redo and whose marks are composited on save.
     */
    private int editMode = MODE_TUYA;
    
    /**
     * Computed once when the activity instance is created, so every save in this instance writes
     * to the same file. The delete event also carries this path.
     */
    private final String savePath = generateSavePath();
    
    @SuppressLint("SimpleDateFormat")
    private String generateSavePath()
    {
        
        String fileNameExt = "teldatro_modify_pic_";
        // The 14-digit timestamp has one-second resolution and comes from the default time zone.
        // The result looks like teldatro_modify_pic_ followed by yyyyMMddHHmmss and .jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        fileNameExt += timeStamp + ".jpg";
        
        // The file name is appended directly to the storage prefix, with no separator added here.
        return AppConstants.StoragePaths.snapshotId + fileNameExt;
    }
    
    @Override
    protected void initFields()
    {
        super.initFields();
        setContentView(R.layout.activity_problem_pic_modify);
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The extras are read before super.onCreate runs. Without extras, imageUrl and sourceFlag
        // stay null and enableDelete stays false.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            imageUrl = extras.getString(INTENT_IMAGE_URL_KEY);
            imagePos = extras.getInt(INTENT_IMAGE_POS_KEY);
            sourceFlag = extras.getString(INTENT_FLAG_KEY);
            enableDelete = extras.getBoolean(INTENT_ENABLE_DELETE_KEY);
        }
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void initEvents()
    {
        mCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        
        mSaveBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both storage permissions must be granted before saveImage runs. On denial only a
                // toast appears and no file is written.
                requestPermissions(getString(R.string.access_photos_albums_r_w_permissions),
                    new PermissionCallback()
                    {
                        @Override
                        public void onPermissionGranted()
                        {
                            saveImage();
                        }
                        
                        @Override
                        public void onPermissionDenied()
                        {
                            ToastUtils2.show(ProblemPicModifyActivity.this, getString(R.string.no_permission_pictures_r_w));
                        }
                    }, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        
        mRedoBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the view for the current mode is told to redo or undo. The hidden view's
                // history is left as it is.
                switch (editMode)
                {
                    case MODE_CIRCLE:
                        mCircleView.redo();
                        break;
                    case MODE_TUYA:
                        mTuyaView.redo();
                        break;
                }
            }
        });
        
        mUndoBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (editMode)
                {
                    case MODE_CIRCLE:
                        mCircleView.undo();
                        break;
                    case MODE_TUYA:
                        mTuyaView.undo();
                        break;
                }
            }
        });
        
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Each mode switch calls setupOverlay, which clears both drawing views. Marks made
                // in one mode are therefore lost when the user switches to the other.
                switch (checkedId)
                {
                    case R.id.shake_check_pic_modify_path_mark:
                        editMode = MODE_TUYA;
                        mTitle.setText(R.string.arbitrary_shape);
                        mTuyaView.setVisibility(View.VISIBLE);
                        mCircleView.setVisibility(View.GONE);
                        setupOverlay();
                        break;
                    case R.id.shake_check_pic_modify_circle_mark:
                        editMode = MODE_CIRCLE;
                        mTitle.setText(R.string.circular_mark);
                        mTuyaView.setVisibility(View.GONE);
                        mCircleView.setVisibility(View.VISIBLE);
                        setupOverlay();
                        break;
                }
            }
        });
        
        // Checking the path mark here fires the listener above, which calls setupOverlay. Before
        // the image has loaded that waits: the load (displaySourceBitmap) sets the overlay up.
        mRadioGroup.check(R.id.shake_check_pic_modify_path_mark);

        mDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Deletion goes through the handler code, so dispatchMessage posts the delete
                // event and closes the screen. Nothing is saved first.
                handler.sendEmptyMessage(MSG_DELETE_PIC);
            }
        });
    }
    
    @Override
    protected void loadData()
    {
        // With a null or empty URL nothing loads and sourceBitmap stays null, so any later save
        // finds nothing to render and reports failure.
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl))
        {
            ImageLoader.loadBitmap(this, imageUrl, mPhotoView, new  ImageLoader.ImageLoadCallback()
            {
                @Override
                public void onLoadStart()
                {
                }
                
                @Override
                public void onLoaded(Bitmap bitmap)
                {
                    // A null bitmap is ignored, and a failed load does nothing, so the screen
                    // shows no picture and the overlay is never sized.
                    if (bitmap != null)
                    {
                        sourceBitmap = bitmap;
                        displaySourceBitmap();
                    }
                }
                
                @Override
                public void onLoadFailed()
                {
                }
            });
        }

        // The delete action is shown only when the launching intent set the delete flag to true.
        if (enableDelete) {
            mDelete.setVisibility(View.VISIBLE);
        } else {
            mDelete.setVisibility(View.GONE);
        }
        
        showEditLayout();
    }
    
    private void displaySourceBitmap()
    {
        // Resets the photo to scale 1.0 before the bitmap is shown, because the overlay geometry
        // computed next assumes the unzoomed fit.
        mPhotoView.setMinimumScale(1.0f);
        mPhotoView.setMaximumScale(3.5f);
        mPhotoView.setScale(1.0f);
        mPhotoView.setImageBitmap(sourceBitmap);
        setupOverlay();
    }
    
    private void setupOverlay()
    {
        // Called by the mode listener before the image arrives, so it waits until
        // displaySourceBitmap calls it again.
        if (sourceBitmap == null)
        {
            return;
        }
        // Clears both drawings on every call, including mode switches and hideEditLayout.
        mTuyaView.clear();
        mCircleView.clear();
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        // Sizes are read in a layout callback because the photo view may not be measured yet. A
        // new listener is added on every call.
        mPhotoView.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout()
                {
                    // The listener removes itself first, so each setupOverlay call resizes the
                    // overlay at most once.
                    mPhotoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    photoWidth = mPhotoView.getWidth();
                    photoHeight = mPhotoView.getHeight();
                    
                    // Fit the image to the view width and center it vertically
                    int fitHeight = (photoWidth * imageHeight / imageWidth);
                    overlayWidth = photoWidth;
                    overlayHeight = fitHeight;
                    overlayLeftMargin = 0;
                    // Continuing the example, the top margin is (1920-810)/2 = 555. It turns
                    // negative when the fitted height is taller than the view.
                    overlayTopMargin = (photoHeight - fitHeight) / 2;
                    
                    overlayLayoutParams = new RelativeLayout.LayoutParams(overlayWidth, overlayHeight);
                    overlayLayoutParams.leftMargin = overlayLeftMargin;
                    overlayLayoutParams.topMargin = overlayTopMargin;
                    
                    // Both views get the same LayoutParams and canvas size, so either mode's marks
                    // line up with the same image area.
                    mTuyaView.setLayoutParams(overlayLayoutParams);
                    mTuyaView.setCanvasSize(overlayWidth, overlayHeight);

                    mCircleView.setLayoutParams(overlayLayoutParams);
                    mCircleView.setCanvasSize(overlayWidth, overlayHeight);
                }
            });
    }
    
    @Override
    public void onClick(View v)
    {
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
    
    private void showEditLayout()
    {
        // Entering edit mode starts in freehand mode with the circle view hidden. It turns off
        // zoom so the photo stays at the scale the overlay was fitted to.
        mTitle.setText(R.string.arbitrary_shape);
        mRadioGroup.check(R.id.shake_check_pic_modify_path_mark);
        YoYo.with(Techniques.SlideInUp).duration(200).playOn(mEditLayout);
        mEditLayout.setVisibility(View.VISIBLE);
        mCancelBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setVisibility(View.VISIBLE);
        mTuyaView.setVisibility(View.VISIBLE);
        mCircleView.setVisibility(View.GONE);
        mPhotoView.setZoomable(false);
    }
    
    private void hideEditLayout()
    {
        // Leaving edit mode resets the overlay, which clears any marks, hides both drawing views
        // and the save and cancel buttons, and re-enables zoom.
        mTitle.setText(R.string.title_add_mark);
        setupOverlay();
        mEditLayout.clearAnimation();
        mCancelBtn.setVisibility(View.GONE);
        mSaveBtn.setVisibility(View.GONE);
        mTuyaView.setVisibility(View.GONE);
        mCircleView.setVisibility(View.GONE);
        mPhotoView.setZoomable(true);
        mEditLayout.setVisibility(View.GONE);
    }
    
    private void saveImage()
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // onPreExecute runs on the main thread, so the loading dialog is requested before
                // any background work begins.
                handler.sendEmptyMessage(MSG_SAVE_START);
            }
            
            @Override
            protected Void doInBackground(Void... params)
            {
                // Rendering and writing run on the background thread. The result is kept in a
                // field so onDestroy can recycle it.
                resultBitmap = renderResultBitmap();
                if (resultBitmap != null)
                {
                    String storageState = Environment.getExternalStorageState();
                    // The file is written only when external storage is mounted; otherwise the
                    // missing-card message is sent.
                    if (storageState.equals(Environment.MEDIA_MOUNTED))
                    {
                        try
                        {
                            // The bitmap is written as PNG, where the quality value of 100 has no
                            // effect. I/O exceptions are only printed.
                            FileOutputStream fos = new FileOutputStream(new File(savePath));
                            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                        }
                        catch (FileNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        handler.sendEmptyMessage(MSG_SDCARD_MISSING);
                    }
                }
                else
                {
                    handler.sendEmptyMessage(MSG_SAVE_FAILED);
                }
                return null;
            }
            
            @Override
            protected void onPostExecute(Void result)
            {
                // MSG_SAVE_SUCCESS is sent after every background run. dispatchMessage then
                // decides the outcome by checking whether the file exists.
                onSaveFinished(result);
            }
            
            protected void onSaveFinished(Void result)
            {
                super.onPostExecute(result);
                handler.sendEmptyMessage(MSG_SAVE_SUCCESS);
            }
            
        }.execute();
    }
    
    private Bitmap renderResultBitmap()
    {
        // A null result means either no image was loaded or the overlay has not been sized yet.
        if (sourceBitmap == null || overlayWidth <= 0 || overlayHeight <= 0)
        {
            return null;
        }
        Bitmap overlayBitmap = Bitmap.createBitmap(overlayWidth, overlayHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlayBitmap);
        
        Matrix matrix = new Matrix();
        // The source is scaled to the overlay size, so the saved picture matches what the user
        // drew on. For example, a 2000x1500 image in a 1080x810 overlay gives a scale of 0.54 on
        // both axes.
        float scaleWidth = ((float)overlayWidth) / imageWidth;
        float scaleHeight = ((float)overlayHeight) / imageHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, imageWidth, imageHeight, matrix, true);
        canvas.drawBitmap(bitmap, 0, 0, null);
        
        // Only the marks of the current mode are drawn over the scaled image.
        switch (editMode)
        {
            case MODE_CIRCLE:
                canvas.drawBitmap(mCircleView.getResultBitmap(), 0, 0, null);
                break;
            case MODE_TUYA:
                canvas.drawBitmap(mTuyaView.getResultBitmap(), 0, 0, null);
                break;
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return overlayBitmap;
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // Only the rendered result is recycled here.
        if (resultBitmap != null)
        {
            resultBitmap.recycle();
            resultBitmap = null;
        }
    }
    
    @Override
    protected void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_SAVE_START:
                showCancelableLoading(getString(R.string.being_saved));
                break;
            case MSG_SDCARD_MISSING:
                dismissLoadingDialogs();
                ToastUtils.show(this, getString(R.string.insert_memory_card));
                break;
            case MSG_SAVE_SUCCESS:
                // Success requires the file to exist at savePath. If it does not, the dialog is
                // dismissed and a failure toast is shown instead.
                File resultFile = new File(savePath);
                if (!resultFile.exists()) {
                    dismissLoadingDialogs();
                    ToastUtils.show(this, getString(R.string.failed_to_save_pic));
                    return;
                }
                if (sourceFlag != null)
                {
                    if (sourceFlag.equals(SenceActivity.logTag))
                    {
                    }
                }
                // The event carries the saved path and the position received from the intent, then
                // the screen closes.
                EventBus.getDefault().post(new PicModifyEvent(savePath, imagePos));
                finish();
                break;
            case MSG_SAVE_FAILED:
                dismissLoadingDialogs();
                ToastUtils.show(this, getString(R.string.failed_to_save_pic));
                break;
            case MSG_DELETE_PIC:
                // The delete event uses the same path and position plus an extra argument of 2,
                // then the screen closes without saving.
                EventBus.getDefault().post(new PicModifyEvent(savePath, imagePos, 2));
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error)
    {
        
    }
    
    @Override
    public void initViews()
    {
        
    }
}

/*
 * Shows a list of pictures and videos in a full-screen pager, and lets the user zoom, save,
 * download, sign or share the current picture, then hands the possibly edited list back to the
 * caller. loadData reads the intent extras, fills in missing image sizes, chooses a text counter
 * or a row of round indicators, and attaches ImagePagerAdapter. The adapter inflates one
 * PageHolder per page and stores it in mHolders by position. Page selection then loads that page's
 * image or starts its video. EventBus progress events from the original-image download service
 * update the current page, and the exit paths shown here call exitWithResult, which returns mPics.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.event.ItemInfoHolderEvent;
import com.dallalix.teldatro.glide.GalleryHelper;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.util.AppUtils;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.FileUtils;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.module.common.video.CustomMediaController;
import com.dallalix.teldatro.module.common.video.PLVideoModifiedView;
import com.dallalix.teldatro.module.picturecenter.model.SendToPromblemInfoModel;
import com.dallalix.teldatro.services.DownloadOriginImageService;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.DragPhotoView;
import com.dallalix.teldatro.widgets.HackyViewPager;
import com.dallalix.teldatro.widgets.ListNoTitleDialog;
import com.dallalix.teldatro.widgets.TaskUploadDialog;
import com.dallalix.teldatro.widgets.dialog.SignatureDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.photoview.PhotoViewAttacher;
import com.teldatro.framework.progressbar.DonutProgress;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter, the page holders and the dialogs all share the fields below; mPics, mHolders and
 * mCurrentPosition are all indexed by pager position.
 */
public class ImageDetailViewActivity extends ToolbarActivity {

    /**
     * Pictures in pager order. requestImSign replaces the list with the intent's list and
     * buildPicList replaces it with one built from URLs; saving or signing a local picture then
     * edits entries in place.
     */
    private List<PicBo> mPics = new ArrayList<PicBo>();
    private int mCurrentIndex = 0;
    private boolean mIsLocal = false;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mVideoHeight;
    /**
     * Holders keyed by pager position, added in instantiateItem and removed in destroyItem, so a
     * lookup for a page the pager has destroyed returns null.
     */
    private SparseArray<PageHolder> mHolders = new SparseArray<PageHolder>();
    /**
     * Holds one indicator per picture when there are two to ten pictures, and is empty otherwise;
     * onPageSelected uses the empty case to update the text counter instead.
     */
    private List<DonutProgress> mIndicatorProgresses = new ArrayList<DonutProgress>();
    private boolean mHasLongClick = false;
    private List<String> mImageUrls = new ArrayList<String>();
    private final String mFileSuffix = ".jpeg";
    /**
     * Snapshot of the photo view taken on a long press over a remote picture; shareToProblem
     * passes it to the share bar, and it stays null until such a long press.
     */
    private Bitmap mDrawingCache = null;
    private ListNoTitleDialog mActionDialog;
    /**
     * Share targets to leave out of the share bar, read from the intent; shareToProblem handles
     * zero, one or two entries.
     */
    private List<Integer> mNeedlessShareList = new ArrayList<Integer>();

    private int mFromType;
    private String mSourceType;

    private TaskUploadDialog mUploadDialog;

    /**
     * With 11 or more pictures the text counter is used; ten or fewer go through initIndicators.
     */
    private static final int MAX_COUNTER_ITEMS = 10; //超过显示数量则以计数器显示
    /**
     * Host fragments matched with contains against picture URLs; a match makes loadPageImage look
     * for an original file and append the high-quality parameter to the URL.
     */
    private static final String OSS_ENDPOINT = "oss-cn-hangzhou";
    private static final String ALIYUN_DOMAIN = "aliyuncs";
    private static final String IMAGE_DETAIL_VIEWS_KEY = "IMAGE_DETAIL_VIEWS";
    /**
     * Zoom limits shared by the photo view and the subsampling view; the double-tap handler
     * switches between 6.0 and MIN_SCALE rather than using MEDIUM_SCALE.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MEDIUM_SCALE = 6.5f;
    private static final float MAX_SCALE = 12f;



    @Bind(R.id.image_view_counter)
    TextView mCounter;

    @Bind(R.id.image_view_pager)
    HackyViewPager mPager;

    @Bind(R.id.pager_item_handover_indicator)
    LinearLayout mIndicatorLayout;

    @Bind(R.id.image_detail_root)
    RelativeLayout mRootView;
    @Bind(R.id.image_view_back)
    ImageView mBack;
    /**
     * Selected page and the page selected before it. Both start at -1; loadData sets
     * mCurrentPosition and instantiateItem seeds mLastPosition, and while either is still -1
     * onPageSelected skips the indicator reset or the video stop.
     */
    private int mCurrentPosition = -1;
    private int mLastPosition = -1;

    @Override
    protected int getLayoutId() {
        // The window features are requested here because requestWindowFeature has to be called
        // before the content view is set.
        setupWindow();
        return R.layout.activity_image_detail_view;
    }

    /**
     * Reads every launch extra: local flag, serialized picture list, start index, optional URL
     * list, long-click flag, caller type, source type and excluded share targets. The switch on
     * mFromType has only a default branch, so the caller type changes nothing here.
     */
    private void requestImSign() {
        mIsLocal = getIntent().getBooleanExtra("LOCAL_IMAGE", false);
        mPics = (List<PicBo>) getIntent().getExtras().getSerializable(IMAGE_DETAIL_VIEWS_KEY);
        mCurrentIndex = getIntent().getIntExtra("CURRENT_INDEX", 0);
        mImageUrls = getIntent().getExtras().getStringArrayList("IMAGE_URL");
        mHasLongClick = getIntent().getExtras().getBoolean("HAS_LONG_CLICK_EVENT", false);
        mFromType = getIntent().getIntExtra("INTENT_FROM_TYPE", 10001);
        mSourceType = getIntent().getStringExtra("INTENT_SOURCE_TYPE");
        mNeedlessShareList = getIntent().getIntegerArrayListExtra("NEEDLESS_SHARE_LIST");
        switch (mFromType) {
            default:
                break;
        }
    }

    /**
     * Must run before fillPicSizes, which falls back to these values, and before any page works
     * out its display height from mScreenWidth.
     */
    private void initScreenSize() {
        mScreenHeight = ScreenUtils.getScreenHeight(this);
        mScreenWidth = ScreenUtils.getScreenWidth(this);
    }

    /**
     * Replaces mPics with one entry per URL, dropping any serialized list; every entry gets the
     * single mIsLocal flag.
     */
    private void buildPicList() {
        mPics = new ArrayList<PicBo>();
        for (String url : mImageUrls) {
            PicBo pic = new PicBo(url, mIsLocal);
            mPics.add(pic);
        }
    }

    /**
     * Only entries with a null or zero width or height are changed. Their size is read from the
     * file at getPath(), with size[0] taken as width and size[1] as height. If the read fails or
     * returns a zero, the screen size is used, so later display-height math has a non-zero width.
     */
    private void fillPicSizes() {
        for (PicBo item : mPics) {
            if (item.getHeight() == null || item.getHeight() == 0 || item.getWidth() == null || item.getWidth() == 0) {
                int[] size = BitmapUtils.getImageSize(item.getPath());
                if (size == null || size.length < 2 || size[0] == 0 || size[1] == 0) {
                    item.setHeight(mScreenHeight);
                    item.setWidth(mScreenWidth);
                } else {
                    item.setWidth(size[0]);
                    item.setHeight(size[1]);
                }
            }
        }
    }

    @Override
    protected void initEvents() {
        // The back button leaves through exitWithResult, so the caller receives the list.
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                exitWithResult();
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // With indicators, the newly selected one is filled to 100 and the previous one
                // cleared. Without them, the counter text is rewritten; position 4 of 15 shows
                // 5/15.
                if (!CollectionUtils.isEmpty(mIndicatorProgresses)) {
                    mIndicatorProgresses.get(position).setProgress(100);
                    if (mCurrentPosition != -1 && mCurrentPosition != position) {
                        mIndicatorProgresses.get(mCurrentPosition).setProgress(0);
                    }
                } else {
                    mCounter.setText((position + 1) + "/" + mPics.size());
                }
                mCurrentPosition = position;
                // Type 99 pages are handled as video, so selecting one sets its path and starts
                // playback. Other pages load their image now, because instantiateItem only loads
                // the page that is current when the page is created.
                if (mHolders.get(position) != null && mHolders.get(position).mPic.getType() != null && mHolders.get(position).mPic.getType() == 99) {
                    mHolders.get(position).mVideoView.setVideoPath(mHolders.get(position).mPic.getUrl());
                    mHolders.get(position).mVideoView.startPlayback();
                } else if (mHolders.get(position) != null) {
                    loadPageImage(position, mHolders.get(position));
                }
                // Leaving a type 99 page stops its video if it is still playing, so only the
                // selected page plays.
                if (mLastPosition != -1 && mHolders.get(mLastPosition).mPic.getType() != null && mHolders.get(mLastPosition).mPic.getType() == 99) {
                    if (mHolders.get(mLastPosition).mVideoView.getVideoView().isPlaying()) {
                        mHolders.get(mLastPosition).mVideoView.getVideoView().stopPlayback();
                    }
                }
                mLastPosition = position;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void loadData() {
        // Order matters. The extras must be read before the URL list and sizes are used. The
        // counter or indicator mode depends on the final list size. mCurrentPosition is set before
        // the adapter so the first selection clears the right indicator.
        requestImSign();
        initScreenSize();
        initUploadDialog();
        if (!CollectionUtils.isEmpty(mImageUrls)) {
            buildPicList();
        }
        fillPicSizes();
        if (mPics.size() > MAX_COUNTER_ITEMS) {
            mCounter.setVisibility(View.VISIBLE);
            mCounter.setText((mCurrentIndex + 1) + "/" + mPics.size());
        } else {
            initIndicators();
        }
        mCurrentPosition = mCurrentIndex;
        // Keeps up to 12 pages on each side alive, so nearby holders stay in mHolders and their
        // views are not rebuilt while the user swipes.
        mPager.setOffscreenPageLimit(12);
        mPager.setAdapter(new ImagePagerAdapter());
        // instantiateItem compares each page with getCurrentItem, so the starting page is the one
        // that loads its content when created.
        mPager.setCurrentItem(mCurrentIndex);
        // The dialog items come from this string array; their positions are the cases that
        // mActionListener handles.
        mActionDialog = new ListNoTitleDialog(this, Arrays.asList(getResources().getStringArray(R.array.handover_image_action)));
        mActionDialog.setListDialogItemListener(mActionListener);
    }

    private void initUploadDialog() {
        mUploadDialog = new TaskUploadDialog(this, R.style.dialog_task);
    }

    private ListNoTitleDialog.OnListDialogItemListener mActionListener = new ListNoTitleDialog.OnListDialogItemListener() {

        @Override
        public void onItemClick(int position) {
            // Positions 0 to 3 run save, download, sign and share-to-problem on the current page;
            // any other position does nothing.
            switch (position) {
                case 0:
                    saveImage();
                    break;
                case 1:
                    downloadImage(mPager.getCurrentItem());
                    break;
                case 2:
                    signImage();
                    break;

                case 3:
                    shareToProblem();
                    break;
                default:
                    break;
            }
        }
    };

    private void setupWindow() {
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the title bar and sets the window to full screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Adds one 30×30 px round progress view with 3 px margins per picture. Each starts at 0 except
     * the one at the starting index, which starts at 100. An empty list or a single picture gets
     * none.
     */
    private void initIndicators() {
        if (!CollectionUtils.isEmpty(mPics) && mPics.size() > 1) {
            for (int i = 0; i < mPics.size(); i++) {
                DonutProgress donutProgress = new DonutProgress(this);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(30, 30);
                params.setMargins(3, 3, 3, 3);
                donutProgress.setLayoutParams(params);
                donutProgress.setProgress(0);
                donutProgress.setShowText(false);
                donutProgress.setFinishedStrokeWidth(12);
                donutProgress.setUnfinishedStrokeWidth(12);
                donutProgress.setFinishedStrokeColor(ImageDetailViewActivity.this.getResources().getColor(R.color.message_orange));
                if (i == mCurrentIndex) {
                    donutProgress.setProgress(100);
                }
                mIndicatorLayout.addView(donutProgress);
                mIndicatorProgresses.add(donutProgress);

            }
        }

    }

    private void loadPageImage(int position, final PageHolder holder) {
        // The display height is the image height scaled to the screen width. For a 1000×3000 image
        // on a 1080-wide screen: 1000*100/1080 ≈ 92.6, then 3000/92.6*100 ≈ 3240.
        float scale = mPics.get(position).getHeight() / (mPics.get(position).getWidth() * 100.0F / mScreenWidth) * 100.0F;
        String picUrl = "";
        // Local pictures load from their file path and hide the original and download buttons,
        // since there is nothing to fetch.
        if (mIsLocal) {
            holder.mOriginButton.setVisibility(View.GONE);
            holder.mDownloadButton.setVisibility(View.GONE);
            picUrl = mPics.get(position).getPath();
        } else {
            boolean needLoadUrl = false;
            // && binds tighter than ||, so an original is looked for when the picture is flagged
            // as original or its URL matches either host fragment. With no file on disk the
            // original button is offered; with one, that file path is loaded instead of the URL.
            if (mPics.get(position).getIsOrigin() != null
                    && mPics.get(position).getIsOrigin() == 1
                    || mPics.get(position).getUrl().contains(OSS_ENDPOINT)
                    || mPics.get(position).getUrl().contains(ALIYUN_DOMAIN) ) {
                String originPath = getOriginalImagePath(mPics.get(position).getUrl());
                if (StringUtils.isEmpty(originPath)) {
                    holder.mOriginButton.setVisibility(View.VISIBLE);
                } else {
                    holder.mOriginButton.setVisibility(View.GONE);
                    picUrl = originPath;
                    needLoadUrl = true;
                }
            }
            if (!needLoadUrl) {
                // When no original file was found, host-matched URLs get the high-quality
                // parameter and other URLs are used as they are.
                if (mPics.get(position).getUrl().contains(OSS_ENDPOINT) || mPics.get(position).getUrl().contains(ALIYUN_DOMAIN)){
                    picUrl = mPics.get(position).getUrl()+AppUtils.HIGH_QUALITY_PARAM;
                }else {
                    picUrl = mPics.get(position).getUrl();
                }
            }
        }
        // Pictures up to twice the screen height use the zoomable photo view. Taller ones use the
        // subsampling view, which pans through tall images. In the example, 3240 on a 1920-high
        // screen is not above 3840, so the photo view is used.
        if (!isLongImage(mScreenHeight,(int)scale)) {
            holder.mPhotoView.setVisibility(View.VISIBLE);
            holder.mHugeImage.setVisibility(View.GONE);
            // The source string is also the cache signature, so a changed path, such as a newly
            // signed file, is fetched again instead of reusing the cached image; the override
            // height is held to at least 1 pixel.
            Glide.with(this)
                    .load(picUrl)
                    .signature(new StringSignature(picUrl))
                    .override(mScreenWidth, Math.max((int) scale, 1))
                    .error(R.drawable.nopicture)
                    .fitCenter()
                    .placeholder(R.drawable.nopicture)
                    .into(holder.mPhotoView);
        } else {
            holder.mPhotoView.setVisibility(View.GONE);
            holder.mHugeImage.setVisibility(View.VISIBLE);
            // Local files go to the subsampling view by URI so it can decode them itself; remote
            // images are first fetched as a whole bitmap through Glide.
            if (mIsLocal) {
                holder.mHugeImage.setImage(ImageSource.uri(picUrl));
            } else {
                Glide.with(this)
                        .load(picUrl)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                holder.mHugeImage.setImage(ImageSource.bitmap(bitmap));
                            }
                        });
            }
        }

    }

    /**
     * Passes the current page's best available file to saveCompressedImage, with the picture
     * directory as destination. That file is the local path, a downloaded original, or else a JPEG
     * written from the bitmap Glide fetches.
     */
    private void saveImage() {
        if (mIsLocal) {
            File directory = FileUtils.getPictureDir();
            saveCompressedImage(
                    mPics.get(mPager.getCurrentItem()).getPath(),
                    directory.getAbsolutePath());
        } else {
            // getIsOrigin() is checked for null before unboxing, as in loadPageImage.
            if (mPics.get(mPager.getCurrentItem()).getIsOrigin() != null && mPics.get(mPager.getCurrentItem()).getIsOrigin() == 1 && !StringUtils.isEmpty(getOriginalImagePath(mPics.get(mPager.getCurrentItem()).getUrl()))) {
                File directory = FileUtils.getPictureDir();
                saveCompressedImage(
                        getOriginalImagePath(mPics.get(mPager.getCurrentItem()).getUrl()),
                        directory.getAbsolutePath());
            } else {
                Glide.with(ImageDetailViewActivity.this)
                        .load(mPics.get(mPager.getCurrentItem()).getUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                File directory = FileUtils.getPictureDir();
                                String path = saveBitmapToFile(bitmap, true);
                                saveCompressedImage(path, directory.getAbsolutePath());
                            }
                        });
            }
        }
    }

    /**
     * Picks the source file the same way saveImage does, then opens the signature dialog on it. A
     * remote picture with no original on disk is fetched and written to a new JPEG first.
     */
    private void signImage() {
        if (mIsLocal) {
            File directory = FileUtils.getPictureDir();
            showSignatureDialog(mPics.get(mPager.getCurrentItem()).getPath(), directory.getAbsolutePath());
        } else {
            if (mPics.get(mPager.getCurrentItem()).getIsOrigin() != null && mPics.get(mPager.getCurrentItem()).getIsOrigin() == 1 && !StringUtils.isEmpty(getOriginalImagePath(mPics.get(mPager.getCurrentItem()).getUrl()))) {
                File directory = FileUtils.getPictureDir();
                showSignatureDialog(getOriginalImagePath(mPics.get(mPager.getCurrentItem()).getUrl()), directory.getAbsolutePath());
            } else {
                Glide.with(ImageDetailViewActivity.this)
                        .load(mPics.get(mPager.getCurrentItem()).getUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                File directory = FileUtils.getPictureDir();
                                String path = saveBitmapToFile(bitmap, true);
                                showSignatureDialog(path, directory.getAbsolutePath());
                            }
                        });
            }
        }
    }

    private void showSignatureDialog(String originPath, String savePath) {
        new SignatureDialog(this, new SignatureDialog.OnFinishSignature() {
            @Override
            public void onFinishSignatureListener(Bitmap bitmap, SignatureDialog dialog) {
                String path = saveBitmapToFile(bitmap, true);
                if (mIsLocal) {
                    mPics.get(mCurrentPosition).setPath(path);
                    Glide.with(ImageDetailViewActivity.this)
                            .load(mPics.get(mCurrentPosition).getPath())
                            .signature(new StringSignature(path))
                            .error(R.drawable.nopicture)
                            .into(mHolders.get(mCurrentPosition).mPhotoView);
                } else {
                    ToastUtils.showToast(ImageDetailViewActivity.this, String.format(getString(R.string.handover_save_image_success), FileUtils.PICTURE_DIR));
                }
                dialog.dismiss();
            }
        }, originPath).show();
    }

    private void saveCompressedImage(String sourcePath, String compressedPath) {
        // Hands the source and destination to the gallery helper; the failure callback leaves the
        // page and the list unchanged.
        GalleryHelper.pickImagePair(sourcePath, compressedPath, new cn.oblaria.gallery.GalleryConfig.GalleryCallback() {

            @Override
            public void onHandlerSuccess(int flag, boolean shown, List<cn.oblaria.gallery.model.MediaItem> resultList) {
                // Only the first result is used. For a local picture its path replaces the page's
                // path and is reloaded into the photo view under a new signature.
                String path = resultList.get(0).getPath();
                if (mIsLocal) {
                    mPics.get(mCurrentPosition).setPath(path);
                    Glide.with(ImageDetailViewActivity.this)
                            .load(mPics.get(mCurrentPosition).getPath())
                            .signature(new StringSignature(path))
                            .error(R.drawable.nopicture)
                            .into(mHolders.get(mCurrentPosition).mPhotoView);
                } else {
                    ToastUtils.showToast(ImageDetailViewActivity.this, String.format(getString(R.string.handover_save_image_success), FileUtils.PICTURE_DIR));
                }
            }

            @Override
            public void onHandlerFailure(int requestCode, String errorMsg) {
            }
        });
    }

    /**
     * Saves the picture at index into the image save directory. An original already on disk is
     * copied under a name built from System.currentTimeMillis(); otherwise the URL is fetched
     * through Glide and re-encoded as JPEG. In both cases the success toast shows the directory,
     * not the file.
     */
    private void downloadImage(int index) {
        String path = getOriginalImagePath(mPics.get(index).getUrl());
        // getOriginalImagePath returns an empty string, not null, when no original exists, so
        // isEmpty is the not-downloaded test.
        if (!path.isEmpty()) {
            File file = new File(AppConstants.StoragePaths.IMAGE_SAVE_DIR);
            if (!file.exists()) {
                file.mkdir();
            }
            String sourcePath = path;
            String fileName = System.currentTimeMillis() + ".jpg";
            File destFile = new File(file, fileName);
            String destPath = destFile.getPath();
            boolean ok = FileUtils.copyFile(sourcePath, destPath);
            if (ok) {
                ToastUtils.showToast(ImageDetailViewActivity.this, String.format(getString(R.string.handover_save_image_success), file));
            } else {
                ToastUtils.showToast(ImageDetailViewActivity.this, getString(R.string.handover_save_image_fail));
            }
        } else {
            Glide.with(ImageDetailViewActivity.this)
                    .load(mPics.get(index).getUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            String path = saveBitmapToFile(bitmap, false);
                            if (!StringUtils.isEmpty(path)) {
                                ToastUtils.showToast(ImageDetailViewActivity.this, String.format(getString(R.string.handover_save_image_success), path));
                            } else {
                                ToastUtils.showToast(ImageDetailViewActivity.this, getString(R.string.handover_save_image_fail));
                            }
                        }
                    });
        }
    }

    /**
     * Pager adapter over mPics. Each page it creates registers its PageHolder in mHolders under
     * the page's position, and destroyItem undoes that.
     */
    class ImagePagerAdapter extends PagerAdapter {

        LayoutInflater mInflater = null;

        ImagePagerAdapter() {
            mInflater = LayoutInflater.from(ImageDetailViewActivity.this);
        }

        @Override
        public int getCount() {
            return mPics.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Video pages release their player before their view is removed, so a destroyed page
            // keeps no playback resources.
            if (mHolders.get(position).mPic.getType() != null && mHolders.get(position).mPic.getType() == 99) {
                mHolders.get(position).mVideoView.release();
            }
            ((HackyViewPager) container).removeView((View) object);
            mHolders.remove(position);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The first page created seeds mLastPosition, so the first selection can stop a video
            // playing on it.
            if (mLastPosition == -1) {
                mLastPosition = position;
            }
            View view = mInflater.inflate(R.layout.item_image_detail_view, null);
            final PageHolder holder = new PageHolder(view); // 注入view
            holder.mPic = mPics.get(position);
            // Type 99 pages are set up for video: the image views and edit controls are hidden,
            // the video layout is shown and playback loops. The download button appears only for
            // URLs starting with http.
            if (holder.mPic.getType() != null && holder.mPic.getType().equals(99)) {
                mBack.setVisibility(View.VISIBLE);
                holder.mEditButton.setVisibility(View.GONE);
                holder.mSignatureButton.setVisibility(View.GONE);
                holder.mPhotoView.setVisibility(View.GONE);
                holder.mHugeImage.setVisibility(View.GONE);
                holder.mItemLayout.setVisibility(View.VISIBLE);
                holder.mVideoView.getVideoView().setLooping(true);
                holder.mDownloadButton.setVisibility(View.GONE);
                if (holder.mPic.getUrl().startsWith("http")) {
                    holder.mDownloadButton.setVisibility(View.VISIBLE);
                }
                holder.mVideoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {

                    @Override
                    public void onVideoSizeChanged(int width, int height) {
                        //不全屏的时候，适配view的显示比例
                        if (width > 0 && height > 0) {
                            // Height of a screen-wide video that keeps its aspect ratio; a
                            // 1920×1080 stream on a 1080-wide screen gives 1080*1080/1920 = 607. A
                            // zero or negative size keeps the previous height.
                            mVideoHeight = (mScreenWidth * height) / width;
                        }
                        // In landscape the stored screen height and width are passed as the
                        // layout's width and height, which fits sizes that were read in portrait
                        // to the rotated screen.
                        if (DensityUtils.isLandscape(ImageDetailViewActivity.this)) {
                            mVideoLayoutParams = new RelativeLayout.LayoutParams(mScreenHeight, mScreenWidth);
                            mVideoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            holder.mVideoView.setLayoutParams(mVideoLayoutParams);
                        } else if (DensityUtils.isPortrait(ImageDetailViewActivity.this)) {
                            mVideoLayoutParams = new RelativeLayout.LayoutParams(mScreenWidth, mVideoHeight);
                            mVideoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            holder.mVideoView.setLayoutParams(mVideoLayoutParams);
                        }
                    }
                });
                // Only a video page that is current when it is created starts playing here; the
                // others start in onPageSelected.
                if (position == mPager.getCurrentItem() && !holder.mVideoView.getVideoView().isPlaying()) {
                    holder.mVideoView.setVideoPath(holder.mPic.getUrl());
                    holder.mVideoView.startPlayback();
                }
                holder.mDownloadButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        mUploadDialog.show();
                        mUploadDialog.setNewCircleprogressViewProgressTitle(getString(R.string.download_viedo_start));
                        // The file name is everything after the last slash of the URL; the file is
                        // saved in the video download directory with .mp4 appended.
                        int index = holder.mPic.getUrl().lastIndexOf("/");
                        final String fileName = holder.mPic.getUrl().substring(index + 1);
                        // FileDownloader is initialised on each click, before getImpl is used.
                        FileDownloader.init(ImageDetailViewActivity.this);
                        FileDownloader.getImpl()
                                .create(holder.mPic.getUrl())
                                .setPath(AppConstants.StoragePaths.VIDEO_DOWNLOAD_DIR + fileName + ".mp4")
                                .setListener(new FileDownloadListener() {
                                    @Override
                                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                        // Each progress callback passes bytes so far and total
                                        // bytes to both the circle and the text of the progress
                                        // dialog.
                                        mUploadDialog.setDialogShowProgressCircle(
                                                0,
                                                soFarBytes,
                                                totalBytes,
                                                0);
                                        mUploadDialog.setDialogShowProgressText(
                                                0,
                                                soFarBytes,
                                                totalBytes,
                                                0, 1);
                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask task) {
                                        // Dismissing sits inside try/catch, so an exception from
                                        // the dialog still lets the completion toast appear.
                                        try {
                                            mUploadDialog.setNewCircleprogressViewProgressTitle(getString(R.string.download_viedo_complete));
                                            mUploadDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        ToastUtils2.showToast(ImageDetailViewActivity.this, getString(R.string.ticket_downloaded) + AppConstants.StoragePaths.VIDEO_DOWNLOAD_DIR + fileName + ".mp4");
                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    }

                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {
                                        try {
                                            mUploadDialog.dismiss();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        ToastUtils.showToast(ImageDetailViewActivity.this, getString(R.string.video_download_error_down_failed));
                                    }

                                    @Override
                                    protected void warn(BaseDownloadTask task) {
                                    }
                                }).start();

                    }
                });
            } else {
                mBack.setVisibility(View.GONE);
                holder.mItemLayout.setVisibility(View.GONE);
                // Only the current page loads its image on creation; the other pages wait for
                // onPageSelected.
                if (position == mPager.getCurrentItem()) {
                    loadPageImage(position, holder);
                }

                // The edit and signature buttons are shown only for local pictures. The edit
                // button runs saveImage, which sends the current picture through the gallery
                // helper.
                holder.mEditButton.setVisibility(mIsLocal ? View.VISIBLE : View.GONE);
                holder.mEditButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        saveImage();
                    }
                });

                holder.mSignatureButton.setVisibility(mIsLocal ? View.VISIBLE : View.GONE);
                holder.mSignatureButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        signImage();
                    }
                });

                // The download button is hidden when the long-press menu is enabled, since that
                // menu offers download, and also when the picture is local.
                if (mHasLongClick || mIsLocal) {
                    holder.mDownloadButton.setVisibility(View.GONE);
                } else {
                    holder.mDownloadButton.setVisibility(View.VISIBLE);
                }
                holder.mDownloadButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        downloadImage(mPager.getCurrentItem());
                    }
                });

                // A long press on the subsampling view opens the action menu only for remote
                // pictures; returning true consumes the press, so no click follows.
                holder.mHugeImage.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (!mIsLocal) {
                            mActionDialog.showAtLocation();
                        }
                        return true;
                    }
                });
                holder.mHugeImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        exitWithResult();
                    }
                });

                // The photo view long-press menu is attached only when the caller enabled it. For
                // remote pictures the drawing cache is kept for sharing unless a touch is in
                // progress; returning false leaves the event unconsumed.
                if (mHasLongClick) {
                    holder.mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            if (!mIsLocal) {
                                if (holder.mPhotoView.isTouchEvent() == false) {
                                    mDrawingCache = holder.mPhotoView.getDrawingCache();
                                }
                            }
                            mActionDialog.showAtLocation();
                            return false;
                        }
                    });
                }
                // Dragging the photo away, a view tap and a confirmed single tap all leave through
                // exitWithResult.
                holder.mPhotoView.setOnExitListener(new DragPhotoView.OnExitListener() {

                    @Override
                    public void onExit(DragPhotoView view, float fromX, float fromY, float toX, float toY) {
                        exitWithResult();
                    }
                });
                holder.mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                    @Override
                    public void onViewTap(View view, float v, float v2) {
                        exitWithResult();
                    }
                });
                holder.mPhotoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        exitWithResult();
                        return false;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // mZoomed starts true, so the first double tap zooms to 6.0 at the touched
                        // point and the next returns to MIN_SCALE; the flag flips after each
                        // double tap.
                        if (holder.mZoomed) {
                            holder.mPhotoView.setScale(6.0F, e.getX(), e.getY(), true);
                        } else {
                            holder.mPhotoView.setScale(MIN_SCALE, e.getX(), e.getY(), true);
                        }
                        holder.mZoomed = !holder.mZoomed;
                        return false;
                    }
                });

                holder.mPhotoView.setScaleLevels(MIN_SCALE, MEDIUM_SCALE, MAX_SCALE);

                holder.mOriginButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String url = "";
                        // Host-matched URLs are downloaded as they are. Other URLs swap the
                        // handoverBookAttach segment for originImg. The button is hidden at once,
                        // and progress comes back through onEventMainThread. FILE_NAME is the last
                        // path segment, the same name getOriginalImagePath checks.
                        if (mPics.get(position).getUrl().contains(OSS_ENDPOINT) || mPics.get(position).getUrl().contains(ALIYUN_DOMAIN)) {
                            url = mPics.get(position).getUrl();
                        } else {
                            url = mPics.get(position).getUrl().replace("handoverBookAttach", "originImg");
                        }
                        holder.mOriginButton.setVisibility(View.GONE);
                        Intent intent = new Intent(ImageDetailViewActivity.this, DownloadOriginImageService.class);
                        intent.putExtra("IMAGE_URL", url);
                        String[] suff = url.split("/");
                        intent.putExtra("FILE_NAME", suff[suff.length - 1]);
                        ServiceUtils.startService(ImageDetailViewActivity.this, intent);
                    }
                });
            }
            // The view is added and the holder registered before returning, so onPageSelected and
            // the event handler can find this page by position.
            container.addView(view);
            mHolders.put(position, holder);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity comparison matches a view
            // to its page.
            return arg0 == arg1;
        }

        private RelativeLayout.LayoutParams mVideoLayoutParams;
    }

    class PageHolder {

        /**
         * Looks up each page's views once after inflation, and gives the subsampling view the same
         * zoom limits as the photo view.
         */
        PageHolder(View view) {
            mPhotoView = (DragPhotoView) view.findViewById(R.id.pager_item_handover_image);
            mDownloadButton = (ImageView) view.findViewById(R.id.pager_item_download);
            mOriginButton = (TextView) view.findViewById(R.id.pager_item_handover_origin);
            mEditButton = (TextView) view.findViewById(R.id.pager_item_edit);
            mLargeImage = (SimpleDraweeView) view.findViewById(R.id.pager_item_handover_large_image);
            mVideoView = (PLVideoModifiedView) view.findViewById(R.id.pager_item_video);
            mItemLayout = (RelativeLayout) view.findViewById(R.id.pager_item_layout);
            mHugeImage = (SubsamplingScaleImageView) view.findViewById(R.id.pager_item_handover_huge_image);
            mHugeImage.setMaxScale(MAX_SCALE);
            mHugeImage.setMinScale(MIN_SCALE);
            mSignatureButton = (TextView) view.findViewById(R.id.pager_item_signature);
        }

        PicBo mPic;
        /**
         * Starts true so that the first double tap zooms in.
         */
        boolean mZoomed = true;
        DragPhotoView mPhotoView;
        ImageView mDownloadButton;
        TextView mOriginButton;
        TextView mEditButton;
        SimpleDraweeView mLargeImage;
        PLVideoModifiedView mVideoView;
        RelativeLayout mItemLayout;
        SubsamplingScaleImageView mHugeImage;
        CustomMediaController mVideoController;
        TextView mSignatureButton;
    }

    /**
     * Maps a URL to a file in the external storage Origin folder named by the URL's last segment,
     * so .../a/img42.jpg gives .../Origin/img42.jpg. That path is returned only if the file
     * exists; otherwise the result is an empty string, which callers read as no original
     * downloaded yet.
     */
    private String getOriginalImagePath(String url) {
        String[] suff = url.split("/");
        String path = Environment.getExternalStorageDirectory() + "/Examplesoft/Origin/"
                + suff[suff.length - 1];
        File file = new File(path);
        if (file.exists()) {
            return path;
        }
        return "";
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current time in milliseconds into the
     * image save directory, creating the folder if it is missing, then asks the media scanner to
     * index the file. The flag chooses whether the file path or the directory path is returned.
     * Any exception shows a failure toast and returns an empty string.
     */
    public String saveBitmapToFile(Bitmap bitmap, boolean isReturnFilePath) {
        File file = new File(AppConstants.StoragePaths.IMAGE_SAVE_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File destFile = new File(file, fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            FileUtils.scanFile(ImageDetailViewActivity.this, destFile.getPath());
            return isReturnFilePath ? destFile.getPath() : file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(ImageDetailViewActivity.this, getString(R.string.handover_save_image_fail));
            return "";
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    /**
     * Receives download progress for the page being shown. Only priority 0 events count, and only
     * when the title equals the last URL segment of the current picture, the name sent as
     * FILE_NAME. The id carries progress: 0 to 99 shows a percentage on the original button, -1
     * shows a failure toast, and 100 with enabled set loads the finished file named in the
     * subtitle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemInfoHolderEvent event) {
        if (event != null && event.getPriority() == 0) {
            PageHolder holder = mHolders.get(mPager.getCurrentItem());
            String[] sff = mPics.get(mPager.getCurrentItem()).getUrl().split("/");
            if (sff[sff.length - 1].equals(event.getTitle())) {
                int progress = event.getId();
                if (progress != 100 && progress >= 0) {
                    holder.mOriginButton.setVisibility(View.VISIBLE);
                    holder.mOriginButton.setText(String.format(getString(R.string.handover_downloading_percent), progress + ""));
                } else if (progress == -1) {
                    ToastUtils.showToast(ImageDetailViewActivity.this, getString(R.string.handover_download_image_fail));
                } else if (progress == 100 && event.getEnabled()) {

                    holder.mOriginButton.setVisibility(View.GONE);
                    // Uses the same display-height and tall-image test as loadPageImage, so with
                    // the same sizes the original goes to the same kind of view as the first
                    // image.
                    float scale = mPics.get(mPager.getCurrentItem()).getHeight() / (mPics.get(mPager.getCurrentItem()).getWidth() * 100.0F / mScreenWidth) * 100.0F;
                    if (!isLongImage(mScreenHeight,(int)scale)) {
                        holder.mPhotoView.setVisibility(View.VISIBLE);
                        holder.mHugeImage.setVisibility(View.GONE);
                        Glide.with(this)
                                .load(event.getSubtitle())
                                .override(mScreenWidth, Math.max((int) scale, 1))
                                .signature(new StringSignature(event.getSubtitle()))
                                .error(R.drawable.nopicture)
                                .into(holder.mPhotoView);
                    } else {
                        holder.mPhotoView.setVisibility(View.GONE);
                        holder.mHugeImage.setVisibility(View.VISIBLE);
                        if (mIsLocal) {
                            holder.mHugeImage.setImage(ImageSource.uri(event.getSubtitle()));
                        } else {
                            Glide.with(ImageDetailViewActivity.this)
                                    .load(event.getSubtitle())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                            holder.mHugeImage.setImage(ImageSource.bitmap(bitmap));
                                        }
                                    });
                        }
                    }

                }
            }
        }
    }

    /**
     * Builds the share payload for the current page. A non-zero picture id is sent with source
     * type 3; otherwise source type 4 is sent without an id.
     */
    private void shareToProblem() {
        SendToPromblemInfoModel model = new SendToPromblemInfoModel();
        model.setUrl(mPics.get(mCurrentPosition).getUrl());
        if (mPics.get(mCurrentPosition).getPictureId() != 0) {
            model.setId(mPics.get(mCurrentPosition).getPictureId());
            model.setSourceType(3);
        } else {
            model.setSourceType(4);
        }
        model.setPosition(mCurrentPosition);
        List<String> list = new ArrayList<String>();
        list.add(mPics.get(mCurrentPosition).getUrl());
        // Zero, one or two excluded share targets pick the matching showShareBar overload; with
        // three or more, no share bar is shown.
        if (CollectionUtils.isEmpty(mNeedlessShareList)) {
            ShareHelper.showShareBar(ImageDetailViewActivity.this,
                    model,
                    list,
                    -1,
                    mDrawingCache);
        } else if (mNeedlessShareList.size() == 1) {
            ShareHelper.showShareBar(ImageDetailViewActivity.this,
                    model,
                    list,
                    -1,
                    mDrawingCache, mNeedlessShareList.get(0));
        } else if (mNeedlessShareList.size() == 2) {
            ShareHelper.showShareBar(ImageDetailViewActivity.this,
                    model,
                    list,
                    -1,
                    mDrawingCache, mNeedlessShareList.get(0), mNeedlessShareList.get(1));
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean canFinish() {
        // Routes the finish request through exitWithResult so the result intent is set before
        // finishing, and returns false.
        exitWithResult();
        return false;
    }

    private void exitWithResult() {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        // mPics goes back under the key it was read from, and includes any paths replaced by save
        // or sign.
        extras.putSerializable(IMAGE_DETAIL_VIEWS_KEY, (Serializable) mPics);
        intent.putExtras(extras);
        setResult(RESULT_OK, intent);
        finish();
        // Called right after finish, so the zoom animations are used for this exit.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
    //竖长图片判断
    private boolean isLongImage(int width,int height){
        // True when the second argument is more than twice the first. Callers pass the screen
        // height first and the display height second, so 1920 and 4000 gives 3840 < 4000, which is
        // true.
        if (width*2<height){
            return true;
        }else {
            return false;
        }

    }
}

/*
 * Shows a list of photo paths in a swipeable, zoomable pager and offers sharing of the page on
 * screen. Two static starters put the paths, and optionally a start index, into the intent.
 * initData reads them, and initViews builds the adapter, sets the "n/total" title and jumps to
 * that index, so initData must run first. On each page change, currentIndex, currentPhotoPath, the
 * title and the cached shareBitmap are kept in step. The menu's share action hands a snapshot of
 * the pager to ShareModeBar, and the more-operation button opens the picture center.
 */
package com.dallalix.teldatro.module.watercamera;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.module.picturecenter.PictureCenterHomeActivity;
import com.dallalix.teldatro.module.picturecenter.listener.PictureActionListener;
import com.dallalix.teldatro.module.watercamera.dialog.ShareDialog;
import com.dallalix.teldatro.module.watercamera.model.PhotoList;
import com.dallalix.teldatro.module.watercamera.presenter.WaterCameraPresenter;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.widgets.HackyViewPager;
import com.dallalix.teldatro.widgets.ShareModeBar;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.photoview.PhotoView;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowPhotoActivity extends BaseMvpActivity<WaterCameraPresenter, WaterCameraView> implements WaterCameraView,
    DialogInterface.OnDismissListener, PictureActionListener {

    private static final String TAG = ShowPhotoActivity.class.getSimpleName();

    @Bind(R.id.pic_modify_pager)
    HackyViewPager hackyViewPager;

    private static final String PHOTO_PATH_KEY = "photo_path";
    private static final String PHOTO_DATA_KEY = "photo_data";
    private static final String PHOTO_INDEX_KEY = "photo_index";
    private String photoPath = "";
    private String appName = "";
    private String shareTitle = "";
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Path of the page now on screen. initViews and onPageSelected set it, and the work circle
     * share reads it.
     */
    private String currentPhotoPath;
    /**
     * Cached on first share and reused until another page is selected.
     */
    private Bitmap shareBitmap;

    /**
     * Delegates to createPresenter, so every call yields a new WaterCameraPresenter.
     */
    @Override
    public Presenter providePresenter() {
        return createPresenter();
    }

    private BottomSheetDialog bottomSheetDialog;

    public WaterCameraPresenter createPresenter() {
        return new WaterCameraPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_photo;
    }

    /**
     * Zero-based position of the shown page. It is read from the intent, defaulting to 0, and then
     * replaced on every page selection.
     */
    private int currentIndex;

    /**
     * Puts the single path as a one-element string list under the key that initData reads.
     */
    public static void startWithPhoto(Context context, String photoPath, PhotoList photoList) {
        // No index extra is written here, so initData falls back to 0, the only page.
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        Intent intent = new Intent(context, ShowPhotoActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photoPath);
        intent.putStringArrayListExtra(PHOTO_PATH_KEY, paths);
        intent.putExtra(PHOTO_DATA_KEY, photoList);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The caller's list goes into the intent as given. currentIndex must lie in 0..size-1, because
     * initViews calls photoPaths.get(currentIndex), and any other value throws
     * IndexOutOfBoundsException.
     */
    public static void startWithPhotoList(Context context, ArrayList<String> photoPaths, int currentIndex) {
        Intent intent = new Intent(context, ShowPhotoActivity.class);
        intent.putStringArrayListExtra(PHOTO_PATH_KEY, photoPaths);
        intent.putExtra(PHOTO_INDEX_KEY, currentIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        Log.v("devlog","ShowPhotoActivity");
        setTitle(getString(R.string.show_photo_title));
        Intent intent = getIntent();
        // Returns null when the extra is absent, and size() in initViews would then throw; both
        // starters set it. This read must come before initViews, which would otherwise see the
        // empty initial list and fail on get(0).
        photoPaths = intent.getStringArrayListExtra(PHOTO_PATH_KEY);
        currentIndex = intent.getIntExtra(PHOTO_INDEX_KEY, 0);
    }

    @Override
    protected void initListeners() {
        // Each selection updates the index, the title and the current path together. It also drops
        // the cached share bitmap so that the next share captures the newly shown page.
        hackyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The title is one-based and added left to right as ints before the string joins:
                // position 2 of 5 photos gives 2 + 1 = 3, then "3/5".
                setTitle(currentIndex + 1 + "/" + photoPaths.size());
                currentPhotoPath = photoPaths.get(currentIndex);
                shareBitmap = null;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void initViews() {
        appName = getString(R.string.app_name);
        shareTitle = getString(R.string.photo_share);
        initBottomSheetDialog();
        // The adapter has to be set before setCurrentItem, or the pager has no pages to move to.
        // Passing false jumps straight to the page without a scroll animation.
        hackyViewPager.setAdapter(new PhotoPagerAdapter());
        setTitle(currentIndex + 1 + "/" + photoPaths.size());
        currentPhotoPath = photoPaths.get(currentIndex);
        hackyViewPager.setCurrentItem(currentIndex, false);
    }

    @Override
    protected void initContentView(View contentView) {

    }


    private void initBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.bsdialog_water_camera, null, false);
        // the picture center entry in this dialog does nothing yet
        ((TextView) dialogView.findViewById(R.id.tv_go_picture_center)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.setCancelable(true);
    }


    /**
     * Creates each page's view on demand from photoPaths. getCount reads the list's size on every
     * call, so a changed list needs notifyDataSetChanged before the pager shows it.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        LayoutInflater inflater = null;

        public PhotoPagerAdapter() {
            inflater = LayoutInflater.from(ShowPhotoActivity.this);
        }

        @Override
        public int getCount() {
            return photoPaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = inflater.inflate(R.layout.pager_item_water_camera, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.pager_item_water_camera_image);
            // Zoom is held between 1.0 and 2.5, and every newly created page starts unzoomed at
            // 1.0.
            photoView.setMinimumScale(1.0f);
            photoView.setMaximumScale(2.5f);
            photoView.setScale(1.0f);
            String path = photoPaths.get(position);
            ImageLoader.load(ShowPhotoActivity.this, path, photoView);
            // The view is added to the container and returned as the page object itself. That is
            // why isViewFromObject compares by identity and destroyItem can cast the object back
            // to View.
            container.addView(view);
            view.setTag(position);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onNetworkError(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_water_camera_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the share bar for the share item, and then still passes the item on to the
        // superclass handler.
        if (item.getItemId() == R.id.action_share) {
            showShareDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ay_show_photo_more_operation})
    public void onViewClicked(View view) {
        // Opens the picture center with page index 1 put on the intent.
        if(view.getId() ==R.id.ay_show_photo_more_operation){
            Intent intent = new Intent(this, PictureCenterHomeActivity.class);
            PictureCenterHomeActivity.putPageIndex(intent, 1);
            startActivity(intent);
        }

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onRefresh() {

    }

    public void onComplete() {

    }

    @Override
    public void onPicClicked(String picPath) {

    }

    @Override
    public void onPicDownload(String picPath) {
        // Fills the download directory path into the finished-download message.
        ToastUtils.showToast(ShowPhotoActivity.this, getString(R.string.pic_center_str_download_to_album_finish, AppConstants.StoragePaths.DOWNLOAD_DIR));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs when a dialog registered with this listener closes: stops the download keyed by
        // the photoPath field.
        getPresenter().cancelDownload(photoPath);
    }


    /**
     * The QQ and WeChat callbacks share through ShareHelper with a default image, using the
     * photoPath field. The work circle callback wraps that path in a one-item list for upload and
     * share.
     */
    private ShareDialog.ShareListener shareListener = new ShareDialog.ShareListener() {

        @Override
        public void onQqClicked() {
            ShareHelper.shareWithDefaultImage(ShowPhotoActivity.this, SHARE_MEDIA.QQ, appName, shareTitle, photoPath);
        }

        @Override
        public void onWechatClicked() {
            ShareHelper.shareWithDefaultImage(ShowPhotoActivity.this, SHARE_MEDIA.WEIXIN, appName, shareTitle, photoPath);
        }

        @Override
        public void onWorkcircleClicked() {
            List<String> imgUrls = new ArrayList<>();
            imgUrls.clear();
            imgUrls.add(photoPath);
            IntentLauncher.uploadAndShare(ShowPhotoActivity.this, "", imgUrls);

        }

        @Override
        public void onProblemClicked() {

        }
    };

    private void showShareDialog() {
        // Captures the pager view into a bitmap at most once per page. The cache is cleared in
        // onPageSelected, so it always matches the page on screen.
        if(shareBitmap==null){
            shareBitmap = BitmapUtils.captureView(hackyViewPager);
        }
        // Each key put with true is handed to ShareModeBar.showShareMode as an entry to offer.
        HashMap<String,Boolean> shares = new HashMap<>();
        shares.put("WeChat",true);
        shares.put("WeChatFriend",true);
        if(!"com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.taiji")){
            shares.put("QQ",true);
        }
        shares.put("WorkCircle",true);
        ShareModeBar.showShareMode(this, shares, new ShareModeBar.OnShareModeBarClickListener() {
            @Override
            public void onWeChatFirendClick() {
                // The friend callback sends to WEIXIN_CIRCLE, while onWeChatClick sends to WEIXIN.
                // All three bitmap shares use the same cached snapshot.
                ShareHelper.shareBitmap(ShowPhotoActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE ,shareBitmap);
            }

            @Override
            public void onWeChatClick() {
                ShareHelper.shareBitmap(ShowPhotoActivity.this, SHARE_MEDIA.WEIXIN ,shareBitmap);
            }

            @Override
            public void onQQClick() {
                ShareHelper.shareBitmap(ShowPhotoActivity.this, SHARE_MEDIA.QQ ,shareBitmap);
            }

            @Override
            public void onWeiboClick() {

            }

            @Override
            public void onWorkCircleClick() {
                // Work circle sharing sends the current page's file path rather than the captured
                // bitmap.
                IntentLauncher.shareImageToWorkCircle(ShowPhotoActivity.this, "", currentPhotoPath);
            }

            @Override
            public void onCancelClick() {

            }
        },null);
    }
}

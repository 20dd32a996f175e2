/*
 * Shows a list of check pictures in a swipeable, zoomable pager, with per-picture actions that
 * depend on where the screen was opened from. onCreate reads the list, start index and launch
 * source from the intent extras. setupViews then attaches the pager adapter and picks the title,
 * source type and visible buttons. bindListeners wires the buttons and keeps the shared position
 * field in step with the visible page, and every action (save, share, send to a problem, play
 * video, delete, download, add to album) reads the picture at that position. The adapter caches
 * each loaded page's bitmap by index for sharing, and can switch a page to its full-size URL and
 * rebuild only that page.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.picturecenter.event.PictureDeletedEvent;
import com.dallalix.teldatro.event.PictureModifiedEvent;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.module.picturecenter.listener.PictureActionListener;
import com.dallalix.teldatro.module.picturecenter.model.SendToPromblemInfoModel;
import com.dallalix.teldatro.module.picturecenter.presenter.PictureSharePresenter;
import com.dallalix.teldatro.module.picturecenter.view.PictureShareView;
import com.dallalix.teldatro.module.picturecenter.widget.PiccenterDownloadDialog;
import com.dallalix.teldatro.module.problem.activity.ProblemEditActivity;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.AlbumUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.HackyViewPager;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.photoview.PhotoView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.FileUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.ActionSheet;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PicModifyPagerActivity extends BaseMvpActivity implements DialogInterface.OnDismissListener,PictureShareView, PictureActionListener {

    public static final String TAG = "PicModifyPagerActivity";

    public static final String INTENT_FROM_SNAPSHOT_KEY = "INTENT_FROM_SNAPSHOT";
    public static final String INTENT_FROM_RANDOM_CHECK_KEY = "INTENT_FROM_RANDOM_CHECK";
    public static final String INTENT_FROM_PICTURE_CENTER_KEY = "INTENT_FROM_PICTURE_CENTER";
    public static final String INTENT_FROM_PROBLEM_OPERATE_KEY = "INTENT_FROM_PROBLEAM_OPERATE";

    public static final String INTENT_FROM_KEY = "INTENT_FROM";
    public static final String INTENT_IMAGE_TAG_KEY = "INTENT_IMAGE_TAG";
    public static final String INTENT_IMAGE_POS_KEY = "INTENT_IMAGE_POS";

    @Bind(R.id.pic_modify_pager)
    HackyViewPager mPager;
    @Bind(R.id.pic_modify_download)
    ImageButton mDownload;
    @Bind(R.id.pic_modify_share)
    ImageButton mShare;
    @Bind(R.id.pic_modify_delete)
    ImageButton mDelete;
    @Bind(R.id.pic_modify_play)
    ImageButton mPlay;
    @Bind(R.id.pic_modify_bottom_controller)
    RelativeLayout mBottomContainer;
    @Bind(R.id.pic_center_il_bottom)
    LinearLayout llPicCenterBottom;
    @Bind(R.id.pic_modify_title)
    TextView tvTitle;
    @Bind(R.id.sharealbum_iv_share)
    ImageView ivShare;
    @Bind(R.id.sharealbum_iv_download)
    ImageView ivDownload;
    @Bind(R.id.sharealbum_tv_add)
    TextView tvAddToAlbum;

    /**
     * Replaced on each setupViews call; the share action reads its cached bitmap.
     */
    private PicPagerAdapter adapter;
    private String day;
    /**
     * Index into entities of the page on screen. It starts from the intent, is updated by
     * onPageSelected, and every action reads it.
     */
    private int position = 0;
    /**
     * Passed on when sharing or sending to a problem; setupViews sets 2 for random-check launches
     * and 3 for all others.
     */
    private int sourceType = 3;
    private String fromType = INTENT_FROM_RANDOM_CHECK_KEY;
    private MaterialLoadingDialog loadingDialog;
    private List<ShakeCheckEntity> entities = new ArrayList<ShakeCheckEntity>();
    /**
     * Page whose URL was switched to the full-size picture. -1 matches no page tag, so
     * getItemPosition keeps every page until a switch happens.
     */
    private int originalPosition = -1;
    private int albumId = 0;
    private boolean fromPictureTable = true;
    /**
     * Loaded bitmaps keyed by page index. Entries are added when a page finishes loading and
     * removed when the pager destroys that page, so only pages the pager still holds have entries.
     */
    private Map<Integer, Bitmap> bitmapCache = new HashMap<>();
    private PiccenterDownloadDialog downloadDialog;
    /**
     * Downloads finished for the current download request; onPicDownload and onDismiss reset it to
     * zero.
     */
    int downloadCount = 0;
    /**
     * Kept from the download click so the same map can be handed to cancelPicDownloads later.
     */
    private Map<String, Pictures> pictureMap;

    @Override
    public Presenter createPresenter() {
        // The casts in onClick and the download callbacks depend on this presenter being a
        // PictureSharePresenter.
        return newPresenter();
    }

    public PictureSharePresenter newPresenter() {
        return new PictureSharePresenter();
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Fields are filled before super.onCreate, so they already hold the passed values while
        // the base class creates the activity. A missing int extra reads as 0. With no extras at
        // all, the list stays empty and fromType keeps its random-check default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            day = bundle.getString("DAY");
            position = bundle.getInt(INTENT_IMAGE_POS_KEY);
            fromType = bundle.getString(INTENT_FROM_KEY);
            entities = (List<ShakeCheckEntity>) bundle.getSerializable(INTENT_IMAGE_TAG_KEY);
            albumId = bundle.getInt("album_id");
            fromPictureTable = bundle.getBoolean("isFromPictureTable");
        }
        super.onCreate(savedInstanceState);
        try {
            if (loadingDialog == null) {
                loadingDialog = new MaterialLoadingDialog(this);
            }
            // Cancelling the deletion progress dialog closes the whole screen, not only the
            // dialog.
            loadingDialog.setMessage(getString(R.string.being_deleted)).setCancelable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Deletion runs only when the single option, index 0, is picked. Cancelling or tapping
        // outside the sheet does nothing.
        if (view == mDelete) {
            ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(getString(R.string.cancel)).setOtherButtonTitles(new String[] {
                    getString(R.string.confirm_delete_pic)
            }).setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

                }

                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int whichButton) {
                    if (whichButton == 0) {
                        deletePicture();
                    }
                }
            }).show();
        } else if (view == ivShare) {
            // Shares the current picture as a one-entry map keyed by its id string. The bitmap
            // comes from the adapter cache and is null if that page has not finished loading or
            // has already been destroyed.
            SendToPromblemInfoModel model = new SendToPromblemInfoModel();
            model.setUrl(entities.get(position).getUrl());
            model.setId(entities.get(position).getId());
            model.setPosition(position);
            model.setSourceType(sourceType);
            Pictures pictures = new Pictures();
            pictures.setId(String.valueOf(entities.get(position).getId()));
            pictures.setThumbnailUrl(entities.get(position).getUrl());
            pictures.setPhotoUrl(entities.get(position).getUrl());
            Map<String, Pictures> pic = new HashMap<>();
            pic.put(String.valueOf(entities.get(position).getId()),pictures);
            // The two calls differ only in the boolean, which passes on whether the screen was
            // opened from the picture table.
            if (fromPictureTable) {
                ((PictureSharePresenter) getPresenter()).sharePicsWithBitmap(this,true,model,pic,0,adapter.getCachedBitmap(position));
            } else {
                ((PictureSharePresenter) getPresenter()).sharePicsWithBitmap(this,false,model,pic,0,adapter.getCachedBitmap(position));
            }
        } else if (view == ivDownload) {
            Pictures pictures = new Pictures();
            pictures.setId(String.valueOf(entities.get(position).getId()));
            pictures.setThumbnailUrl(entities.get(position).getUrl());
            pictures.setPhotoUrl(entities.get(position).getUrl());
            // Stored in the field rather than a local so that onPicDownload and onDismiss can
            // cancel the same request.
            pictureMap = new HashMap<>();
            pictureMap.put(String.valueOf(entities.get(position).getId()),pictures);
            downloadDialog = new PiccenterDownloadDialog(this);
            downloadDialog.show();
            downloadDialog.setOnDismissListener(this);
            // Progress starts at zero of one picture, since only the current picture is requested.
            downloadDialog.updateProgress(getString(R.string.pic_center_download_content, 0, 1), 0);
            ((PictureSharePresenter) getPresenter()).downloadPictures(pictureMap,this);
        } else if (view == tvAddToAlbum) {
            // Only the key, the current picture id, carries data; the value is a blank Pictures.
            Map<String,Pictures> map = new HashMap<>();
            map.put(String.valueOf(entities.get(position).getId()),new Pictures());
            ((PictureSharePresenter) getPresenter()).openMyAlbum(map,this,albumId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void hideControls() {
        toolbar.setVisibility(View.GONE);
        if (fromType == INTENT_FROM_PICTURE_CENTER_KEY) {
            llPicCenterBottom.setVisibility(View.GONE);
        }
        mBottomContainer.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPager.setLayoutParams(layoutParams);
    }

    private void showControls() {
        if (fromType == INTENT_FROM_PICTURE_CENTER_KEY) {
            llPicCenterBottom.setVisibility(View.VISIBLE);
        } else {
            mBottomContainer.setVisibility(View.VISIBLE);
        }

        toolbar.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.common_margin_header);
        mPager.setLayoutParams(layoutParams);
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_modify_pager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListeners() {

        // Saves the current picture as a PNG with a generated file name under the app's save path.
        // An empty URL or a null bitmap saves nothing and shows no toast.
        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = entities.get(position).getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                ImageLoader.loadBitmap(PicModifyPagerActivity.this, url, new ImageLoader.ImageLoadCallback2() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            FileUtils.saveBitmap(PicModifyPagerActivity.this, FileUtils.createFileName("png"),
                                    AppConstants.StoragePaths.PIC_SAVE_PATH, bitmap);
                            ToastUtils.showShortToast(PicModifyPagerActivity.this, getString(R.string.picture_saved_to_album));
                        }
                    }
                });
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 0 opens problem editing for the current picture with its URL, id, index
                // and source type. Option 1 uploads and shares only its URL, with request code 0.
                ActionSheet.createBuilder(PicModifyPagerActivity.this, getSupportFragmentManager())
                        .setCancelButtonTitle(getString(R.string.cancel))
                        .setOtherButtonTitles(getString(R.string.send_to_problem),
                                getString(R.string.pic_center_str_share_workcircle))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int whichButton) {
                                switch (whichButton) {
                                case 0:
                                    Bundle bundle = new Bundle();
                                    bundle.putString("INTENT_IMAGE_URL", entities.get(position).getUrl());
                                    bundle.putInt("INTENT_IMAGE_ID", entities.get(position).getId());
                                    bundle.putInt("INTENT_IMAGE_POS", position);
                                    bundle.putInt("INTENT_SOURCE_TYPE", sourceType);
                                    startActivityWithBundle(ProblemEditActivity.class, bundle);
                                    break;
                                case 1:
                                    List<String> urls = new ArrayList<String>();
                                    urls.add(entities.get(position).getUrl());
                                    IntentLauncher.uploadAndShareForResult(PicModifyPagerActivity.this, "", urls, 0);
                                    break;
                                default:
                                    break;
                                }
                            }
                        })
                        .show();
            }
        });

        // Opens video for the device of the picture currently shown.
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopDevices(position);
            }
        });

        mDelete.setOnClickListener(this);

        // onPageSelected is the only place that moves position after setup, so the title and every
        // action follow the visible page. Example: moving to index 4 of 10 entities sets the title
        // to 5/10.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                position = page;
                setTitle((position + 1) + "/" + entities.size());
            }
        });

        // These three views sit in the picture-center bottom bar and are handled by onClick.
        ivShare.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        tvAddToAlbum.setOnClickListener(this);
    }

    @Override
    protected void setupViews() {
        // A fresh adapter drops the pager's current pages. Calling this again therefore reloads
        // every page and jumps back to position without animation.
        adapter = new PicPagerAdapter();
        mPager.setAdapter(adapter);
        mPager.setCurrentItem(position, false);

        // 根据来源配置界面
        switch (fromType) {
        // Random-check launches use source type 2 and show the play button; every other source
        // uses 3 and hides it.
        case INTENT_FROM_RANDOM_CHECK_KEY:
            setTitle((position + 1) + "/" + entities.size());
            sourceType = 2;
            mPlay.setVisibility(View.VISIBLE);
            break;
        case INTENT_FROM_SNAPSHOT_KEY:
            setTitle((position + 1) + "/" + entities.size());
            sourceType = 3;
            mPlay.setVisibility(View.GONE);
            break;
        // Picture-center launches replace the standard bottom controls with their own bar. When
        // not opened from the picture table, add-to-album is hidden but keeps its space.
        case INTENT_FROM_PICTURE_CENTER_KEY:
            setTitle((position + 1) + "/" + entities.size());
            sourceType = 3;
            mPlay.setVisibility(View.GONE);
            llPicCenterBottom.setVisibility(View.VISIBLE);
            if (!fromPictureTable) {
                tvAddToAlbum.setVisibility(View.INVISIBLE);
            }
            mBottomContainer.setVisibility(View.GONE);
            break;
        // Launches from problem handling hide sharing as well as playing.
        case INTENT_FROM_PROBLEM_OPERATE_KEY:
            setTitle((position + 1) + "/" + entities.size());
            sourceType = 3;
            mPlay.setVisibility(View.GONE);
            mShare.setVisibility(View.GONE);
            break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are reported under TAG to the analytics agent.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onNetworkError(NetworkResponse.NetworkError error) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PictureModifiedEvent bean) {
        if (bean != null && bean.getName() != null && !TextUtils.isEmpty(bean.getName())) {
            entities.get(position).setUrl("file://" + bean.getName());
            setupViews();
        }
    }

    @Override
    public void onPicClicked(String picId) {

    }

    /**
     * Builds one page per entity and reads and writes the activity's entities, bitmapCache and
     * originalPosition directly.
     */
    private class PicPagerAdapter extends PagerAdapter {

        LayoutInflater inflater = null;

        public PicPagerAdapter() {
            inflater = LayoutInflater.from(PicModifyPagerActivity.this);
        }

        /**
         * Returns null when the cache is empty or holds no bitmap for that index.
         */
        public Bitmap getCachedBitmap(int position){
            if(bitmapCache != null && bitmapCache.size() > 0){
                return bitmapCache.get(position);
            }else{
                return null;
            }
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflated without a parent and added to the container further down. The tag holds the
            // page index that getItemPosition compares.
            View view = inflater.inflate(R.layout.pager_item_gallery, null);
            final PhotoView imageView = (PhotoView) view.findViewById(R.id.pager_item_gallery_image);
            StateView emptyLayout = (StateView) view.findViewById(R.id.pager_item_gallery_progress);
            final Button showOriginalImageButton = (Button) view.findViewById(R.id.pic_modify_showoriginalimage);
            final ProgressBar loadingProgressBar = (ProgressBar) view.findViewById(R.id.common_loading_progress);
            // Zoom is limited to between 1x and 2.5x, starting unzoomed.
            imageView.setMinimumScale(1.0f);
            imageView.setMaximumScale(2.5f);
            imageView.setScale(1.0f);
            loadingProgressBar.setVisibility(View.VISIBLE);
            String url = entities.get(position).getUrl();
            // A picture without a URL shows the empty state instead of an image.
            if (url == null || TextUtils.isEmpty(url)) {
                emptyLayout.showEmpty();
                imageView.setVisibility(View.GONE);
            } else {
                emptyLayout.showContent();
                ImageLoader.loadImage(PicModifyPagerActivity.this, url, imageView,
                        new ImageLoader.ImageLoadCallback() {
                            @Override
                            public void onLoadStarted() {
                                loadingProgressBar.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onLoadComplete(Bitmap bitmap) {
                                // Cached under this page's index so the share action can reuse it.
                                bitmapCache.put(position,bitmap);
                                loadingProgressBar.setVisibility(View.GONE);
                                // The full-size button is shown only when the entity has a
                                // full-size URL that has not been switched to yet, and is hidden
                                // once it has. With no full-size URL, the button keeps its layout
                                // visibility.
                                if (!TextUtils.isEmpty(entities.get(position).getPicUrl())
                                        && entities.get(position).isPicState()) {
                                    showOriginalImageButton.setVisibility(View.GONE);
                                } else if (!TextUtils.isEmpty(entities.get(position).getPicUrl())
                                        && !entities.get(position).isPicState()) {
                                    showOriginalImageButton.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onLoadFailed() {

                            }

                        });
            }

            container.addView(view);
            view.setTag(position);
            // Switches this entity's URL to the full-size one and marks it as switched.
            // notifyDataSetChanged then makes getItemPosition drop the page whose tag equals
            // originalPosition, so that page is recreated and loads the new URL. originalPosition
            // takes the pager's current index, the page currently shown.
            showOriginalImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    originalPosition = PicModifyPagerActivity.this.position;
                    entities.get(position).setPicState(true);
                    entities.get(position).setUrl(entities.get(position).getPicUrl());
                    mPager.getAdapter().notifyDataSetChanged();
                }
            });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Keeps the cache limited to pages the pager still holds.
            bitmapCache.remove(position);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // originalPosition stays set after a switch, so every later notifyDataSetChanged also
            // recreates that page; all other pages are kept.
            View view = (View) object;
            if (originalPosition == (Integer) view.getTag()) {
                return PagerAdapter.POSITION_NONE;
            }
            return PagerAdapter.POSITION_UNCHANGED;
        }

    }

    /**
     * Builds the device list in the same order as entities, so index pos picks the device of the
     * same picture, and passes that picture's shop name and id.
     */
    private void openShopDevices(int pos) {
        List<Device> devices = new ArrayList<Device>();
        if (!CollectionUtils.isEmpty(entities)) {
            for (ShakeCheckEntity entity : entities) {
                devices.add(entity.getDevice());
            }
        }
        IntentLauncher.startVideo(this, devices, pos, entities.get(pos).getShopName(), entities.get(pos).getShopId());
    }

    /**
     * Deletes only the current picture on the server, sending the session token and the picture's
     * id.
     */
    public void deletePicture() {
        if (!isFinishing() && loadingDialog != null) {
            loadingDialog.show();
        }
        RequestParams params = new RequestParams(this);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        params.put("picIds", entities.get(position).getId());
        HttpRequestHelper.post("ajax/deletePictures.action", params, new HttpResponseCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String result = json.optString("result");
                    // result is compared without regard to case, so ok and OK both count as
                    // success. Success shows a toast, posts PictureDeletedEvent and closes this
                    // screen.
                    if ("ok".equalsIgnoreCase(result)) {
                        // The success steps, including the event and finish, run only while the
                        // screen is not finishing and the dialog exists.
                        if (!isFinishing() && loadingDialog != null) {
                            loadingDialog.dismiss();
                            ToastUtils2.showToast(PicModifyPagerActivity.this, getString(R.string.delete_success));
                            EventBus.getDefault().post(new PictureDeletedEvent());
                            finish();
                        }
                    } else {
                        if (!isFinishing() && loadingDialog != null) {
                            loadingDialog.dismiss();
                            ToastUtils2.showToast(PicModifyPagerActivity.this, getString(R.string.delete_failed));
                        }
                    }
                } catch (Exception e) {
                    // A response that is not JSON is only printed, and the loading dialog stays
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A network failure closes the dialog and reports failure in the same way as a
                // non-ok result.
                if (!isFinishing() && loadingDialog != null) {
                    loadingDialog.dismiss();
                    ToastUtils2.showToast(PicModifyPagerActivity.this, getString(R.string.delete_failed));
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Swipe-back and the toolbar are both turned on for this screen.
     */
    @Override
    public boolean isSwipeBackEnabled(){
        return true;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onRefresh4() {

    }

    @Override
    public void onPicDownload(String picUrl) {
        downloadCount ++;
        // Each finished file is added to the album before the count is checked.
        AlbumUtils.addToAlbum(this,picUrl);
        // One finished download completes the request, since the download click asks for a single
        // picture. The rest of the request is cancelled, and the dialog finishes at 100 and
        // closes.
        if (downloadCount==1){
            ((PictureSharePresenter) getPresenter()).cancelPicDownloads(pictureMap);
            // The count is zeroed before dismiss. The dismiss call triggers onDismiss, which then
            // finds zero and does not cancel a second time.
            downloadCount = 0;
            downloadDialog.updateProgress(getString(R.string.pic_center_download_finish), 100);
            downloadDialog.dismiss();
            ToastUtils.showLongToast(this, getString(R.string.pic_center_str_download_to_album_finish,
                    AppConstants.StoragePaths.PIC_DOWNLOAD_PATH));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Cancels the request only when the dialog closes while the count is nonzero; the finish
        // path in onPicDownload has already reset it to zero.
        if (downloadCount != 0){
            ((PictureSharePresenter) getPresenter()).cancelPicDownloads(pictureMap);
            downloadCount = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}

/*
 * Shows a paged gallery of image URLs passed in the intent, starting at a given index, with zoom
 * on each page and an optional button that saves the current image to the album. onCreate copies
 * the extras into fields, initEvents wires the download button and the page listener, and loadData
 * sets the title and attaches GalleryPagerAdapter. The adapter and the page listener share
 * photoViews, the list of PhotoViews on pages currently attached. They also share currentPosition,
 * which the download button reads to pick the URL to save.
 */
package com.dallalix.teldatro.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.HackyViewPager;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.teldatro.framework.photoview.PhotoView;
import com.teldatro.framework.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryActivity extends ToolbarActivity {

    /**
     * Also used as the analytics page name in onResume and onPause.
     */
    public static final String logTag = ImageGalleryActivity.class.getSimpleName();

    public static final String INTENT_IMAGE_TAG_KEY = "INTENT_IMAGE_TAG";
    public static final String INTENT_IMAGE_POS_KEY = "INTENT_IMAGE_POS";

    @ViewInject(R.id.image_gallery_pager)
    private HackyViewPager pager;

    @ViewInject(R.id.image_gallery_download)
    private ImageButton downloadButton;

    /**
     * Optional title text from the "DAY" extra; null falls back to the default gallery title in
     * loadData.
     */
    private String day;

    private int currentPosition = 0;

    private ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Holds only the views of pages currently instantiated, because instantiateItem appends and
     * destroyItem removes; the zoom reset in onPageSelected therefore touches only live pages.
     */
    private List<PhotoView> photoViews = new ArrayList<>();

    /**
     * Stays true when the intent has no extras. When extras exist, Bundle.getBoolean returns false
     * for a missing "DownLoad" key, which hides the download button.
     */
    private boolean downloadEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.day = bundle.getString("DAY");//获取时间
            this.currentPosition = bundle.getInt(INTENT_IMAGE_POS_KEY);//获得当前要展示的图片的位置
            this.imageUrls = bundle.getStringArrayList(INTENT_IMAGE_TAG_KEY);//获得图片列表
            this.downloadEnabled = bundle.getBoolean("DownLoad");
        }

        // Extras are read before super.onCreate, so the fields already hold the intent's values
        // during any base-class setup that runs inside it.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_gallery;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {

        if (!downloadEnabled)//不允许下载
            downloadButton.setVisibility(View.GONE);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onPageSelected keeps currentPosition in step with the pager, so this is the URL
                // of the page on screen.
                String regionImage = imageUrls.get(currentPosition);//获取当前显示图
                if (TextUtils.isEmpty(regionImage))
                    return;
                // The bitmap arrives asynchronously through the callback, and a null bitmap skips
                // both the save and the toast. Each save writes a newly generated png file name
                // under the album directory.
                ImageLoader.loadBitmap(ImageGalleryActivity.this, regionImage, new ImageLoader.ImageLoadCallback2() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            FileUtils.saveBitmap(ImageGalleryActivity.this, FileUtils.newFilePath("png"), AppConstants.StoragePaths.ALBUM_DIR, bitmap);
                            ToastUtils2.show(ImageGalleryActivity.this, getString(R.string.picture_saved_to_album));
                        }
                    }
                });

            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                // Resetting every live PhotoView to scale 1 means a page swiped back to appears
                // unzoomed rather than at the zoom it was left with.
                for (int index = 0, count = photoViews.size(); index < count; index++) {//当前图片改变，其它缩放因子重置
                    photoViews.get(index).setScale(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
        });

    }

    @Override
    protected void loadData() {

        setTitle(day != null ? day : getString(R.string.title_image_gallery));

        pager.setAdapter(new GalleryPagerAdapter());
        // The false argument jumps straight to the requested index without animating; for example,
        // position 3 with five URLs opens on the fourth image.
        pager.setCurrentItem(currentPosition, false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired under the same name so the analytics library can time this
        // screen.
        MobclickAgent.onPageStart(logTag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkResponse(NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    private class GalleryPagerAdapter extends PagerAdapter {
        LayoutInflater inflater = null;

        public GalleryPagerAdapter() {
            inflater = LayoutInflater.from(ImageGalleryActivity.this);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and then added to the container by hand below.
            View view = inflater.inflate(R.layout.pager_item_gallery, null);

            PhotoView image = (PhotoView) view.findViewById(R.id.pager_item_gallery_image);
            StateView progressBar = (StateView) view.findViewById(R.id.pager_item_gallery_progress);

            // Zoom is bounded between 1x and 2.5x, and each new page starts at 1x.
            image.setMinimumScale(1f);
            image.setMaximumScale(2.5f);
            image.setScale(1);

            String url = imageUrls.get(position);
            // A null or empty URL shows the StateView's empty state and hides the image instead of
            // loading anything.
            if (url == null || TextUtils.isEmpty(url)) {
                progressBar.showEmpty();
                image.setVisibility(View.GONE);
            } else {
                progressBar.showContent();
                ImageLoader.load(ImageGalleryActivity.this, url, image);
            }

            photoViews.add(image);

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Looks up the PhotoView inside the removed page root; it is the same instance
            // instantiateItem added, so equality-based removal drops it from the list.
            photoViews.remove(((View) object).findViewById(R.id.pager_item_gallery_image));

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page root view returned by instantiateItem is itself the key object.
            return view == object;
        }
    }
}

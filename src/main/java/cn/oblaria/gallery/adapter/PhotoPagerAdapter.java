/*
 * Backs a ViewPager with one new GFImageView per position and draws it through displayImage, which
 * ThumbnailAdapter also calls. Each page view is also the key object returned from
 * instantiateItem. isViewFromObject compares that key by identity, and destroyItem removes it.
 * Taps on any page go to the single listener field, which is read at tap time.
 */
package cn.oblaria.gallery.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import cn.oblaria.gallery.CoreConfig;
import cn.oblaria.gallery.GalleryConfig;
import cn.oblaria.gallery.model.MediaItem;
import cn.oblaria.gallery.widget.GFImageView;

/**
 * One full-size page per media item of the preview. A tap on a page is reported to the
 * OnTapListener (the preview shows or hides its bars). The list is the caller's, so an item the
 * caller replaces shows after notifyDataSetChanged.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    public interface OnTapListener {
        void onTap();
    }

    private final Activity activity;
    private final List<MediaItem> items;
    /**
     * May be null, or set after pages exist; each click reads the field at the moment it happens.
     */
    private OnTapListener onTapListener;

    public PhotoPagerAdapter(Activity activity, List<MediaItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager shows nothing instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is rebuilt on notifyDataSetChanged, so an edited picture replaces the old one. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GFImageView imageView = new GFImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The container's current size is the loader's target size; before the pager's first
        // layout both values are 0.
        displayImage(activity, items.get(position).getPath(), imageView,
                container.getWidth(), container.getHeight());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTapListener != null) {
                    onTapListener.onTap();
                }
            }
        });
        // The adapter, not the pager, attaches the page; the returned view is the key later handed
        // to destroyItem.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Draws path with the app's gallery image loader; without one the file is decoded directly.
     */
    static void displayImage(Activity activity, String path, GFImageView imageView, int width, int height) {
        // Looked up on every call, so a loader set in the config later is used for the next
        // picture drawn.
        CoreConfig config = GalleryConfig.getCoreConfig();
        if (config != null && config.getImageLoader() != null) {
            config.getImageLoader().displayImage(activity, path, imageView, null, width, height);
        } else if (path != null) {
            imageView.setImageURI(Uri.fromFile(new File(path)));
        }
    }
}

/*
 * Supplies a picture grid whose items are grouped under sticky headers, one header per section.
 * The adapter owns a single list of Pictures: getCount and getView read it for image cells, and
 * getHeaderId and getHeaderView read it for the headers. getView loads each thumbnail through
 * Fresco, downsized with ResizeOptions computed once from the screen size. Views are recycled
 * through holder objects stored as view tags, and a recycled view is cleared before new data is
 * bound to it.
 */
package com.dallalix.teldatro.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Pictures;
import com.teldatro.framework.stickyheaders.grid.StickyHeaderGridAdapter;
import com.teldatro.framework.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class StickyGridAdapter extends BaseAdapter implements StickyHeaderGridAdapter {

    /**
     * Created empty in the constructor and never replaced, so getPictures returns the same live
     * list that the grid reads.
     */
    private List<Pictures> pictures = null;

    /** Cache of the children views for a grid header item */
    public static class HeaderHolder {
        public TextView titleView;
    }

    /** Cache of the children views for a grid image item */
    public static class ImageHolder {
        public SimpleDraweeView imageView;
    }

    private LayoutInflater inflater = null;
    private Context context;
    private ResizeOptions resizeOptions;

    public StickyGridAdapter(Context context) {
        this.context = context;
        pictures = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        Point screen = DensityUtils.getScreenSize(context);
        // Decodes thumbnails at about a third of the screen width and 64dp high; on a
        // 1080-pixel-wide screen the width is 360 pixels.
        resizeOptions = new ResizeOptions(screen.x / 3, DensityUtils.dip2px(context, 64));
    }

    /**
     * Replaces the picture list
     */
    public void setPictures(List<Pictures> list) {
        // Empties the list before adding the new items, so a null list leaves the grid empty after
        // the notify below.
        if (!pictures.isEmpty()) {
            pictures.clear();
        }

        if(null !=list){
            for (int i = 0,length=list.size(); i < length; i++) {
                addPicture(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the list without calling notifyDataSetChanged, so the grid shows the new items
     * only once something later notifies it.
     */
    public void addPictures(List<Pictures> list) {
        if(null !=list){
            for (int i = 0,length=list.size(); i < length; i++) {
                addPicture(list.get(i));
            }
        }
    }

    public List<Pictures> getPictures() {
        return pictures;
    }

    private void addPicture(Pictures picture) {
        pictures.add(picture);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    /**
     * The ID of the header for the item
     */
    @Override
    public long getHeaderId(int position) {
        // Items with the same section value share a header, so the list must keep each section's
        // items next to each other for the headers to group correctly.
        return pictures.get(position).getSection();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Header view
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        // A new header view gets a holder stored as its tag, and a recycled one reuses the holder
        // from its tag.
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.pictures_center_grid_header, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.pictures_center_grid_header_text);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
            // clear the recycled view before binding new data
            resetHeaderHolder(holder);
        }
        if (!pictures.isEmpty()) {
            // Shows the first ten characters of the item's create time, so that string must be at
            // least ten characters long or substring throws.
            holder.titleView.setText(pictures.get(position).getCreateTime().substring(0, 10));
        }
        return convertView;
    }

    /**
     * Get the view of the current item
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = inflater.inflate(R.layout.pictures_center_grid_v2_item, parent, false);
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.my_image_view);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
            // clear the recycled view before binding new data
            resetImageHolder(holder);
        }

        // A reused cell was already cleared above, so an item with an empty thumbnail URL stays
        // blank instead of showing the previous image.
        if (!pictures.isEmpty()) {
            String url = pictures.get(position).getThumbnailUrl();

            if (!TextUtils.isEmpty(url)) {
                ImageRequest mRequest2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(resizeOptions)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .build();
                // Passing the old controller lets Fresco reuse it for the new request instead of
                // building a fresh controller on every bind.
                AbstractDraweeController mController2 = Fresco.newDraweeControllerBuilder()
                        .setOldController(holder.imageView.getController())
                        .setImageRequest(mRequest2)
                        .build();
                holder.imageView.setController(mController2);
            }
        }

        return convertView;
    }


    /**
     * Removes the previous image from a recycled cell before it is bound again.
     */
    private void resetImageHolder(ImageHolder holder) {
        holder.imageView.setImageBitmap(null);
    }

    private void resetHeaderHolder(HeaderHolder holder) {
        holder.titleView.setText("");
    }

}

/*
 * Grid cells are reused through convertView and filled again on every getView: the picture loads
 * through ImageLoader, and the delete button is shown or hidden by deletable. Deleting edits
 * mList, the same list getList returns, and redraws the grid.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.PictureInfo;

/**
 * Grid of a remark's pictures (thumbnail, else the picture). With deletable set, each cell shows
 * a delete button that removes the picture from the grid.
 */
public class PhotoGridAdapter2 extends ListDataAdapter<PictureInfo> {

    private final boolean deletable;

    public PhotoGridAdapter2(Activity activity, boolean deletable) {
        super(activity);
        this.deletable = deletable;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_photo_grid, parent, false);
        }
        ImageView photo = (ImageView) convertView.findViewById(R.id.item_photo_grid_photo);
        ImageView delete = (ImageView) convertView.findViewById(R.id.item_photo_grid_delete);
        PictureInfo info = getItem(position);
        // A thumbnail URL that is null or empty falls back to the full picture URL.
        String url = info.getThumbUrl() != null && info.getThumbUrl().length() > 0 ? info.getThumbUrl() : info.getPicUrl();
        ImageLoader.loadImage(mActivity, url, photo);
        delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden, and a recycled cell gets a new one
        // each time getView runs.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}

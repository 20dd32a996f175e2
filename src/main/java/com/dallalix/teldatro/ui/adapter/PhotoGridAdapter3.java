/*
 * getView fills each cell: it loads the thumbnail, or the picture without one, marks the cell
 * selected in select mode 1, and sets click handlers for the picture and the delete button.
 * selectedPosition is the only state beyond the list; picture clicks set it and redraw, and
 * deletions reset it when it falls past the end. Without a listener, a click opens the URLs of all
 * pictures in mList in the image viewer at the clicked index.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.result.listobj.CruiseShopParentListPic;
import com.dallalix.teldatro.util.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of patrol pictures (CruiseShopParentListPic). With deletable, each cell has a delete
 * button that drops the picture; with selectMode 1 a click marks the cell as the selected one and
 * reports it to the listener, otherwise a click opens the pictures in the image viewer.
 */
public class PhotoGridAdapter3 extends ListDataAdapter<CruiseShopParentListPic> {

    private final boolean deletable;
    private final int selectMode;
    private final OnPicClickListener listener;
    /**
     * -1 means no cell is selected.
     */
    private int selectedPosition = -1;

    public PhotoGridAdapter3(Activity activity, boolean deletable, int selectMode) {
        this(activity, deletable, selectMode, null);
    }

    public PhotoGridAdapter3(Activity activity, boolean deletable, int selectMode, OnPicClickListener listener) {
        super(activity);
        this.deletable = deletable;
        this.selectMode = selectMode;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_photo_grid, parent, false);
        }
        ImageView photo = (ImageView) ViewHolderHelper.getChildView(convertView, R.id.item_photo_grid_photo);
        ImageView delete = (ImageView) ViewHolderHelper.getChildView(convertView, R.id.item_photo_grid_delete);
        final CruiseShopParentListPic item = getItem(position);
        // Only a null thumbnail falls back to getUrl; an empty string is passed on.
        String url = item.getThumbUrl() != null ? item.getThumbUrl() : item.getUrl();
        ImageLoader.loadImage(mActivity, url != null && !url.startsWith("http") ? "file://" + url : url, photo);
        photo.setSelected(selectMode == 1 && position == selectedPosition);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode == 1) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
                if (listener != null) {
                    // The listener gets the full picture URL, not the thumbnail.
                    listener.onPicClick(position, item.getUrl());
                } else {
                    List<String> urls = new ArrayList<>();
                    for (CruiseShopParentListPic pic : mList) {
                        urls.add(pic.getUrl());
                    }
                    IntentLauncher.showImages(mActivity, v, false, position, urls);
                }
            }
        });
        delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.remove(position);
                // Only an index past the new end is cleared; e.g. with three pictures and the
                // third selected, deleting any one of them clears the selection.
                if (selectedPosition >= mList.size()) {
                    selectedPosition = -1;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public interface OnPicClickListener {
        void onPicClick(int position, String url);
    }
}

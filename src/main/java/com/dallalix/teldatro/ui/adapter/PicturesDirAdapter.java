/*
 * One row per folder: getView reuses convertView, sets the folder's name and loads its thumbnail
 * URL through ImageLoader into the icon. load appends a page via addList, and the inherited
 * refresh replaces the rows with a copy.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.Pictures;

import java.util.List;

/**
 * Rows of one level of the picture folder tree: the folder's thumbnail and name. refresh replaces
 * the rows, load appends the next page.
 */
public class PicturesDirAdapter extends ListDataAdapter<Pictures> {

    public PicturesDirAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Appends the page and redraws, as the inherited load does; a null page only redraws.
     */
    public void load(List<Pictures> pictures) {
        addList(pictures);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_pictures_dir, parent, false);
        }
        Pictures folder = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_pictures_dir_name)).setText(folder.getName());
        ImageLoader.loadImage(mActivity, folder.getThumbnailUrl(), (ImageView) convertView.findViewById(R.id.item_pictures_dir_icon));
        return convertView;
    }
}

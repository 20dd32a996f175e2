/*
 * Backs a three-column photo grid in which each cell shows a remote or local image with a delete
 * button. The photo cells are followed by one add cell until the list reaches maxCount. getView
 * tells the add cell apart by its position being equal to the list size. Deletes go to a
 * PhotoGridListener when one is set; otherwise the adapter removes the photo itself and refreshes.
 */
package com.dallalix.teldatro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    
    private int screenWidth;
    
    private List<String> photos;
    
    private PhotoGridListener listener;
    
    private int itemSize;
    
    private Context context;
    
    private int maxCount;
    
    public PhotoGridAdapter(Context context, int width) {
        inflater = LayoutInflater.from(context);
        this.screenWidth = width;
        // Cells are a third of the given width, and images are requested at that square size; for
        // example, 1080 px gives 360.
        this.itemSize = width / 3;
        this.context = context;
        this.photos = new ArrayList<String>();
    }
    
    @Override
    public int getCount() {
        // One extra cell for the add button unless the list is exactly at maxCount: with maxCount
        // 9, three photos give four cells and nine photos give nine.
        return photos.size() == maxCount ? photos.size() : photos.size() + 1;
    }
    
    @Override
    public Object getItem(int position) {
        return photos == null ? null : photos.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Does not notify; the new limit shows after the next notifyDataSetChanged.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
    
    public int getMaxCount() {
        return maxCount;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo_grid, parent, false);
            // Row height is set only when a cell is first inflated, and recycled cells keep it.
            setItemLayout(convertView);
        }
        
        ImageView mPhotoView = (ImageView) ViewHolderHelper.getChildView(convertView, R.id.item_photo_grid_photo);
        ImageView mDeleteView = (ImageView) ViewHolderHelper.getChildView(convertView, R.id.item_photo_grid_delete);
        
        // The position after the last photo is the add cell. Its image is hidden when that
        // position is at or past a positive maxCount, which happens when more photos than maxCount
        // are set.
        if (position == photos.size()) {
            
            if (maxCount > 0 && position >= maxCount) {
                mPhotoView.setVisibility(View.GONE);
            } else {
                mPhotoView.setVisibility(View.VISIBLE);
            }
            
            mDeleteView.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.icon_addpic_focused)).into(mPhotoView);
        } else {
            String item = photos.get(position);
            mPhotoView.setVisibility(View.VISIBLE);
            if (item.startsWith("http")) {
                ImageLoader.loadImage(context, item, mPhotoView, itemSize, itemSize);
            } else {
                ImageLoader.loadImage(context, "file://" + item, mPhotoView, itemSize, itemSize);
            }
            
            // A single-photo grid has no delete button.
            if (maxCount == 1) {
                mDeleteView.setVisibility(View.GONE);
            } else {
                mDeleteView.setVisibility(View.VISIBLE);
                // The click handler captures the position this view was bound at.
                mDeleteView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeleteClick(position);
                        } else {
                            photos.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        
        return convertView;
    }
    
    private void setItemLayout(View convertView) {
        // Height is a third of the screen width minus 8 px, so 1080 gives 352, with width matching
        // the parent.
        int width = (screenWidth / 3);
        int height = width - 8;
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }
    
    public List<String> getPhotos() {
        return photos;
    }
    
    /**
     * Keeps the caller's list object itself, so removals made here change that same list; no
     * notify is made.
     */
    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
    
    public void setListener(PhotoGridListener l) {
        this.listener = l;
    }
    
    /**
     * Callbacks from the grid; within this class only onDeleteClick is called, with the cell's
     * bound position.
     */
    public interface PhotoGridListener {
        public void onAddClick();
        
        public void onDeleteClick(int position);
    }
}

/*
 * Feeds a RecyclerView row of square thumbnails built in code and drawn through
 * PhotoPagerAdapter.displayImage. Each cell shows two separate states: selectedPosition colors the
 * background behind the padded picture, and the item's own selected flag sets its opacity. A tap
 * first updates selectedPosition and repaints the old and new cells, then tells the listener.
 */
package cn.oblaria.gallery.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.oblaria.gallery.model.MediaItem;
import cn.oblaria.gallery.widget.GFImageView;

/**
 * The strip of small pictures under the preview. The picture shown in the pager has a frame, and
 * a picture that is not selected is dimmed. A tap reports the position to the listener.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int SIZE_DP = 56;
    private static final int FRAME_COLOR = Color.rgb(0x3F, 0x51, 0xB5);

    private final Activity activity;
    private final OnItemClickListener listener;
    /**
     * Starts empty so getItemCount works before setData; setData keeps the caller's list itself,
     * and getItems returns that same list.
     */
    private List<MediaItem> items = new ArrayList<>();
    /**
     * Index of the cell that gets the frame; it has nothing to do with MediaItem.isSelected.
     */
    private int selectedPosition;

    public ThumbnailAdapter(Activity activity, int selectedPosition, OnItemClickListener listener) {
        this.activity = activity;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    public void setData(List<MediaItem> items) {
        this.items = items == null ? new ArrayList<MediaItem>() : items;
        notifyDataSetChanged();
    }

    public List<MediaItem> getItems() {
        return items;
    }

    public void setSelectedPosition(int selectedPosition) {
        int old = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Only the two affected cells are rebound; when old equals the new position, the same cell
        // is just rebound twice.
        notifyItemChanged(old);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (SIZE_DP * activity.getResources().getDisplayMetrics().density);
        // Frame width in pixels is 5% of the cell and at least 1: density 3 gives size 168 and
        // frame 8, density 1 gives 56 and 2.
        int frame = Math.max(1, size / 20);
        FrameLayout layout = new FrameLayout(activity);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(frame, frame, frame, frame);
        layout.setLayoutParams(params);
        // The padding leaves a band of the layout's background visible around the picture, so the
        // background color set in onBindViewHolder appears as a frame.
        layout.setPadding(frame, frame, frame, frame);
        GFImageView imageView = new GFImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return new ThumbnailHolder(layout, imageView);
    }

    @Override
    public void onBindViewHolder(final ThumbnailHolder holder, int position) {
        MediaItem item = items.get(position);
        // Reads back the pixel size set in onCreateViewHolder, so the loader gets the cell's real
        // size even before layout.
        int size = holder.itemView.getLayoutParams().width;
        PhotoPagerAdapter.displayImage(activity, item.getPath(), holder.imageView, size, size);
        holder.itemView.setBackgroundColor(position == selectedPosition ? FRAME_COLOR : Color.TRANSPARENT);
        holder.imageView.setAlpha(item.isSelected() ? 1f : 0.4f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the current position rather than the bound one, since cells may have
                // moved; a tap that gets NO_POSITION is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                setSelectedPosition(adapterPosition);
                if (listener != null) {
                    listener.onItemClick(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ThumbnailHolder extends RecyclerView.ViewHolder {
        final GFImageView imageView;

        ThumbnailHolder(View itemView, GFImageView imageView) {
            super(itemView);
            this.imageView = imageView;
        }
    }
}

/*
 * Binds pictures to a sticky-header grid of square quarter-screen cells and tracks a
 * multi-selection. Each picture's getSection value is its header id. The span rule in
 * onAttachedToRecyclerView stretches the last picture of a section so that the next section starts
 * on a new row, and the header shows that picture's title. In select mode each cell shows a tag
 * icon that follows the picture's select flag. toggleSelect keeps that flag and selectedMap in
 * step and reports the map to the PictureMapListener, while taps on the tag and on the image go to
 * the ItemSelectionListener with the bound position.
 */
package com.dallalix.teldatro.module.picturecenter.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.module.picturecenter.listener.ItemSelectionListener;
import com.dallalix.teldatro.module.picturecenter.listener.PictureMapListener;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.teldatro.framework.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicturesAdapter extends ClickableRecyclerAdapter<Pictures> implements
        StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private PictureMapListener mapListener;
    private ItemSelectionListener selectionListener;
    /**
     * Selected pictures keyed by id. getSelected returns this same map object and
     * onPicturesChanged receives it, so holders of it see later changes. Two pictures with the
     * same id share a single entry.
     */
    private Map<String, Pictures> selectedMap = new HashMap<>();
    private Point screenSize;
    private ResizeOptions resizeOptions;

    public static final String ADD_PICTURE_ID = "id_add";

    private boolean selectMode = false;

    public PicturesAdapter(Activity context) {
        super(context);
        screenSize = DensityUtils.getScreenSize(context);
        resizeOptions = new ResizeOptions(screenSize.x / 4, screenSize.x / 4);
    }

    public void setListeners(PictureMapListener mapListener, ItemSelectionListener selectionListener) {
        this.mapListener = mapListener;
        this.selectionListener = selectionListener;
    }

    /**
     * Every call, whether it enters or leaves select mode, empties selectedMap and clears every
     * picture's flag. No notify call is made here.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        selectedMap.clear();
        for (Pictures pictures : mList) {
            pictures.setSelect(false);
        }
    }

    /**
     * Flips the picture's flag and adds it to or removes it from selectedMap to match. It then
     * redraws only that cell and reports the whole map.
     */
    public void toggleSelect(int position) {
        if (mList.get(position).isSelect()) {
            mList.get(position).setSelect(false);
            selectedMap.remove(mList.get(position).getId());
        } else {
            mList.get(position).setSelect(true);
            selectedMap.put(mList.get(position).getId(), mList.get(position));
        }
        notifyItemChanged(position);
        if (mapListener != null) {
            mapListener.onPicturesChanged(selectedMap);
        }
    }

    public Map<String, Pictures> getSelected() {
        return selectedMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_piccenterhome, parent, false);
        return new PictureHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Square cells a quarter of the screen wide, so four fit in a row.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenSize.x / 4, screenSize.x / 4);
        ((PictureHolder) holder).rootLayout.setLayoutParams(params);


        ((PictureHolder) holder).tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionListener != null) {
                    selectionListener.onItemSelected(position);
                }
            }
        });
        ((PictureHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionListener != null) {
                    selectionListener.onItemUnselected(position);
                }
            }
        });

        final String originalUrl = mList.get(position).getThumbnailUrl();

        // With an empty thumbnail URL, the image is cleared so the recycled view shows no old picture.
        if (!TextUtils.isEmpty(originalUrl)) {


            Uri uri = Uri.parse(originalUrl);


            ((PictureHolder) holder).imageView.setImageURI(uri);
        } else {
            ((PictureHolder) holder).imageView.setImageURI((Uri) null);
        }
        // The tag is shown only in select mode, with the selected or normal drawable chosen from
        // the picture's flag. This is how notifyItemChanged in toggleSelect updates the icon.
        if (selectMode) {
            // 显示
            ((PictureHolder) holder).tagView.setVisibility(View.VISIBLE);
            if (mList.get(position).isSelect()) {
                ((PictureHolder) holder).tagView.setImageResource(R.drawable.tpzx_photo_selected);
            } else {
                ((PictureHolder) holder).tagView.setImageResource(R.drawable.tpzx_photo_normal);
            }
        } else {
            // 不显示
            ((PictureHolder) holder).tagView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager
                    .SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a four-span grid the last picture of a section fills out its row. With 6
                    // pictures, 6 % 4 = 2, so the second row holds one picture of span 1 and this
                    // one of span 3. Remainders 1 and 3 give spans 4 and 2, and 0 leaves a full
                    // row at span 1. The list's very last item keeps span 1.
                    int nextPosition = position + 1;
                    if (nextPosition >= getItemCount()) {
                        return 1;
                    }
                    long headerId = getHeaderId(position);
                    long nextHeaderId = getHeaderId(nextPosition);
                    if (headerId != nextHeaderId) {
                        int countInSection = countSection(position) % 4;
                        switch (countInSection) {
                            case 0:
                                return 1;
                            case 1:
                                return 4;
                            case 2:
                                return 3;
                            case 3:
                                return 2;
                            default:
                                return 1;

                        }
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * The count covers the whole list, so the row arithmetic holds only when each section's
     * pictures are contiguous. Each call scans every picture.
     */
    public int countSection(int position) {
        long sectionId = getHeaderId(position);
        List<Pictures> pictureList = getList();
        int totalCount = 0;
        for (Pictures picture : pictureList) {
            if (picture.getSection() == sectionId) {
                totalCount++;
            }
        }
        return totalCount;
    }

    @Override
    public long getHeaderId(int position) {
        // Position -1 is answered without indexing mList.
        if (position == -1) {
            return -1;
        }
        return mList.get(position).getSection();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pictures_center_grid_header, parent, false);
        return new PictureHeaderHolder(view);
    }

    /**
     * The header title comes from the picture at the given position, so pictures in one section
     * should share a title.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PictureHeaderHolder) holder).titleView.setText(mList.get(position).getTitle());
    }

    class PictureHeaderHolder extends RecyclerView.ViewHolder {

        public View topLine;
        public TextView titleView;

        public PictureHeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.pictures_center_grid_header_text);
            topLine = itemView.findViewById(R.id.head_top_line);
        }
    }

    /**
     * imageView shows the thumbnail, tagView the selection icon, and rootLayout is the view that
     * onBindViewHolder resizes to a square.
     */
    class PictureHolder extends RecyclerView.ViewHolder {

        public FrameLayout rootLayout;
        public ImageView tagView;
        public SimpleDraweeView imageView;

        public PictureHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.my_image_view);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.fm_root);
            tagView = (ImageView) itemView.findViewById(R.id.pic_center_iv_tag);
        }
    }
}

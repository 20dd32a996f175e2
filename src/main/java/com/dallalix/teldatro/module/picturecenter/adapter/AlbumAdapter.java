/*
 * Binds album entries to a sticky-header grid of half-screen-wide cells. Each item's type string,
 * parsed as a number, is its section id. getHeaderId and countSection group items by it, and the
 * span rule in onAttachedToRecyclerView widens the last album of an odd-sized section so that the
 * next section starts on a new row. Album cells show a count and up to three stacked covers from
 * the ';'-separated pic_url, while an entry whose id is ADD_ALBUM_ID is drawn as an add tile. Taps
 * and long presses are passed to the AlbumActionListener given to setListener.
 */
package com.dallalix.teldatro.module.picturecenter.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.picturecenter.model.AlbumModel;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.teldatro.framework.utils.DensityUtils;

import java.util.List;

public class AlbumAdapter extends ClickableRecyclerAdapter<AlbumModel> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private final int itemLimit = 10;
    private Point screenSize;
    private ResizeOptions resizeOptions;
    private AlbumActionListener listener;

    /**
     * Id that marks the add-album tile. That entry gets no count and no back images, and a tap on
     * it calls onAddClicked instead of onItemClick.
     */
    public static final int ADD_ALBUM_ID = -99;

    public interface AlbumActionListener {
        void onItemClick(int position);

        void onItemLongPress(int position);

        void onAddClicked();
    }

    public void setListener(AlbumActionListener listener) {
        this.listener = listener;
    }

    /**
     * The screen size is read once here, and every bound cell's width is derived from its x value.
     */
    public AlbumAdapter(Activity context) {
        super(context);
        screenSize = DensityUtils.getScreenSize(context);
        resizeOptions = new ResizeOptions(screenSize.x / 3, screenSize.x / 3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_album_adapter, parent, false);
        return new AlbumHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Half the screen width, so two cells fill one row.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenSize.x / 2, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        ((AlbumHolder) holder).rootLayout.setLayoutParams(params);

        ((AlbumHolder) holder).nameView.setText(mList.get(position).getName());

        // The add tile hides the two back layers, and the other branch makes them visible again.
        // This matters when a recycled holder switches between an add tile and an album.
        if (ADD_ALBUM_ID == mList.get(position).getId()) {
            ((AlbumHolder) holder).bg2View.setImageResource(R.drawable.tpzx_xjxc);
            ((AlbumHolder) holder).countView.setText("");
            ((AlbumHolder) holder).bgView.setVisibility(View.GONE);
            ((AlbumHolder) holder).bg1View.setVisibility(View.GONE);
        } else {
            ((AlbumHolder) holder).countView.setText("" + mList.get(position).getTotal_count());

            // Example: "a;b" puts a on bg2View and b on bg1View and gives bgView an empty URI. An
            // empty pic_url splits into one empty part and falls into case 1.
            String[] images = null;
            if (mList.get(position).getPic_url() != null) {
                // pic_url holds ";"-separated URLs, and only the first three are shown. A value
                // with more than three parts hits the default case and shows its first three.
                images = mList.get(position).getPic_url().split(";");
            }
            ((AlbumHolder) holder).bgView.setVisibility(View.VISIBLE);
            ((AlbumHolder) holder).bg1View.setVisibility(View.VISIBLE);
            // Every layer receives a URI on each bind, an empty one where there is no cover, so no
            // layer keeps a value from an earlier bind of the recycled view.
            if (images != null && images.length > 0) {
                switch (images.length) {
                    case 1:
                        ((AlbumHolder) holder).bg2View.setImageURI(Uri.parse(images[0]));
                        ((AlbumHolder) holder).bg1View.setImageURI(Uri.parse(""));
                        ((AlbumHolder) holder).bgView.setImageURI(Uri.parse(""));
                        break;
                    case 2:
                        ((AlbumHolder) holder).bg2View.setImageURI(Uri.parse(images[0]));
                        ((AlbumHolder) holder).bg1View.setImageURI(Uri.parse(images[1]));
                        ((AlbumHolder) holder).bgView.setImageURI(Uri.parse(""));
                        break;
                    case 3:
                        ((AlbumHolder) holder).bg2View.setImageURI(Uri.parse(images[0]));
                        ((AlbumHolder) holder).bg1View.setImageURI(Uri.parse(images[1]));
                        ((AlbumHolder) holder).bgView.setImageURI(Uri.parse(images[2]));
                        break;
                    default:
                        ((AlbumHolder) holder).bg2View.setImageURI(Uri.parse(images[0]));
                        ((AlbumHolder) holder).bg1View.setImageURI(Uri.parse(images[1]));
                        ((AlbumHolder) holder).bgView.setImageURI(Uri.parse(images[2]));
                }
            } else {
                ((AlbumHolder) holder).bg2View.setImageURI(Uri.parse(""));
                ((AlbumHolder) holder).bg1View.setImageURI(Uri.parse(""));
                ((AlbumHolder) holder).bgView.setImageURI(Uri.parse(""));
            }
        }


        // Both handlers use the position captured when the cell was bound, and index mList with it
        // when the event fires.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    if (ADD_ALBUM_ID == mList.get(position).getId()) {

                        listener.onAddClicked();
                    } else {
                        listener.onItemClick(position);
                    }
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    // The add tile and albums of type "1" ignore long presses. Returning true
                    // still consumes the long press for them, so no tap follows it.
                    if (ADD_ALBUM_ID != mList.get(position).getId()) {

                        if(!"1".equals(mList.get(position).getType())) {
                            listener.onItemLongPress(position);
                        }
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span rule is installed only for a GridLayoutManager, and any other manager lays the
        // items out without it.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager
                    .SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example in a two-span grid: a section of 3 albums at positions 0–2 is
                    // followed by another section. At position 2 the next header differs and 3 % 2
                    // = 1, so that album spans 2 and the next section begins on a fresh row. The
                    // very last item always spans 1.
                    int nextPosition = position + 1;
                    if (nextPosition >= getItemCount()) {
                        return 1;
                    }
                    long headerId = getHeaderId(position);
                    long nextHeaderId = getHeaderId(nextPosition);
                    if (headerId != nextHeaderId) {
                        int countInSection = countSection(position) % 2;
                        switch (countInSection) {
                            case 0:
                                return 1;
                            case 1:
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
     * Counts every item in the list whose type matches, not just one contiguous run, so the parity
     * used by the span rule is right only when each type's items sit together. Each call scans the
     * full list.
     */
    public int countSection(int position) {
        long sectionId = getHeaderId(position);
        List<AlbumModel> pictureList = getList();
        int totalCount = 0;
        for (AlbumModel picture : pictureList) {
            // Type must be a numeric string, because Long.valueOf throws on a null or non-numeric
            // value.
            if (Long.valueOf(picture.getType()) == sectionId) {
                totalCount++;
            }
        }
        return totalCount;
    }

    @Override
    public long getHeaderId(int position) {
        // Position -1 is answered without indexing mList, so that position never reads the list.
        if (position == -1) {
            return -1;
        }
        return Long.valueOf(mList.get(position).getType());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pictures_center_grid_header, parent, false);
        return new AlbumHeaderHolder(view);
    }

    /**
     * The header text comes from the item at the given position, so all items of a section should
     * carry the same title name.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AlbumHeaderHolder) holder).titleView.setText(mList.get(position).getTitleName());
    }

    class AlbumHeaderHolder extends RecyclerView.ViewHolder {

        public View topLine;
        public TextView titleView;

        public AlbumHeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.pictures_center_grid_header_text);
            topLine = itemView.findViewById(R.id.head_top_line);
        }
    }

    /**
     * bg2View takes the first cover, bg1View the second and bgView the third. rootLayout is the
     * view whose width onBindViewHolder sets.
     */
    class AlbumHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView countView;
        public SimpleDraweeView bgView;
        public SimpleDraweeView bg1View;
        public SimpleDraweeView bg2View;
        public RelativeLayout rootLayout;

        public AlbumHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.pic_album_tv_name);
            countView = (TextView) itemView.findViewById(R.id.pic_album_tv_picnum);
            bgView = (SimpleDraweeView) itemView.findViewById(R.id.pic_album_iv_bg);
            bg1View = (SimpleDraweeView) itemView.findViewById(R.id.pic_album_iv_bg1);
            bg2View = (SimpleDraweeView) itemView.findViewById(R.id.pic_album_iv_bg2);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.pic_album_ll_root);

        }
    }

}

/*
 * Lays out attendance application entries as a three-column grid of tile buttons, each showing an
 * entity's icon and name. The section base class adds the optional header and footer and passes
 * data indexes to the bind method. The header and footer are widened to the full row once the
 * RecyclerView uses a GridLayoutManager. Each item view gets one shared set of layout params:
 * 100dp high, and either a third of the screen width or a width the caller supplies.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.AttendanceApplicationEntity;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.widgets.TileButton;

public class AttendanceApplicationAdapter extends BaseSectionAdapter<Object> {

    public static final int TYPE_ITEM = 1;//item类型
    private ViewGroup.LayoutParams itemLayoutParams;//item控件的布局
    private final int spanCount = 3;

    private TileButton.OnTileButtonClickListener itemClickListener2;
    public AttendanceApplicationAdapter(Activity activity) {
        super(activity);
        // Screen width split evenly across the three columns, e.g. a 1080px-wide screen gives
        // 360px per tile; the height is 100dp converted to pixels for this activity's density.
        int width = DensityUtils.getScreenSize(BaseApplication.getAppContext()).x /spanCount;
        itemLayoutParams = new LinearLayout.LayoutParams(width, DensityUtils.dip2px(activity,100));
    }

    /**
     * The caller chooses the item width instead of deriving it from the screen, which suits grids
     * that do not fill the whole screen.
     */
    public AttendanceApplicationAdapter(Activity activity ,int itemWidth) {
        super(activity);
        DensityUtils.getScreenSize(BaseApplication.getAppContext());
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, DensityUtils.dip2px(activity,100));
    }


    @Override
    protected void bindHeaderView(View view) {

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApplicationViewHolder itemViewHolder = (ApplicationViewHolder)holder;
        // The position here is already a data index because the base class has taken off the
        // header offset, so it can index dataList directly.
        int type = getItemType(position);
        if(type == TYPE_ITEM){
            AttendanceApplicationEntity entity = (AttendanceApplicationEntity) dataList.get(position);
            itemViewHolder.tileButton.setDrawableResource(entity.iconId);
            itemViewHolder.tileButton.setText(entity.name);
            // The tile's tag holds the data index, while the base class tags the item root with
            // the adapter position; the tile listener can read this tag to find the entity.
            itemViewHolder.tileButton.setTag(position);
            // With no listener set, the tile keeps whatever listener it had, so a recycled view
            // may still carry the previous one.
            if(itemClickListener2 != null) {
                itemViewHolder.tileButton.setOnTileButtonClickListener(itemClickListener2);
            }
        }
    }

    public void setOnItemClickListener(TileButton.OnTileButtonClickListener itemClickListener) {
        this.itemClickListener2 = itemClickListener;
    }

    @Override
    protected void bindFooterView(View view) {

    }

    @Override
    protected int getItemType(int position) {
        Object o = dataList.get(position);
        // -99 equals the base class's TYPE_UNSUPPORTED, so anything other than an
        // AttendanceApplicationEntity gets that type.
        int type = -99;

        if (o instanceof AttendanceApplicationEntity) {
            type = TYPE_ITEM;
        }
        return type;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.item_attendance_application, parent, false);
        RecyclerView.ViewHolder viewHolder = new ApplicationViewHolder(view);
        //设置监听
        if (view != null) {
            // Clicks on the whole item go to the base class onClick, which reports the tag set in
            // onBindViewHolder, the adapter position including any header.
            view.setOnClickListener(this);
        }
        return viewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Header and footer rows take all three spans so they sit alone on a full row, and
            // each entry takes one span, which gives three entries per row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case TYPE_FOOTER:
                        case TYPE_HEADER:
                            return spanCount;
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    private class ApplicationViewHolder extends RecyclerView.ViewHolder {

        public TileButton tileButton;
        public ApplicationViewHolder(View itemView) {
            super(itemView);
            tileButton = itemView.findViewById(R.id.tb_item);
            // Every holder gets the same LayoutParams instance created in the constructor, so all
            // tiles have the same size.
            itemView.setLayoutParams(itemLayoutParams);
        }
    }
}

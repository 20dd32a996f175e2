/*
 * Lists parent entries in a RecyclerView, each with a name and an optional completed/total count.
 * The count is coloured green when the two numbers are equal and red otherwise. The row at
 * expandedPosition gets a raised background and a title in that same green or red; every other row
 * gets a plain background and a black title. A tap does not move the highlight. It only passes the
 * holder's current adapter position to the listener, so moving the highlight takes
 * setExpandedPosition plus a refresh from outside this class.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.fragment.CruiseShopChangeFragment;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;

public class CruiseShopParentAdapter extends BaseRecyclerAdapter<SubscribeEntity>
{
    private CruiseShopChangeFragment.OnParentSelectListener listener;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * choice, and it is not checked against the list size.
     */
    private int expandedPosition = 0;
    /**
     * When false, the count text is hidden with GONE, so it takes no space in the row.
     */
    private boolean showProgress = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindViewHolder((ParentHolder) holder , position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    public CruiseShopParentAdapter(Activity activity, CruiseShopChangeFragment.OnParentSelectListener listener)
    {
        super(activity);
        this.listener = listener;
    }

    public void setShowProgress(boolean showProgress)
    {
        this.showProgress = showProgress;
    }

    public ParentHolder createHolder(ViewGroup parent, int viewType)
    {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cruise_shop_parent_list, parent, false);
        return new ParentHolder(convertView);
    }

    public void bindViewHolder(final ParentHolder holder, final int position)
    {
        SubscribeEntity entity = mList.get(position);
        // A null entry skips the whole bind, so the recycled holder keeps its previous text,
        // colours and click listener.
        if(entity != null)
        {
            holder.titleView.setText(entity.getName());
            int completeCount = entity.getCompleteCount();
            int count = entity.getDbViewShopNum();
            if (showProgress)
            {
                holder.progressText.setVisibility(View.VISIBLE);
                // For example, 3 complete out of 5 shows "3/5" in red, and 5 of 5 shows green. 0
                // of 0 also counts as equal and shows green.
                holder.progressText.setText(completeCount + "/" + count);
                holder.progressText.setTextColor(mActivity.getResources().getColor(completeCount == count ? R.color.message_green : R.color.message_red));
            }
            else
            {
                holder.progressText.setVisibility(View.GONE);
            }
            // Both branches set the background and the title colour because holders are recycled
            // between positions.
            if (position == expandedPosition)
            {
                holder.itemLayout.setBackgroundResource(R.drawable.main_btn_round_up);
                holder.titleView.setTextColor(mActivity.getResources().getColor(completeCount == count ? R.color.message_green : R.color.message_red));
            }
            else
            {
                holder.itemLayout.setBackgroundResource(R.drawable.bg_toprank_ll);
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.main_text_black_color));
            }
            holder.parentLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        // The position is read at tap time rather than taken from bind, so inserts
                        // or removals since the bind still give the current index. While the row
                        // is being removed it can be RecyclerView.NO_POSITION (-1).
                        listener.onParentSelected(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setExpandedPosition(int expandedPosition)
    {
        this.expandedPosition = expandedPosition;
    }

    public int getExpandedPosition()
    {
        return expandedPosition;
    }

    class ParentHolder extends RecyclerView.ViewHolder
    {
        LinearLayout parentLayout;
        LinearLayout itemLayout;
        ImageView addIcon;
        TextView titleView;
        TextView progressText;

        ParentHolder(View convertView)
        {
            super(convertView);
            parentLayout = (LinearLayout) convertView.findViewById(R.id.item_cruise_shop_parent_layout);
            itemLayout = (LinearLayout) convertView.findViewById(R.id.item_cruise_shop_item_layout);
            addIcon = (ImageView) convertView.findViewById(R.id.item_cruise_shop_parent_add);
            titleView = (TextView) convertView.findViewById(R.id.item_cruise_shop_parent_item);
            progressText = (TextView) convertView.findViewById(R.id.item_cruise_shop_parent_progress);
        }
    }
}

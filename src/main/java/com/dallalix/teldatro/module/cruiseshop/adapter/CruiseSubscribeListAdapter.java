/*
 * Lists cruise subscription tasks (CruiseSubscribeListBean) as swipeable rows showing the task
 * name, a start-end time range and an overdue label. The adapter extends the raw
 * BaseRecyclerAdapter, so each item comes back as Object and is cast to the bean when bound. The
 * row body, the edit button and the delete button all report to a single OnItemClickListener, and
 * the caller tells them apart by the view passed in. removeItem deletes from the shared list and
 * redraws every row.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.result.CruiseSubscribeListBean;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.widgets.SwipeItemLayout;

public class CruiseSubscribeListAdapter extends BaseRecyclerAdapter {

    private OnItemClickListener itemClickListener;

    /**
     * One callback serves all three clickable views, and view is the one tapped, so the receiver
     * checks its id to choose edit, delete or open.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CruiseSubscribeListBean cruiseSubscribeListBean);
    }

    public CruiseSubscribeHolder createSubscribeHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_cruise_subscribe_list, parent, false);
        return new CruiseSubscribeHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindSubscribeHolder(final CruiseSubscribeHolder holder, final int position) {
        // The cast requires every item in the list to be a CruiseSubscribeListBean, and a null
        // item leaves the row as it was.
        final CruiseSubscribeListBean cruiseSubscribeListBean = (CruiseSubscribeListBean) getItem(position);
        if (cruiseSubscribeListBean != null) {
            holder.mTitleTv.setText(cruiseSubscribeListBean.getTaskName());
            // The two times are joined with a dash as they come, for example "09:00-18:00" for
            // those two strings.
            holder.mTimeTv.setText(cruiseSubscribeListBean.getStartTime() + "-" + cruiseSubscribeListBean.getEndTime());
            // Any non-zero isExpired value shows the overdue label. getIsExpired must return
            // non-null, or unboxing it throws.
            if (cruiseSubscribeListBean.getIsExpired() != 0) {
                //过期
                holder.mOverdueTv.setVisibility(View.VISIBLE);
            } else {
                holder.mOverdueTv.setVisibility(View.GONE);
            }

            // The handlers are attached only when a listener exists at bind time. Rows bound
            // before setOnItemClickListener stay without handlers until they are bound again.
            if(itemClickListener != null) {
                holder.mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listeners capture the position at bind time. After removeItem, this
                        // stays correct only because notifyDataSetChanged rebinds every row.
                        itemClickListener.onItemClick(v, position,(CruiseSubscribeListBean) getItem(position));
                    }
                });

                holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the swipe first puts the row back in place before the listener
                        // acts on the edit or delete.
                        holder.mSwipeLayout.close();
                        itemClickListener.onItemClick(v, position,(CruiseSubscribeListBean) getItem(position));
                    }
                });

                holder.mEditTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.mSwipeLayout.close();
                        itemClickListener.onItemClick(v, position,(CruiseSubscribeListBean) getItem(position));
                    }
                });
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSubscribeHolder((CruiseSubscribeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubscribeHolder(parent, viewType);
    }

    /**
     * position must be inside the list, or the list's remove throws.
     */
    public void removeItem(int position) {
        getList().remove(position);
        notifyDataSetChanged();
    }

    class CruiseSubscribeHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_cruise_subscribe_edit_tv)
        TextView mEditTv;
        @Bind(R.id.item_cruise_subscribe_delete_tv)
        TextView mDeleteTv;
        @Bind(R.id.item_cruise_subscribe_icon_iv)
        ImageView mIconIv;
        @Bind(R.id.item_cruise_subscribe_title_tv)
        TextView mTitleTv;
        @Bind(R.id.item_cruise_subscribe_time_tv)
        TextView mTimeTv;
        @Bind(R.id.item_cruise_subscribe_overdue_tv)
        TextView mOverdueTv;
        @Bind(R.id.item_cruise_subscribe_layout_rl)
        RelativeLayout mLayout;
        @Bind(R.id.item_cruise_subscribe_swipe_layout)
        SwipeItemLayout mSwipeLayout;

        public CruiseSubscribeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Call this before the list is shown, because binding reads itemClickListener only once per
     * row.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public CruiseSubscribeListAdapter(Activity activity) {
        super(activity);
    }
}

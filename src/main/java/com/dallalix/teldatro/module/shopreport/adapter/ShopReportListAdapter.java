/*
 * Swipeable adapter for report entries. Each row shows read, share and praise counts, title, time,
 * description, author, a cover and a favourite icon. Tapping the row opens ShopPaperWebActivity
 * with the model and whether it belongs to the session user. Favourite and share taps go to the
 * ActionListener with the current adapter position. Swiping is allowed only on rows whose userId
 * matches the one passed in.
 */
package com.dallalix.teldatro.module.shopreport.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.module.shopreport.activity.ShopPaperWebActivity;
import com.dallalix.teldatro.module.shopreport.model.ShopReportListModel;
import com.dallalix.teldatro.ui.adapter.SwipeRecyclerAdapter;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.framework.utils.ToastUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ShopReportListAdapter extends SwipeRecyclerAdapter<ShopReportListModel> {

    /**
     * Compared with each model's userId to decide whether its row may be swiped. A null value
     * disables swiping on every row.
     */
    private String userId;

    public interface ActionListener {
        void onCollectClick(int position, ShopReportListModel data);

        void onShareClick(int position, ShopReportListModel data);
    }

    private ActionListener listener;

    public ShopReportListAdapter(Activity activity, String userId, ActionListener listener) {
        super(activity);
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    protected void convert(final ViewHolder holder, final ShopReportListModel model, int position) {
        RelativeLayout itemLayout = holder.getView(R.id.item_view_layout);
        ImageView picIv = holder.getView(R.id.item_shop_report_image);
        TextView scanTv = (TextView) holder.getView(R.id.item_shop_report_watch_num);
        TextView shareTv = (TextView) holder.getView(R.id.item_shop_report_share_num);
        TextView priseTv = (TextView) holder.getView(R.id.item_shop_report_positive_num);
        TextView timeTv = (TextView) holder.getView(R.id.item_shop_report_time);
        TextView titleTv = (TextView) holder.getView(R.id.item_shop_report_title);
        ImageView shareIv = (ImageView) holder.getView(R.id.item_shop_report_share);
        ImageView collectIv = (ImageView) holder.getView(R.id.item_shop_report_favor);
        TextView descriptionTv = holder.getView(R.id.item_shop_report_description);
        TextView authorTv = holder.getView(R.id.item_shop_report_author);

        SwipeItemLayout itemSwipeLayout = holder.getView(R.id.item_swipe_layout);

        // Hidden when ShareHelper.isFullEdition is false. Nothing here makes it visible again, so
        // it stays hidden on recycled rows.
        if (!ShareHelper.isFullEdition()) {
            shareIv.setVisibility(View.GONE);
        }

        if (model != null) {
            // Concatenating onto "" shows the value as text. An int passed straight to setText
            // would be read as a resource id.
            scanTv.setText("" + model.getReadNum());
            shareTv.setText("" + model.getShareNum());
            priseTv.setText("" + model.getPriseNum());
            // Title and time fall back to the placeholder text for no content when they are empty.
            String title = mActivity.getString(R.string.problem_operate_content_nothing);
            if (!StringUtils.isEmpty(model.getTitle())) {
                title = model.getTitle();
            }

            titleTv.setText(title);

            String time = mActivity.getString(R.string.problem_operate_content_nothing);
            if (!StringUtils.isEmpty(model.getCreateTime())) {
                time = model.getCreateTime();
            }

            timeTv.setText(time);

            // Description and author are set as they come, so a null shows no text.
            descriptionTv.setText(model.getDescription());

            authorTv.setText(model.getShowName());

            // Only isCollect 0 shows the unselected icon. Any other value counts as collected.
            if (model.getIsCollect() == 0) {
                collectIv.setImageResource(R.drawable.spxd_btn_collect_n);
            } else {
                collectIv.setImageResource(R.drawable.spxd_btn_collect_c);
            }

            // The swipe layout may be absent, hence the null check. Swiping is set one way or the
            // other on every bind because rows are recycled.
            if (itemSwipeLayout != null) {
                if (this.userId != null && this.userId.equals(model.getUserId())) {
                    itemSwipeLayout.setSwipeAble(true);
                } else {
                    itemSwipeLayout.setSwipeAble(false);
                }
            }

            ImageLoader.loadImage(mActivity, model.getCoverImage(), picIv);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToastUtils.isFastClick(600)) {
                        return;
                    }
                    Intent pwIntent = new Intent(mActivity, ShopPaperWebActivity.class);
                    // The "boolean" extra carries whether the session user wrote the report,
                    // checked through SessionHelper rather than the userId field. The model itself
                    // goes in as "data", which putExtra accepts only for a Serializable or
                    // Parcelable type.
                    pwIntent.putExtra("boolean", SessionHelper.isCurrentUserId(model.getUserId()));
                    pwIntent.putExtra("data", model);
                    mActivity.startActivity(pwIntent);
                }
            });

            collectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToastUtils.isFastClick(600)) {
                        return;
                    }
                    if (listener != null) {
                        // getAdapterPosition is read at tap time, so the listener gets the row's
                        // current index. It can be -1 (NO_POSITION) while the row is being
                        // removed.
                        listener.onCollectClick(holder.getAdapterPosition(), model);
                    }
                }
            });

            shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToastUtils.isFastClick(600)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onShareClick(holder.getAdapterPosition(), model);
                    }
                }
            });

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_shop_report_list;
    }
}

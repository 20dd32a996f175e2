/*
 * Binds each cached report row to its title and creation time. A tap on the row goes to the
 * GenericItemClickListener given at construction. The row layout comes from getLayoutResId and the
 * swipe handling from SwipeRecyclerAdapter.
 */
package com.dallalix.teldatro.module.shopreport.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.GenericItemClickListener;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.ui.adapter.SwipeRecyclerAdapter;
import com.teldatro.dblib.database.model.ShopReportCache;
import com.teldatro.framework.utils.ToastUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ShopReportHistoryAdapter extends SwipeRecyclerAdapter<ShopReportCache> {

    private GenericItemClickListener listener;

    public ShopReportHistoryAdapter(Activity activity, GenericItemClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void convert(final ViewHolder holder, final ShopReportCache model, int position) {
        try {
            LinearLayout itemLayout = holder.getView(R.id.item_view_layout);
            TextView titleTv = holder.getView(R.id.item_title);
            TextView timeTv = holder.getView(R.id.item_time);

            if (model != null) {
                // An empty title shows the title label, a colon, and the placeholder text for no
                // content.
                if (!StringUtils.isEmpty(model.getTitle())) {
                    titleTv.setText(model.getTitle());
                } else {
                    titleTv.setText(mActivity.getString(R.string.title)
                            + ":"
                            + mActivity.getString(R.string.problem_operate_content_nothing));
                }

                // The create time is passed as the argument of the task_detail_create_time string
                // resource.
                timeTv.setText(mActivity.getString(R.string.task_detail_create_time, model.getCreateTime()));

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ToastUtils.isFastClick(600)) {
                            return;
                        }
                        if (listener != null) {
                            // getAdapterPosition is read at tap time, so the index reflects any
                            // moves or removals since binding.
                            listener.onItemClick(model, holder.getAdapterPosition());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any binding exception is printed and swallowed, which can leave the row only partly
            // filled.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.shopreport_history_item;
    }
}

/*
 * Shows a flat list of ManagerItem entries that mixes section labels with tappable manager
 * entries. Each entry's isLabel flag chooses its view type. That type picks the layout in
 * onCreateViewHolder and the bind path in onBindViewHolder. When a GridLayoutManager is in use, it
 * also gives labels a full-row span. Tapping an entry flips its isRecent flag in place and shows
 * or hides the remove icon to match.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.ManagerItem2;
import com.dallalix.teldatro.result.ManagerItem;
import com.dallalix.teldatro.widgets.CircleTextView;

public class ManagerAdapter2 extends ClickableRecyclerAdapter<ManagerItem> {
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder builds holders only for
     * these two values.
     */
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_LABEL = 3;

    public ManagerAdapter2(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_change, parent, false);
                return new ManagerViewHolder(view);
            case TYPE_LABEL:
                View labelView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_head_label, parent, false);
                return new LabelViewHolder(labelView);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's class, not the view type, picks the binder. The two checks never both
        // match, since a holder is one class or the other.
        if (viewHolder instanceof ManagerViewHolder) {
            bindManager((ManagerViewHolder) viewHolder, position);
        }

        if (viewHolder instanceof LabelViewHolder) {
            bindLabel((LabelViewHolder) viewHolder, position);
        }
    }

    private void bindLabel(LabelViewHolder viewHolder, int position) {
        // The category code chooses the label text: 100, 200, 300, 400 and 500 each have their own
        // string. Any other value, such as 0, shows the no-group string.
        int category = mList.get(position).getManageCategory();
        switch (category) {
            case 100:
                viewHolder.labelView.setText(mActivity.getString(R.string.manage_patrol_shop));
                break;
            case 200:
                viewHolder.labelView.setText(mActivity.getString(R.string.manage_report_form));
                break;
            case 300:
                viewHolder.labelView.setText(mActivity.getString(R.string.manage_oa));
                break;
            case 400:
                viewHolder.labelView.setText(mActivity.getString(R.string.manage_shop_affairs));
                break;
            case 500:
                viewHolder.labelView.setText(mActivity.getString(R.string.manage_manage_member));
                break;
            default:
                viewHolder.labelView.setText(mActivity.getString(R.string.manage_no_group));
                break;
        }
    }

    private void bindManager(final ManagerViewHolder viewHolder, int position) {
        final ManagerItem item = mList.get(position);
        // Both the icon and the title string resource are looked up from the item id through
        // ManagerItem2.
        int resId = ManagerItem2.getIconResById(item.getId());
        viewHolder.imageView.setImageResource(resId);
        viewHolder.nameView.setText(mActivity.getString(ManagerItem2.getTitleResById(item.getId())));
        // The edit icon is always shown. The remove icon is visible only when isRecent is 1, and
        // it is reset on each bind so a recycled holder matches its new item.
        viewHolder.editView.setVisibility(View.VISIBLE);

        if (item.getIsRecent() == 1) {
            viewHolder.removeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.removeView.setVisibility(View.GONE);
        }

        // The listener captures this item and holder. It changes the item's isRecent and the icon
        // directly without notifying the adapter, so the new state lives in the item object and
        // shows again on later binds.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsRecent() == 1) {
                    // 当前常用
                    item.setIsRecent(0);
                    viewHolder.removeView.setVisibility(View.GONE);
                } else {
                    item.setIsRecent(1);
                    viewHolder.removeView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).isLabel() ? TYPE_LABEL : TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a layout manager already set on the RecyclerView when the adapter is attached gets
        // the span lookup. Any other layout manager type is left unchanged.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Labels take the whole row and entries take one cell. With a span count of 4,
                    // a label returns 4 and each entry returns 1, so up to four entries fill a row
                    // under each label.
                    return getItemViewType(position) == TYPE_LABEL ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    private class ManagerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView imageView;
        private TextView nameView;
        private CircleTextView numView;
        private ImageView removeView;
        private ImageView editView;
        private ImageView recentView;

        ManagerViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_manager_layout);
            imageView = itemView.findViewById(R.id.item_manager_image);
            nameView = itemView.findViewById(R.id.item_manager_item);
            numView = itemView.findViewById(R.id.item_manager_num);
            removeView = itemView.findViewById(R.id.item_manager_remove);
            editView = itemView.findViewById(R.id.item_manager_edit);
            recentView = itemView.findViewById(R.id.item_manager_remove);
        }
    }

    private class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_manage_label);
        }
    }
}

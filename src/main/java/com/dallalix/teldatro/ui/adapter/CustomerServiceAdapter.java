/*
 * Shows customer service centre entries in a RecyclerView on top of BaseSectionAdapter, whose data
 * list holds plain Objects. getItemType gives type 1 only to CustomerServiceEntity.ContentBean
 * items and -99 to everything else. createItemViewHolder turns type 1 into a
 * CustomerServiceItemView wrapped in a holder and any other type into a blank row, and
 * bindItemViewHolder fills only type 1 rows. Content rows pass long presses to the adapter itself.
 */
package com.dallalix.teldatro.ui.adapter;

import com.dallalix.teldatro.ui.adapter.ContactAdapter.BlankViewHolder;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CustomerServiceEntity;
import com.dallalix.teldatro.widgets.CustomerServiceItemView;

/**
 * 客服中心适配器
 */
public class CustomerServiceAdapter extends BaseSectionAdapter<Object> {

    /**
     * View type for ContentBean rows; any other type value falls to the blank layout in
     * createItemViewHolder.
     */
    public final int contentViewType = 1;

    public CustomerServiceAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank, parent, false);
                return new BlankViewHolder(rootView);
            case contentViewType:
                CustomerServiceItemView customerServiceItemView = new CustomerServiceItemView(activity, parent);
                CustomerServiceViewHolder customerServiceViewHolder = new CustomerServiceViewHolder(customerServiceItemView);
                View view = customerServiceItemView.getRoot();
                // When the item view has no root view, the row is created without a long-press
                // handler.
                if (view != null) {
                    view.setOnLongClickListener(this);
                }
                return customerServiceViewHolder;
        }
    }

    @Override
    protected int getItemType(int position) {
        // -99 matches no case, so non-content items get a blank row and nothing is bound to them.
        int viewType = -99;
        if (dataList.get(position) instanceof CustomerServiceEntity.ContentBean) {
            viewType = contentViewType;
        }
        return viewType;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the data, so the cast below is only reached for items that are
        // ContentBean.
        int itemType = getItemType(position);
        switch (itemType) {
            case contentViewType:
                CustomerServiceViewHolder customerServiceViewHolder = (CustomerServiceViewHolder) holder;
                CustomerServiceEntity.ContentBean contentBean = (CustomerServiceEntity.ContentBean) dataList.get(position);
                customerServiceViewHolder.bind(contentBean);
                break;
        }
    }

    @Override
    protected void bindHeaderView(View view) {

    }

    @Override
    protected void bindFooterView(View view) {

    }

    /**
     * Keeps the CustomerServiceItemView so bind can push data into it, while the RecyclerView sees
     * only its root view.
     */
    private class CustomerServiceViewHolder extends RecyclerView.ViewHolder {
        private CustomerServiceItemView itemView;

        public CustomerServiceViewHolder(CustomerServiceItemView itemView) {
            super(itemView.getRoot());
            this.itemView = itemView;
        }

        public void bind(CustomerServiceEntity.ContentBean contentBean) {
            this.itemView.setData(contentBean);
        }
    }
}

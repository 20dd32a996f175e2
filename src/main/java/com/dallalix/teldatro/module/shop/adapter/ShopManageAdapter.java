/*
 * Shows the loaded departments as shop rows and reports a tapped row to the ShopSelectListener
 * given at construction. RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward
 * to createHolder and bindHolder. The rows come from the base adapter's mList, which the activity
 * fills.
 */
package com.dallalix.teldatro.module.shop.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Department;
import com.dallalix.teldatro.module.shop.listener.ShopSelectListener;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;

public class ShopManageAdapter extends BaseRecyclerAdapter {

    private ShopSelectListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder, the only holder source here, returns
        // ShopListHolder.
        bindHolder((ShopListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ShopManageAdapter(Activity context, ShopSelectListener selectListener) {
        super(context);
        this.listener = selectListener;
    }

    public ShopListHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_shop_manage, parent, false);
        return new ShopListHolder(v);
    }

    public void bindHolder(ShopListHolder shopHolder, int position) {
        // Rows are read from the base class list by position and cast, so that list must hold only
        // Department objects.
        final Department department = (Department) mList.get(position);
        if (department != null) {
            // A missing salesperson count is shown as "0" and fills the placeholder in
            // shop_edit_people_s.
            shopHolder.mSalespersonNumber.setText(mActivity.getString(R.string.shop_edit_people_s, department.getSalespersonNum() == null ? "0" : department.getSalespersonNum()));
            shopHolder.mShopName.setText(department.getName());
            // The device count gets the same "0" fallback, and a present value is turned into text
            // by concatenation, for example 5 becomes "5".
            shopHolder.mDeviceNum.setText(mActivity.getString(R.string.shop_edit_device_s, department.getDevCount() == null ? "0" : department.getDevCount() + ""));
            // A new listener is set at each bind, so a recycled row reports the department it now
            // shows.
            shopHolder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDepartmentSelected(department);
                }
            });
        }
    }

    class ShopListHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_manage_shop_name)
        TextView mShopName;

        @Bind(R.id.item_manage_shop_device)
        TextView mDeviceNum;

        @Bind(R.id.item_manage_container)
        LinearLayout mContainer;

        @Bind(R.id.item_manage_shop_sales_person_number)
        TextView mSalespersonNumber;

        public ShopListHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from this row's view.
            ButterKnife.bind(this, itemView);
        }
    }
}

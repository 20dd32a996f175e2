/*
 * Lists shop tags in the sort popup, marking the row whose id equals selectedId and passing a
 * tapped tag to the ShopSelectListener. The activity adds rows to the base class list and calls
 * setSelectedId after a choice. That call redraws every row, so the yellow name and visible tick
 * move to the new tag.
 */
package com.dallalix.teldatro.module.shop.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.shop.listener.ShopSelectListener;
import com.dallalix.teldatro.module.shop.model.ShopTagModel;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;

public class ShopTagAdapter extends BaseRecyclerAdapter {

    private ShopSelectListener listener;

    private Activity activity;

    /**
     * Compared with each tag's id while binding; the activity passes -1 at creation.
     */
    private int selectedId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ShopTagHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        // Redraws every row, because both the previously selected row and the newly selected row
        // change.
        notifyDataSetChanged();
    }

    public ShopTagAdapter(Activity context, ShopSelectListener listener, int selectedId) {
        super(context);
        this.activity = context;
        this.listener = listener;
        this.selectedId = selectedId;
    }

    public ShopTagHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_shop_tag, parent, false);
        return new ShopTagHolder(v);
    }

    public void bindHolder(ShopTagHolder shopTagHolder, int position) {
        final ShopTagModel model = (ShopTagModel) mList.get(position);
        if (model != null) {
            shopTagHolder.mName.setText(model.getName());
            // Colour and tick visibility are both set on every bind, so a recycled row loses the
            // highlight it had for another tag.
            shopTagHolder.mName.setTextColor(model.getId() == selectedId ? activity.getResources().getColor(R.color.main_text_yellow_color) : activity.getResources().getColor(R.color.black));
            shopTagHolder.mSelect.setVisibility(model.getId() == selectedId ? View.VISIBLE : View.GONE);
            shopTagHolder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity's onShopTagSelected handles the tap, closing the popup and
                    // reloading the shop list with this tag.
                    listener.onShopTagSelected(model);
                }
            });
        }
    }

    class ShopTagHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_shop_tag_name)
        TextView mName;

        @Bind(R.id.item_shop_tag_selected)
        ImageView mSelect;

        @Bind(R.id.item_shop_tag_container)
        LinearLayout mContainer;

        public ShopTagHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

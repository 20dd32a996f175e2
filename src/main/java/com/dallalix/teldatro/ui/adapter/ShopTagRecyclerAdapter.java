/*
 * RecyclerView form of the shop tag list: each ShopTagHolder row shows a tag name, a non-scrolling
 * grid of the tag's shops backed by a fresh FavorShopAdapter3, and a more button.
 * onCreateViewHolder and onBindViewHolder only delegate to createItemHolder and bindItemData,
 * which do the work. Grid taps go to a ShopTagAdapter2.ShopSelectListener, so both shop tag
 * adapters take the same listener type.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.ui.activity.LeableShopActivity;
import com.teldatro.framework.widgets.NoneScrollGridView;

public class ShopTagRecyclerAdapter extends BaseRecyclerAdapter {

    private ShopTagAdapter2.ShopSelectListener listener;

    public ShopTagRecyclerAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only path that creates holders, and it
        // returns ShopTagHolder.
        bindItemData((ShopTagHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ShopTagHolder createItemHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usershoptag, parent, false);
        return new ShopTagHolder(view);
    }


    public void bindItemData(ShopTagHolder holder, int position) {
        // The base adapter is used raw, so each item is cast to UserShopTagModel; any other item
        // type fails here with ClassCastException.
        final UserShopTagModel model = (UserShopTagModel) this.getList().get(position);
        FavorShopAdapter3 shopAdapter = new FavorShopAdapter3(mActivity);
        if (!TextUtils.isEmpty(model.getTagName())) {
            holder.tagNameView.setText(model.getTagName().trim());
        }

        shopAdapter.setList(model.getShops());
        holder.shopGrid.setAdapter(shopAdapter);
        shopAdapter.getList().clear();
        shopAdapter.getList().addAll(model.getShops());
        shopAdapter.notifyDataSetChanged();

        // The listener field is read at tap time, and the tap position indexes the shops of the
        // tag bound here, so a recycled row reports shops of its current tag.
        holder.shopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(model.getShops().get(position));
                }
            }
        });
        // Shown only for more than four shops: a count of 5 shows it and a count of 4 hides it.
        // The GONE branch is needed because a recycled holder may still show the button from an
        // earlier tag.
        if (model.getShopCount() > 4) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, LeableShopActivity.class);
                    intent.putExtra("INTENT_SHOPLEABLE", model.getId());
                    intent.putExtra("INTENT_LEABLENAME", model.getTagName());
                    mActivity.startActivity(intent);
                }
            });
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
    }

    public ShopTagAdapter2.ShopSelectListener getListener() {
        return listener;
    }

    public void setListener(ShopTagAdapter2.ShopSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the three child views once, at creation, so later binds reuse them without
     * searching the view tree.
     */
    public class ShopTagHolder extends RecyclerView.ViewHolder {
        TextView tagNameView;
        NoneScrollGridView shopGrid;
        Button moreButton;

        public ShopTagHolder(View view) {
            super(view);
            tagNameView = view.findViewById(R.id.usershoptag_shoptag);
            shopGrid = view.findViewById(R.id.usershoptat_shop);
            moreButton = view.findViewById(R.id.usershoptag_more);
        }
    }

    public interface ShopSelectListener {
        void onItemClick(final FavorShop shopModel);
    }

}

/*
 * Shop-list adapter that binds every row through ShopListAdapter's bindShopHolder using the
 * item_store_list_change layout, so each row carries a name, checkbox, favourite and split
 * buttons, and a device grid. Sticky headers group the rows by the first character of each shop's
 * sort letter.
 */
package com.dallalix.teldatro.storechoose.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.FavorShop;

public class ChangeShopListAdapter extends ShopListAdapter<FavorShop> {

    public ChangeShopListAdapter(Activity context, ShopListAdapter.ShopListCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_list_change, parent, false);
        return new ShopItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShopHolder(position, (ShopItemHolder) holder);
    }

    @Override
    public long getHeaderId(int i) {
        // The header id is the character code of the first sort letter, so shops under "A" share
        // id 65; a null or empty sort letter throws.
        return getItem(i).getSortLetter().charAt(0);
    }
}

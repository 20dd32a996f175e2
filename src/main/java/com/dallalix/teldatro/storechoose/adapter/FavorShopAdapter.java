package com.dallalix.teldatro.storechoose.adapter;

import android.app.Activity;
import android.widget.ImageButton;

import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.storechoose.adapter2.ChangeShopListAdapter;
import com.dallalix.teldatro.storechoose.adapter2.ShopListAdapter;

/**
 * The favourite shops list of the shop tab, grouped under sticky sort letters.
 */
public class FavorShopAdapter extends ChangeShopListAdapter {

    public FavorShopAdapter(Activity context, final ShopItemCallbacks.ShopItemListener itemListener) {
        super(context, new ShopListAdapter.ShopListCallback() {
            @Override
            public void onItemClick(int position, FavorShop shop) {
                itemListener.onItemClick(position, shop);
            }

            @Override
            public void onItemMultiClick(int position, FavorShop shop) {
                itemListener.onShopLongClick(position, shop);
            }

            @Override
            public void onLabelClick() {
            }

            @Override
            public void onAtAll() {
            }

            @Override
            public void onDelete(int position, ShopListObj shopObj) {
                itemListener.onShopDetail(position, shopObj);
            }

            @Override
            public void onFavor(int shopId, ImageButton view, int adPos, boolean isFavored) {
                itemListener.onFavorClick(shopId, view, adPos, isFavored);
            }

            @Override
            public void onVideo(FavorShop shop, int position) {
                itemListener.onDeviceClick(shop, position);
            }

            @Override
            public void onOrgClick() {
            }
        });
    }

    /** List index of the first shop under the side bar letter, -1 if none. */
    public int indexOfLetter(String letter) {
        return findPositionByLetter(letter);
    }
}

package com.dallalix.teldatro.storechoose.adapter;

import android.app.Activity;
import android.widget.ImageButton;

import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.storechoose.adapter2.ChangeShopListAdapter;
import com.dallalix.teldatro.storechoose.adapter2.ShopListAdapter;

/**
 * Shop search results of the store picker.
 */
public class StoreShopAdapter extends ChangeShopListAdapter {

    public StoreShopAdapter(Activity context, final ShopItemCallbacks.ShopItemListener itemListener) {
        super(context, new ShopListAdapter.ShopListCallback() {
            @Override
            public void onItemClick(int position, FavorShop shop) {
                itemListener.onItemClick(position, shop);
            }

            @Override
            public void onItemMultiClick(int position, FavorShop shop) {
                itemListener.onFavorToggled(position, shop);
            }

            @Override
            public void onLabelClick() {
                itemListener.onTagClicked();
            }

            @Override
            public void onAtAll() {
                itemListener.onDetailClicked();
            }

            @Override
            public void onDelete(int position, ShopListObj shopObj) {
                itemListener.onShopInfoClicked(position, shopObj);
            }

            @Override
            public void onFavor(int shopId, ImageButton view, int adPos, boolean isFavored) {
                itemListener.onFavorChanged(shopId, view, adPos, isFavored);
            }

            @Override
            public void onVideo(FavorShop shop, int position) {
                itemListener.onDeviceListClicked(shop, position);
            }

            @Override
            public void onOrgClick() {
                itemListener.onOrgClicked();
            }
        });
    }
}

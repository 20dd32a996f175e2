package com.dallalix.teldatro.storechoose.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.ImageButton;

import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.storechoose.adapter2.ChangeShopListAdapter;
import com.dallalix.teldatro.storechoose.adapter2.ShopListAdapter;

/**
 * The shops of one tag, with check boxes and select-all.
 */
public class StoreListAdapter extends ChangeShopListAdapter {

    public StoreListAdapter(Activity context, final ShopItemCallbacks.ShopItemListener itemListener) {
        super(context, new ShopListAdapter.ShopListCallback() {
            @Override
            public void onItemClick(int position, FavorShop shop) {
                itemListener.onItemClick(position, shop);
            }

            @Override
            public void onItemMultiClick(int position, FavorShop shop) {
                itemListener.toggleShop(position, shop);
            }

            @Override
            public void onLabelClick() {
            }

            @Override
            public void onAtAll() {
            }

            @Override
            public void onDelete(int position, ShopListObj shopObj) {
                itemListener.onShopListObjChanged(position, shopObj);
            }

            @Override
            public void onFavor(int shopId, ImageButton view, int adPos, boolean isFavored) {
                itemListener.onFavorToggled(shopId, view, adPos, isFavored);
            }

            @Override
            public void onVideo(FavorShop shop, int position) {
                itemListener.onDeviceClicked(shop, position);
            }

            @Override
            public void onOrgClick() {
            }
        });
    }

    /** Checks or unchecks every shop of the list. */
    public void setAllChecked(boolean checked) {
        checkedShops.clear();
        for (FavorShop shop : mList) {
            shop.setChecked(checked);
            if (checked) {
                checkedShops.put(shop.getId(), shop);
            }
        }
        notifyDataSetChanged();
    }

    public SparseArray<FavorShop> getCheckedShops() {
        return checkedShops;
    }

    /** List index of the first shop under the side bar letter, -1 if none. */
    public int getPositionForIndex(String letter) {
        return findPositionByLetter(letter);
    }
}

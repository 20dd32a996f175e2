/*
 * Lists the shops of one tag, with per-shop check boxes. setAllChecked rebuilds the inherited
 * checkedShops from the inherited mList. Row events go through ShopItemCallbacks.forward with
 * SHOPS_OF_TAG.
 */
package com.dallalix.teldatro.storechoose.adapter;

import android.app.Activity;
import android.util.SparseArray;

import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.storechoose.adapter2.ChangeShopListAdapter;

/**
 * The shops of one tag, with check boxes and select-all.
 */
public class StoreListAdapter extends ChangeShopListAdapter {

    public StoreListAdapter(Activity context, ShopItemCallbacks.ShopItemListener itemListener) {
        super(context, ShopItemCallbacks.forward(itemListener, ShopItemCallbacks.SHOPS_OF_TAG));
    }

    /** Checks or unchecks every shop of the list. */
    public void setAllChecked(boolean checked) {
        // Clearing first means unchecking everything leaves the map empty. Shops are keyed by id,
        // so two shops with the same id keep only the last one.
        checkedShops.clear();
        for (FavorShop shop : mList) {
            shop.setChecked(checked);
            if (checked) {
                checkedShops.put(shop.getId(), shop);
            }
        }
        // The whole list is redrawn so every check box shows the new state.
        notifyDataSetChanged();
    }

    public SparseArray<FavorShop> getCheckedShops() {
        // Returns the adapter's own SparseArray, so a caller that edits it changes the adapter's
        // selection.
        return checkedShops;
    }

    /** List index of the first shop under the side bar letter, -1 if none. */
    public int getPositionForIndex(String letter) {
        return findPositionByLetter(letter);
    }
}

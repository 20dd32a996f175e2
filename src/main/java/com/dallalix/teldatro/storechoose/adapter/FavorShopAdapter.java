/*
 * A ChangeShopListAdapter whose row events go through ShopItemCallbacks.forward with FAVOR_SHOPS.
 * A long press therefore reaches the listener as onShopLongClick, and a favour tap as
 * onFavorClick.
 */
package com.dallalix.teldatro.storechoose.adapter;

import android.app.Activity;

import com.dallalix.teldatro.storechoose.adapter2.ChangeShopListAdapter;

/**
 * The favourite shops list of the shop tab, grouped under sticky sort letters.
 */
public class FavorShopAdapter extends ChangeShopListAdapter {

    public FavorShopAdapter(Activity context, ShopItemCallbacks.ShopItemListener itemListener) {
        super(context, ShopItemCallbacks.forward(itemListener, ShopItemCallbacks.FAVOR_SHOPS));
    }

    /** List index of the first shop under the side bar letter, -1 if none. */
    public int indexOfLetter(String letter) {
        // Delegates to the inherited lookup used by the side letter bar.
        return findPositionByLetter(letter);
    }
}

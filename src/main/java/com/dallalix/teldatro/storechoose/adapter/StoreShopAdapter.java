/*
 * Lists shop search results in the store picker. Its row events go through
 * ShopItemCallbacks.forward with SEARCH_RESULTS, so label, organisation and detail taps reach the
 * listener.
 */
package com.dallalix.teldatro.storechoose.adapter;

import android.app.Activity;

import com.dallalix.teldatro.storechoose.adapter2.ChangeShopListAdapter;

/**
 * Shop search results of the store picker.
 */
public class StoreShopAdapter extends ChangeShopListAdapter {

    public StoreShopAdapter(Activity context, ShopItemCallbacks.ShopItemListener itemListener) {
        super(context, ShopItemCallbacks.forward(itemListener, ShopItemCallbacks.SEARCH_RESULTS));
    }
}

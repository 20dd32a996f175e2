/*
 * Immutable event wrapping a single ShopListObj passed to the constructor.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.result.ShopListObj;

public class ShopListHolder {
    private final ShopListObj shop;

    public ShopListHolder(ShopListObj shop) {
        this.shop = shop;
    }

    public ShopListObj getShop() {
        return shop;
    }
}

/*
 * Immutable event holding one FavorShop reference, set at construction and returned unchanged by
 * getFavorShop.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.FavorShop;

public class FavorShopSelectedEvent {
    private final FavorShop favorShop;

    public FavorShopSelectedEvent(FavorShop favorShop) {
        this.favorShop = favorShop;
    }

    public FavorShop getFavorShop() {
        return favorShop;
    }
}

/*
 * Immutable event wrapping one FavorShop reference that is passed in at construction and stored as
 * given.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.FavorShop;

public class FavorShopEvent {
    private final FavorShop favorShop;

    public FavorShopEvent(FavorShop favorShop) {
        this.favorShop = favorShop;
    }

    public FavorShop getFavorShop() {
        return favorShop;
    }
}

/*
 * Wraps one FavorShop reference, which setFavorShop can replace after construction.
 */
package com.dallalix.teldatro.storechoose.state;

import com.dallalix.teldatro.model.FavorShop;

public class FavorShopHolder {
    private FavorShop favorShop;

    public FavorShopHolder(FavorShop shop) {
        favorShop = shop;
    }

    public FavorShop getFavorShop() {
        return favorShop;
    }

    public void setFavorShop(FavorShop shop) {
        this.favorShop = shop;
    }
}

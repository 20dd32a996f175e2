/*
 * Holds a FavorShop and copies its id, name, latitude and longitude into a new ShopListObj on
 * request.
 */
package com.dallalix.teldatro.module.cruiseshop.event;

import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.result.ShopListObj;

public class FavorShopWrapper {
    private FavorShop shop;

    public FavorShopWrapper(FavorShop shop) {
        this.shop = shop;
    }

    public FavorShop getShop() {
        return shop;
    }

    public void setShop(FavorShop shop) {
        this.shop = shop;
    }

    /**
     * Returns null when no shop is held; other ShopListObj fields stay at their defaults.
     */
    public ShopListObj toShopListObj() {
        if (shop != null) {
            ShopListObj shopListObj = new ShopListObj();
            shopListObj.setId(shop.getId());
            shopListObj.setName(shop.getName());
            shopListObj.setLatitude(shop.getLatitude());
            shopListObj.setLongitude(shop.getLongitude());
            return shopListObj;
        }
        return null;
    }
}

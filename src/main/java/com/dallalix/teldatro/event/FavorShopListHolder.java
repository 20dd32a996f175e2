/*
 * Immutable holder that stores the list reference as given and never copies or checks it. A
 * receiver therefore checks isFinished before reading getFavorShops, and uses getPageIndex to tell
 * which page a list belongs to.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.FavorShop;
import java.util.List;

/**
 * One page of the favourite-shop sync (GetShopService): the shops of page pageIndex, or null with
 * finished set once the sync has ended.
 */
public class FavorShopListHolder {
    private final List<FavorShop> favorShops;
    private final int pageIndex;
    private final boolean finished;

    public FavorShopListHolder(List<FavorShop> favorShops, int pageIndex, boolean finished) {
        this.favorShops = favorShops;
        this.pageIndex = pageIndex;
        this.finished = finished;
    }

    public List<FavorShop> getFavorShops() {
        return favorShops;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isFinished() {
        return finished;
    }
}

/*
 * Exists only to hold SearchCallback: the private constructor stops the class from being created,
 * and the nested interface carries the exchange from keyword to places used by the place search.
 */
package com.dallalix.teldatro.ui.activity;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Holds the callback of the place search (SearchPopWindow -> ShopPositionActivity); the code uses
 * no more of it.
 */
public class LocationSearchActivity {

    private LocationSearchActivity() {
    }

    public interface SearchCallback {
        /** The search text changed: look places up for it. */
        void onKeywordChanged(String keyword);

        /** Places were found for the text. */
        void onPoiListUpdated(List<PoiItem> list);
    }
}

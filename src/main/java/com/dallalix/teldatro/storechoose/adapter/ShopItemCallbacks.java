/*
 * ShopItemListener is the one listener type shared by the three shop lists. forward wraps it in a
 * ShopListAdapter.ShopListCallback and renames each row event according to the list kind passed in
 * (FAVOR_SHOPS, SHOPS_OF_TAG or SEARCH_RESULTS). A screen overrides only the defaults for its own
 * list kind. Events that a kind does not map are dropped, and because every listener method is an
 * empty default, an unmapped event does nothing.
 */
package com.dallalix.teldatro.storechoose.adapter;

import android.widget.ImageButton;

import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.storechoose.adapter2.ShopListAdapter;

/**
 * Row callbacks of the shop lists (favourites, shops of a tag, search results). Each list screen
 * names them its own way, so every callback has an empty default and a screen overrides the ones
 * its adapter reports.
 */
public class ShopItemCallbacks {

    /**
     * Two methods share the name onFavorToggled with different parameters. The (int, FavorShop)
     * one serves search-result long presses, and the (int, ImageButton, int, boolean) one serves
     * tag-list favour taps.
     */
    public interface ShopItemListener {

        /** A row tapped in single-select mode. */
        default void onItemClick(int position, FavorShop item) {
        }

        // favourites list (FavorShopAdapter)

        default void onFavorClick(int shopId, ImageButton favorBtn, int position, boolean isFavored) {
        }

        /**
         * forward calls this with the row position as the id argument.
         */
        default void onShopDetail(int id, ShopListObj shopListObj) {
        }

        default void onShopLongClick(int position, FavorShop item) {
        }

        /**
         * forward passes onVideo's position here as deviceIndex.
         */
        default void onDeviceClick(FavorShop favorShop, int deviceIndex) {
        }

        default void onListEmpty() {
        }

        default void onListRefreshed() {
        }

        default void onListScrolled() {
        }

        // shops of a tag (StoreListAdapter)

        default void toggleShop(int position, FavorShop shop) {
        }

        default void onFavorToggled(int shopId, ImageButton favorBtn, int position, boolean favored) {
        }

        default void onDeviceClicked(FavorShop shop, int deviceIndex) {
        }

        default void onShopListObjChanged(int position, ShopListObj shopListObj) {
        }

        // search results (StoreShopAdapter)

        default void onFavorToggled(int position, FavorShop item) {
        }

        default void onFavorChanged(int shopId, ImageButton favorBtn, int position, boolean isFavored) {
        }

        default void onShopInfoClicked(int id, ShopListObj item) {
        }

        default void onDeviceListClicked(FavorShop shop, int deviceIndex) {
        }

        default void onOrgClicked() {
        }

        default void onTagClicked() {
        }

        default void onDetailClicked() {
        }
    }

    /** The lists whose rows report to a ShopItemListener, each under its own names. */
    static final int FAVOR_SHOPS = 0;
    /**
     * forward compares against these by value. Any int other than 0 or 1 falls into the
     * search-results branches.
     */
    static final int SHOPS_OF_TAG = 1;
    static final int SEARCH_RESULTS = 2;

    /**
     * The row callback of a list of that kind (FavorShopAdapter, StoreListAdapter,
     * StoreShopAdapter), passing each row event on to itemListener under the list's names.
     */
    static ShopListAdapter.ShopListCallback forward(final ShopItemListener itemListener, final int list) {
        // itemListener and list are captured when the callback is built, so one callback always
        // reports to one listener under one list's names.
        return new ShopListAdapter.ShopListCallback() {
            @Override
            public void onItemClick(int position, FavorShop shop) {
                // The only event passed on unchanged for every list kind.
                itemListener.onItemClick(position, shop);
            }

            @Override
            public void onItemMultiClick(int position, FavorShop shop) {
                // Example: a long press on row 3 of the favourites list reaches the listener as
                // onShopLongClick(3, shop), and on a tag's list as toggleShop(3, shop).
                if (list == FAVOR_SHOPS) {
                    itemListener.onShopLongClick(position, shop);
                } else if (list == SHOPS_OF_TAG) {
                    itemListener.toggleShop(position, shop);
                } else {
                    itemListener.onFavorToggled(position, shop);
                }
            }

            @Override
            public void onLabelClick() {
                // The label, at-all and organisation events exist only for search results. For the
                // other two kinds they are swallowed.
                if (list == SEARCH_RESULTS) {
                    itemListener.onTagClicked();
                }
            }

            @Override
            public void onAtAll() {
                if (list == SEARCH_RESULTS) {
                    itemListener.onDetailClicked();
                }
            }

            @Override
            public void onDelete(int position, ShopListObj shopObj) {
                // For the favourites list, onDelete is reported as onShopDetail, not as a removal.
                if (list == FAVOR_SHOPS) {
                    itemListener.onShopDetail(position, shopObj);
                } else if (list == SHOPS_OF_TAG) {
                    itemListener.onShopListObjChanged(position, shopObj);
                } else {
                    itemListener.onShopInfoClicked(position, shopObj);
                }
            }

            @Override
            public void onFavor(int shopId, ImageButton view, int adPos, boolean isFavored) {
                // The favour button and its adapter position are passed through untouched, so the
                // listener can update that very button.
                if (list == FAVOR_SHOPS) {
                    itemListener.onFavorClick(shopId, view, adPos, isFavored);
                } else if (list == SHOPS_OF_TAG) {
                    itemListener.onFavorToggled(shopId, view, adPos, isFavored);
                } else {
                    itemListener.onFavorChanged(shopId, view, adPos, isFavored);
                }
            }

            @Override
            public void onVideo(FavorShop shop, int position) {
                if (list == FAVOR_SHOPS) {
                    itemListener.onDeviceClick(shop, position);
                } else if (list == SHOPS_OF_TAG) {
                    itemListener.onDeviceClicked(shop, position);
                } else {
                    itemListener.onDeviceListClicked(shop, position);
                }
            }

            @Override
            public void onOrgClick() {
                if (list == SEARCH_RESULTS) {
                    itemListener.onOrgClicked();
                }
            }
        };
    }
}

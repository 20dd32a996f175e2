package com.dallalix.teldatro.storechoose.adapter;

import android.widget.ImageButton;

import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.result.ShopListObj;

/**
 * Row callbacks of the shop lists (favourites, shops of a tag, search results). Each list screen
 * names them its own way, so every callback has an empty default and a screen overrides the ones
 * its adapter reports.
 */
public class ShopItemCallbacks {

    public interface ShopItemListener {

        /** A row tapped in single-select mode. */
        default void onItemClick(int position, FavorShop item) {
        }

        // favourites list (FavorShopAdapter)

        default void onFavorClick(int shopId, ImageButton favorBtn, int position, boolean isFavored) {
        }

        default void onShopDetail(int id, ShopListObj shopListObj) {
        }

        default void onShopLongClick(int position, FavorShop item) {
        }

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
}

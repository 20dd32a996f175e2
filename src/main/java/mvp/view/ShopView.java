/*
 * Callback interface a presenter uses to push results to the store-position screen: nearby POIs,
 * confirmation of a saved position, an error text and the end of loading.
 */
package mvp.view;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * The store-position screen as StorePoiPresenter drives it: the POIs around the chosen point,
 * the saved position, and errors ("INVALID_TOKEN", "NET_FAILE" or a server message).
 */
public interface ShopView {

    void showPois(List<PoiItem> pois);

    void onConfigSaved();

    void showError(String message);

    void hideLoading();
}

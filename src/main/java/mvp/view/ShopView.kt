package mvp.view

import com.amap.api.services.core.PoiItem

/**
 * The shop positioning screen as StorePoiPresenter drives it: the POIs around the shop, the saved
 * position, an error text, and the end of a search.
 */
interface ShopView {

    fun showPois(pois: List<PoiItem>)

    fun onConfigSaved()

    fun showError(msg: String)

    fun hideLoading()
}

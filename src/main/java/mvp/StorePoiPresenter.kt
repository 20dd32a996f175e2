/*
 * Presenter that searches for points of interest around a location with the AMap SDK and saves a
 * chosen one as a shop's configuration. searchNearbyPois records the center point and the flag,
 * then starts an async search whose result arrives in onPoiSearched. That callback reverse
 * geocodes the center to build a PoiItem for the shop and hands the combined list to the attached
 * ShopView. uploadShopConfig posts the chosen item to the server and reports either success or an
 * error string to the view. Every view call goes through the nullable view, so it is skipped when
 * no view is attached.
 */
package mvp

import android.content.Context
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.oblaria.okhttplib.okhttp.HttpRequestHelper
import com.oblaria.okhttplib.okhttp.RequestParams
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback
import com.dallalix.teldatro.R
import com.dallalix.teldatro.response.ApiResponse
import com.dallalix.teldatro.response.ResponseParser
import com.dallalix.teldatro.util.StringUtils
import mvp.view.ShopView

class StorePoiPresenter(var ctx: Context, var shopName: String) : MvpPresenter<ShopView>(), PoiSearch.OnPoiSearchListener {
    var query: PoiSearch.Query? = null
    var poiSearch: PoiSearch? = null
    /**
     * Read with !! inside the search callbacks, so searchNearbyPois must run before them.
     */
    var centerPoint: LatLonPoint? = null
    var isIncludeCurrent: Boolean = false

    fun uploadShopConfig(token: String, shopId: Int, poiItem: PoiItem) {
        val params = RequestParams()
        params.put("token", token)
        params.put("id", shopId)
        val address: String
        // The address falls back from snippet to adName to cityName. For example, an empty snippet
        // with adName X sends X, and when all three are empty an empty string is sent.
        if (poiItem.snippet != null && poiItem.snippet.length > 0) {
            address = poiItem.snippet
        } else if (poiItem.adName != null && poiItem.adName.length > 0) {
            address = poiItem.adName
        } else if (poiItem.cityName != null && poiItem.cityName.length > 0) {
            address = poiItem.cityName
        } else {
            address = ""
        }

        params.put("address", address)
        params.put("location", poiItem.adCode)
        params.put("latitude", poiItem.latLonPoint.latitude)
        params.put("longitude", poiItem.latLonPoint.longitude)
        HttpRequestHelper.post("service/configShop.action", params, object : HttpResponseCallback<String>() {
            override fun onStart() {

            }

            override fun onSuccess(json: String?) {
                handleResponse(json)
            }

            override fun onFailure(failureCode: Int, msg: String?) {
                if (msg != null) {
                    // A failure with a null msg reports nothing to the view.
                    view?.showError(msg)
                }
            }

            fun handleResponse(json: String?) {
                val responseData = ResponseParser.getInstance().parseBaseOperate(ctx, json)
                // operation failed
                if (responseData.code == ApiResponse.CODE_FAILURE) {
                    if (responseData.data.message.equals("INVALID_TOKEN")) {
                        view?.showError("INVALID_TOKEN")
                    } else {
                        view?.showError("NET_FAILE")
                    }
                // operation succeeded
                } else if (responseData.code == ApiResponse.CODE_SUCCESS) {
                    view?.onConfigSaved()
                }
            }
        })
    }

    fun searchNearbyPois(keyword: String?, city: String?, latLonPoint: LatLonPoint, isIncludeCurrent: Boolean) {
        this.isIncludeCurrent = isIncludeCurrent
        centerPoint = latLonPoint
        query = PoiSearch.Query(keyword, "", city)
        // Only the first page, with up to 20 results, is requested.
        query!!.pageSize = 20
        query!!.pageNum = 0
        poiSearch = PoiSearch(ctx, query)
        poiSearch!!.setOnPoiSearchListener(this)
        // Bounds the search by a circle around the given point with radius Integer.MAX_VALUE.
        poiSearch!!.bound = PoiSearch.SearchBound(latLonPoint, Integer.MAX_VALUE, true)
        poiSearch!!.searchPOIAsyn()
    }

    override fun onPoiSearched(result: PoiResult?, code: Int) {
        // Non-success codes show no list, though hideLoading below still runs.
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            val geocodeSearch = GeocodeSearch(ctx)
            geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onGeocodeSearched(geocodeResult: GeocodeResult?, i: Int) {

                }

                override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, i: Int) {
                    // Falls back to an empty address if the reverse geocode returned none.
                    var address: String = regeocodeResult?.regeocodeAddress?.formatAddress ?: ""
                    // An empty address becomes a leading space followed by the localized longitude
                    // and latitude labels with the center's coordinates.
                    if (("" == address)) {
                        address = (address + " "
                                + ctx.getString(R.string.map_longitude) + ":" + centerPoint!!.longitude + " "
                                + ctx.getString(R.string.map_latitude) + ":" + centerPoint!!.latitude)
                    }

                    val item = PoiItem("store", centerPoint, shopName, address)
                    item.adCode = regeocodeResult?.regeocodeAddress?.adCode
                    // A null result shows nothing, not even the store entry.
                    if (result != null) {
                        val pois = result.pois
                        if (pois != null && pois.size > 0) {
                            // The store entry goes first only when isIncludeCurrent is false and
                            // shopName is not empty.
                            if (!isIncludeCurrent && !StringUtils.isEmpty(shopName)) {
                                pois.add(0, item)
                            }

                            view?.showPois(pois)
                        } else {
                            val arrayList = ArrayList<PoiItem>()
                            arrayList.add(item)
                            view?.showPois(arrayList)
                        }
                    }
                }
            })
            // Reverse geocodes the center with radius 100; the reply arrives in
            // onRegeocodeSearched above.
            geocodeSearch.getFromLocationAsyn(RegeocodeQuery(centerPoint, 100.0f, GeocodeSearch.AMAP))
        }

        // Runs right after the reverse geocode starts, so loading is hidden before the list
        // arrives.
        view?.hideLoading()
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, code: Int) {
    }
}

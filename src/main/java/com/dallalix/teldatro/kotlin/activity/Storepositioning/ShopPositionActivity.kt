/*
 * Lets the user pick a shop location on an AMap 2D map, with a marker pinned to a fixed screen
 * point while the camera moves underneath it. Each time the camera settles, the center goes into
 * `location` and, while useMapCenter is set, into the presenter's nearby-POI search. Results
 * arrive through showPois or the search popup's callback, land in poiItems, and are shown by
 * refreshPoiList, which preselects the first item as selectedPoi. A device location fix is
 * requested automatically only when the shop has no stored coordinates. Committing either returns
 * the selection at once (create type) or uploads it first and returns from onConfigSaved (modify
 * type).
 */
package com.dallalix.teldatro.kotlin.activity.Storepositioning

import activity.ToolbarMvpActivity
import android.Manifest
import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.AdapterView
import android.widget.ListView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.AMapOptions
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.dallalix.teldatro.R
import com.dallalix.teldatro.event.ShopRefreshEvent
import com.dallalix.teldatro.event.InvalidTokenEvent
import com.dallalix.teldatro.model.ShopStatus
import com.dallalix.teldatro.ui.LoginActivity
import com.dallalix.teldatro.ui.activity.LocationSearchActivity
import com.dallalix.teldatro.ui.adapter.SignAddressAdapter
import com.dallalix.teldatro.ui.base.BaseActivity
import com.dallalix.teldatro.widgets.SearchPopWindow
import com.dallalix.teldatro.widgets.StateView
import com.teldatro.framework.network.NetworkResponse
import com.teldatro.framework.utils.CollectionUtils
import com.teldatro.framework.utils.Logger
import mvp.StorePoiPresenter
import mvp.view.ShopView
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.act
import org.jetbrains.anko.ctx
import org.jetbrains.anko.dimen
import org.jetbrains.anko.toast

/**
 * Serves as its own location listener, camera listener, map location source and presenter view, so
 * every callback reads and writes this one instance's fields.
 */
class ShopPositionActivity : ToolbarMvpActivity<ShopView, StorePoiPresenter>(), AMapLocationListener, AMap.OnCameraChangeListener, LocationSource, ShopView {
    /**
     * Tag for the Logger calls in onLocationChanged.
     */
    private val logTag = ShopPositionActivity::class.java.simpleName

    override fun getLayoutId(): Int {
        return R.layout.activity_locsearch
    }

    // The views of activity_locsearch, named as their ids.
    private val mapView by lazy { findViewById(R.id.mapView) as MapView }
    private val lv_address by lazy { findViewById(R.id.lv_address) as ListView }
    private val actity_sign_stateview by lazy { findViewById(R.id.actity_sign_stateview) as StateView }
    private val activity_sign_loc by lazy { findViewById(R.id.activity_sign_loc) as View }
    private val sign_header_none by lazy { findViewById(R.id.sign_header_none) as View }

    /**
     * 默认地图缩放等级
     */
    private val defaultZoom = 17.0f

    /**
     * 地图中心点位置
     */
    private val location = LatLonPoint(0.0, 0.0)

    /**
     * 高德地图组件
     */
    private var aMap: AMap? = null

    /**
     * Kept so that initMap, which can run from loadData or onCreate, can still hand the saved
     * bundle to mapView.onCreate.
     */
    private var savedState: Bundle? = null

    /**
     * 定位组件
     */
    private var locationClient: AMapLocationClient? = null

    private var locationOption: AMapLocationClientOption? = null

    private var locationListener: LocationSource.OnLocationChangedListener? = null

    /**
     * 上一次定位被的位置
     */
    private var lastLocation: AMapLocation? = null

    /**
     * The POI that commit sends. It is set to the first item by each list refresh, changed by a
     * row tap, or built from a location fix when nothing is selected yet.
     */
    private var selectedPoi: PoiItem? = null
    private var poiName: String? = null
    private var address: String? = null

    /**
     * 当前周边的地点
     */
    private var poiItems: List<PoiItem>? = null


    /**
     * Placed by screen pixels rather than by coordinate, so it marks the camera's focus point and
     * not a fixed place on the map.
     */
    private var marker: Marker? = null

    /**
     * Built in loadData with whatever searchListener holds at that moment.
     */
    private var searchPopWindow: SearchPopWindow? = null

    private var searchListener: LocationSearchActivity.SearchCallback? = null

    private var poiAdapter: SignAddressAdapter? = null

    /**
     * Real display size including system bars, measured in onCreate. The marker sits at x = width
     * / 2 and y = height / 4 minus the header height, for example (540, 330) on a 1080×1920 screen
     * with a 150 px header.
     */
    private var screenWidth: Int = 0


    private var screenHeight: Int = 0


    /**
     * Read from the "data" extra. Its latitude and longitude strings decide whether the camera
     * starts on the shop and whether a location fix is requested.
     */
    var shopStatus: ShopStatus? = null

    /**
     * Passed as the last argument of searchNearbyPois. Only a list row tap sets it to true, just
     * before moving the camera, and every search or popup update clears it again.
     */
    var needsSearch: Boolean = false

    private val displayMetrics = DisplayMetrics()

    /**
     * Read from the "DATA" extra and given to the presenter in createPresenter.
     */
    var shopName: String = ""

    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Measured before super.onCreate because the marker positions below depend on it.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
        // Defaults to the create type (1001) when the caller sends no "type" extra.
        type = intent.getIntExtra("type", createType)
        shopStatus = this.intent.getParcelableExtra("data")

        try {
            shopName = intent.getStringExtra("DATA") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Every assignment above runs before super.onCreate, so type, shopStatus and shopName are
        // already set when the base class calls createPresenter, which passes shopName to the
        // presenter.
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
        // The shop's stored address is used as the search keyword until a drag or the locate
        // button clears it.
        shopAddress = shopStatus?.address ?: ""
        // Hyphens are removed, so "A-B" is searched as "AB".
        if (shopAddress.contains("-")) {
            shopAddress = shopAddress.replace("-", "")
        }
        // initMap runs mapView.onCreate before the map is first used, so aMap is set before the
        // marker calls below, whether or not loadData has already run.
        initMap()
        // Added only after initMap, since aMap stays null until then.
        marker = aMap?.addMarker(MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.sign_location))))
        marker?.setPositionByPixels(screenWidth / 2, screenHeight / 4 - dimen(R.dimen.header_layout_height))
        val latStrIsNull = TextUtils.isEmpty(shopStatus?.latitude)
        val lngStrIsNull = TextUtils.isEmpty(shopStatus?.longitude)
        // The camera is moved to the stored shop only when both coordinate strings are non-empty.
        // That move ends in onCameraChangeFinish, which runs the first search with shopAddress
        // around the shop.
        if (!latStrIsNull && !lngStrIsNull) {
            marker?.setPositionByPixels(screenWidth / 2, screenHeight / 4 - dimen(R.dimen.header_layout_height))
            aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(java.lang.Double.parseDouble(shopStatus!!.latitude), java.lang.Double.parseDouble(shopStatus!!.longitude)), defaultZoom), 100, null)
        }

    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {
    }


    /**
     * Every settled camera stores its target in `location` and bounces the marker. A search runs
     * only while useMapCenter is true, and the keyword is shopAddress, which is empty after a
     * drag.
     */
    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        if (cameraPosition != null) {
            location.latitude = cameraPosition.target.latitude
            location.longitude = cameraPosition.target.longitude
            if (useMapCenter) {
                actity_sign_stateview.showLoading()
                presenter?.searchNearbyPois(shopAddress, "", location, needsSearch)
                needsSearch = false
            }

            if (marker != null) {
                animateMarkerToCenter()
            }
        }
    }

    /**
     * The marker starts 50 px above its resting y and bounces down over 2000 ms after a 300 ms
     * delay. With a resting y of 330 it animates from 280 to 330, and the map is invalidated on
     * each frame so the marker redraws.
     */
    private fun animateMarkerToCenter() {
        val startY = screenHeight / 4 - dimen(R.dimen.header_layout_height) - 50
        val endY = screenHeight / 4 - dimen(R.dimen.header_layout_height)
        val valueAnimator = ValueAnimator.ofObject(IntEvaluator(), startY, endY)
        valueAnimator.addUpdateListener { valueAnimator ->
            marker?.setPositionByPixels(screenWidth / 2, valueAnimator.animatedValue as Int)
            aMap?.invalidate()
        }
        valueAnimator.interpolator = BounceInterpolator()
        valueAnimator.duration = 2000.toLong()
        valueAnimator.startDelay = 300.toLong()
        valueAnimator.start()
    }

    /**
     * Results from the presenter are also pushed into the popup when it is open. refreshPoiList
     * then resets the selection to the first item.
     */
    override fun showPois(mPoiItems: List<PoiItem>) {
        if (searchPopWindow!!.isShowing) {
            searchPopWindow?.setList(mPoiItems)
        }
        this.poiItems = mPoiItems
        selectedPoi = poiItems?.get(0)
        refreshPoiList()
    }

    /**
     * Closes the loading dialog opened on commit in modify type.
     */
    override fun hideLoading() {
        dismissLoadingDialogs()
    }

    /**
     * Replaces the list area with the no-result message.
     */
    fun showEmptyState() {
        actity_sign_stateview.showEmptyWithMsg(getString(R.string.no_result))
    }

    /**
     * Stops and destroys the client and nulls it, so the next activate builds a fresh client. It
     * is also called from onDestroy.
     */
    override fun deactivate() {
        locationListener = null
        if (locationClient != null) {
            locationClient?.stopLocation()
            locationClient?.onDestroy()
        }
        locationClient = null
    }

    /**
     * The map view is destroyed before the location client is released and before the base class
     * tears down.
     */
    override fun onDestroy() {
        mapView.onDestroy()
        deactivate()
        super.onDestroy()

    }


    /**
     * The map calls this because configureMap enables the location layer with this as its source.
     * The listener is stored first because onLocationChanged ignores fixes while it is null.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        locationListener = onLocationChangedListener
        requestPermissions(getString(R.string.request_access_location), object : BaseActivity.PermissionCallback {
            override fun onPermissionGranted() {
                // The client is built only once per activation. It is set for a single fix, with
                // address details, no cached fix and battery-saving mode.
                if (locationClient == null) {
                    locationClient = AMapLocationClient(this@ShopPositionActivity.ctx)
                    locationOption = AMapLocationClientOption()
                    locationOption!!.isNeedAddress = true
                    locationOption!!.isOnceLocation = true
                    locationClient!!.setLocationListener(this@ShopPositionActivity)
                    locationOption!!.isLocationCacheEnable = false
                    //设置定位模式为低功耗模式
                    locationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
                    //设置定位参数
                    locationClient!!.setLocationOption(locationOption)
                    // This return leaves only the permission callback. When the shop has
                    // coordinates, the client exists for the locate button but no fix is started
                    // here.
                    if (!TextUtils.isEmpty(shopStatus?.latitude) && !TextUtils.isEmpty(shopStatus?.longitude)) {
                        return
                    }
                    locationClient!!.startLocation()
                }
            }

            // Without location permission the map can still be dragged and searched by center.
            override fun onPermissionDenied() {
                this@ShopPositionActivity.toast(getString(R.string.you_prohibit_open_positioning))
            }
        }, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * A fix is used only while activate's listener is held and the fix reports LOCATION_SUCCESS.
     * Other error codes are just logged.
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                this.location.latitude = aMapLocation.latitude
                this.location.longitude = aMapLocation.longitude
                Logger.debug(logTag, aMapLocation.toString())
                lastLocation = aMapLocation    //定位成功回调信息，设置相关消息

                // The street, city and adCode are written onto whichever POI is selected. A fix
                // with no selection yet creates one from the fix's own name, street and
                // coordinates.
                if (selectedPoi == null) {
                    selectedPoi = PoiItem(null, LatLonPoint(aMapLocation.latitude, aMapLocation.longitude), aMapLocation.poiName, aMapLocation.street)
                }

                selectedPoi?.setAdName(aMapLocation.street)
                selectedPoi?.setCityName(aMapLocation.city)
                selectedPoi?.setAdCode(aMapLocation.adCode)
                // Moving the camera to the fix ends in onCameraChangeFinish, which searches around
                // it if useMapCenter is still true.
                if (aMap != null) {
                    aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lastLocation!!.latitude, lastLocation!!.longitude), defaultZoom))
                }

                poiName = lastLocation!!.poiName
                // Province, city, district, street and number are joined with no separators.
                address = lastLocation?.province.toString() + lastLocation?.city + lastLocation?.district + lastLocation?.street + lastLocation?.streetNum

                this.location.latitude = lastLocation!!.latitude
                this.location.longitude = lastLocation!!.longitude
            } else {
                //记录定位失败的错误码和错误信息
                Logger.e(logTag, "location fail," + aMapLocation.errorCode + ": " + aMapLocation.errorInfo)
            }
        }

    }

    /**
     * Map lifecycle calls are forwarded to mapView as it requires.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }


    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }


    /**
     * The menu supplies the commit and search actions handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Commit needs a selection that has coordinates. Otherwise only a toast is shown.
            R.id.action_commit -> {
                if (selectedPoi?.latLonPoint != null) {
                    // Modify mode uploads through the presenter and reports back in
                    // onConfigSaved. Create mode returns the selection to the caller
                    // immediately.
                    if (type == modifyType) {
                        showCancelableLoading(getString(R.string.dialog_wait_message))
                        presenter?.uploadShopConfig(currentUser.token, shopStatus!!.id, selectedPoi!!)
                    } else {
                        val intent = Intent()
                        val bundle = Bundle()
                        // The "result" extra is the first non-empty value among snippet, adName
                        // and cityName, or null. The coordinates are sent as decimal strings.
                        bundle.putString("result", if (selectedPoi?.snippet!!.isNotEmpty()) selectedPoi?.snippet else if (selectedPoi?.adName!!.isNotEmpty()) selectedPoi?.adName else if (selectedPoi?.cityName!!.isNotEmpty()) selectedPoi?.cityName else null)
                        bundle.putString("location", selectedPoi?.adCode)
                        bundle.putString("latitude", selectedPoi?.latLonPoint?.latitude.toString())
                        bundle.putString("longitude", selectedPoi?.latLonPoint?.longitude.toString())
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                } else {
                    this.toast(R.string.please_select_valid_address)
                }
                return true
            }

            // The popup opens anchored to sign_header_none. Its results come back through
            // searchListener.
            R.id.action_search -> {
                searchPopWindow?.show(sign_header_none)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * initMap does nothing once aMap is set, so calling it here and in onCreate sets up the map
     * only once.
     */
    override fun loadData() {
        setTitle(getString(R.string.title_setting))
        poiAdapter = SignAddressAdapter(this.act)
        lv_address.setAdapter(poiAdapter)
        searchPopWindow = SearchPopWindow(this, false, searchListener)
        initMap()
    }


    /**
     * Keyword searches pass a (0, 0) center. They run only after a location fix or when the shop
     * has stored coordinates, and needsSearch is cleared either way.
     */
    override fun initEvents() {
        searchListener = object : LocationSearchActivity.SearchCallback {
            override fun onKeywordChanged(keyword: String) {
                if (lastLocation != null || (!TextUtils.isEmpty(shopStatus?.latitude) && !TextUtils.isEmpty(shopStatus?.longitude))) {
                    presenter?.searchNearbyPois(keyword, "", LatLonPoint(0.0, 0.0), needsSearch)
                }
                needsSearch = false
            }

            // When the first result has coordinates, useMapCenter is turned off before the camera
            // moves there. The coming camera stop then bounces the marker without running another
            // center search.
            override fun onPoiListUpdated(list: List<PoiItem>) {
                needsSearch = false
                if (!CollectionUtils.isEmpty(list)) {
                    if (list[0].latLonPoint != null) {
                        useMapCenter = false
                        if (aMap != null) {
                            aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(list[0].latLonPoint.latitude, list[0].latLonPoint.longitude), defaultZoom), 100, null)
                        }
                    }
                    this@ShopPositionActivity.poiItems = list
                    refreshPoiList()
                }
            }
        }

        // Tapping any other row selects it and zooms to 18 on it with needsSearch set. The camera
        // stop then searches with that flag if useMapCenter is on.
        lv_address.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Tapping row 0 selects it again without moving the camera.
                if (position == 0) {
                    selectedPoi = poiItems?.get(0)
                    return
                } else {
                    selectedPoi = poiItems?.get(position)
                    val latitude = selectedPoi?.latLonPoint?.latitude
                    val longitude = selectedPoi?.latLonPoint?.longitude
                    if (latitude == null || longitude == null) {
                        return
                    } else {
                        needsSearch = true
                        aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 18.0f))
                    }
                }
            }
        })
        // The locate button turns center searching back on, drops the keyword and asks for a new
        // fix, but only if a client was already created in activate.
        activity_sign_loc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                useMapCenter = true
                shopAddress = ""
                locationClient?.startLocation()
            }
        })

    }


    /**
     * The presenter receives shopName, read from the intent before super.onCreate.
     */
    override fun createPresenter(): StorePoiPresenter {
        return StorePoiPresenter(this.ctx, shopName)
    }

    override fun onNetworkResponse(status: NetworkResponse.NetworkError?) {
    }


    /**
     * 刷新地址选择列表
     */
    fun refreshPoiList() {
        // Each refresh selects the first item and highlights row 0, whatever was selected before.
        selectedPoi = poiItems?.get(0)
        poiAdapter?.setSelectedPosition(0)
        poiAdapter?.clearList()
        poiAdapter?.setList(poiItems)
        poiAdapter?.notifyDataSetChanged()
        lv_address.setSelection(0)
        actity_sign_stateview.showContent()
    }


    /**
     * 初始化高德地图组件
     */
    private fun initMap() {
        // Guarded by aMap so the map view is created and configured only once.
        if (aMap == null) {
            mapView.onCreate(savedState)
            aMap = mapView.map
            aMap?.setOnCameraChangeListener(this)
            configureMap()
        }
    }

    /**
     * Enabling the location layer with this as the source is what makes the map call activate. The
     * built-in location and zoom buttons are hidden.
     */
    private fun configureMap() {
        aMap?.invalidate()
        aMap?.setLocationSource(this)// 设置定位监听
        aMap?.uiSettings?.isMyLocationButtonEnabled = false// 设置默认定位按钮是否显示
        aMap?.uiSettings?.isZoomControlsEnabled = false// 设置缩放按钮是否显示
        aMap?.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap?.uiSettings?.logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_RIGHT
        // Only drag moves re-enable center searching and clear the keyword, so the next camera
        // stop searches around the new center with an empty keyword.
        aMap?.setOnMapTouchListener { motionEvent ->
            if (motionEvent?.action != MotionEvent.ACTION_MOVE) {
                return@setOnMapTouchListener
            }
            useMapCenter = true
            shopAddress = ""
        }

    }

    //设置基础店保存接口回调
    override fun onConfigSaved() {
        // 上传成功
        dismissLoadingDialogs()
        // Other screens are told to refresh before this one returns the same result extras as the
        // create path.
        EventBus.getDefault().post(ShopRefreshEvent())
        this.toast(getString(R.string.modify_success))
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("result", if (selectedPoi?.snippet!!.isNotEmpty()) selectedPoi?.snippet else if (selectedPoi?.adName!!.isNotEmpty()) selectedPoi?.adName else if (selectedPoi?.cityName!!.isNotEmpty()) selectedPoi?.cityName else null)
        bundle.putString("location", selectedPoi?.adCode)
        bundle.putString("latitude", selectedPoi?.latLonPoint?.latitude.toString())
        bundle.putString("longitude", selectedPoi?.latLonPoint?.longitude.toString())
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * "INVALID_TOKEN" unregisters push, announces the invalid token, opens the login screen and
     * closes this one. Any other failure is shown as a toast and still posts a refresh event.
     */
    override fun showError(failureMsg: String) {
        dismissLoadingDialogs()
        if (failureMsg == "INVALID_TOKEN") {
            baseApp.unregisterPush()
            EventBus.getDefault().post(InvalidTokenEvent())
            startActivity2(LoginActivity::class.java)
            finish()
        } else {
            this.toast(failureMsg)
            EventBus.getDefault().post(ShopRefreshEvent())
        }
    }

    /**
     * Overwritten in onCreate from the "type" extra. Commit compares it with modifyType.
     */
    private var type = createType
    /**
     * When true, each camera stop runs a nearby search. Drags and the locate button set it, and a
     * popup result with coordinates clears it.
     */
    var useMapCenter: Boolean = true
    /**
     * The keyword for center searches. It starts as the shop's address and becomes empty after a
     * drag or a locate tap.
     */
    var shopAddress: String = ""

    /**
     * The values 1001 and 1002 are what callers send in the "type" extra.
     */
    companion object {
        private val TYPE_CREATE = 1001
        private val TYPE_MODIFY = 1002
        val modifyType: Int
            get() = TYPE_MODIFY
        val createType: Int
            get() = TYPE_CREATE
    }

    override fun dispatchMessage(msg: Message?) {
    }

    override fun onClick(v: View?) {
    }


}

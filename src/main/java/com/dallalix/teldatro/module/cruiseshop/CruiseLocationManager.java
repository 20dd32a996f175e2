/*
 * Wraps one AMap location client behind a shared instance that posts every fix as a LocationEvent
 * on the default EventBus. requestLocation asks the stored activity for location permissions, and
 * only on grant does startLocation record the request code and start a single high-accuracy fix.
 * The client answers through onLocationChanged, which tags the event with whatever requestCode is
 * stored at that moment, so overlapping requests all report under the latest code. destroy
 * releases the client and sets a flag, and the next start rebuilds it from the activity's
 * application context.
 */
package com.dallalix.teldatro.module.cruiseshop;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.event.LocationEvent;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Observable;
import java.util.Observer;

public class CruiseLocationManager implements AMapLocationListener, Observer {
    public static final int LOCATE_ONCE = 0x00;

    public static final int LOCATE_CONTINUOUS = 0x01;

    /**
     * Shared instance; the latest caller's activity is kept for permission requests and app context
     * for every later call.
     */
    private static volatile CruiseLocationManager instance;

    /**
     * Used for permission requests and, after destroy, for the application context, so it must be
     * non-null before requestLocation or a restart.
     */
    private BaseActivity activity;

    /**
     * Set by destroy and cleared by initLocationClient; while true the client must be rebuilt
     * before it can start again.
     */
    private boolean destroyed;

    /**
     * Written by startLocation and read in each callback, so a fix carries the code of the most
     * recent start, not of the call that caused it.
     */
    private int requestCode = 0x00;

    private AMapLocationClient locationClient = null;

    /**
     * Builds the client at once; calling it directly creates a separate instance that getInstance
     * does not know about.
     */
    public CruiseLocationManager(Context context, BaseActivity activity) {
        this.activity = activity;
        initLocationClient(context);
    }

    /**
     * The lock is taken on every call, so creation happens once even under concurrent first calls;
     * a later context is ignored once an instance exists, while a later non-null activity replaces
     * the stored one.
     */
    public static CruiseLocationManager getInstance(Context context, BaseActivity activity) {
        synchronized (CruiseLocationManager.class) {
            if (instance == null) {
                instance = new CruiseLocationManager(context, activity);
            } else if (activity != null) {
                instance.activity = activity;
            }
        }
        return instance;
    }

    /**
     * The requestCode only reaches startLocation on grant; on denial a toast is shown and no
     * LocationEvent is posted.
     */
    public void requestLocation(final Context context, final int requestCode) {
        BaseActivity.PermissionCallback callback = new BaseActivity.PermissionCallback() {

            @Override
            public void onGranted() {
                Log.d("定位", "hasPermission: 获取到定位权限");
                startLocation(requestCode);
            }

            @Override
            public void onDenied() {
                Log.d("定位", "hasPermission: 未获取到定位权限");
                ToastUtils.show(context, context.getString(R.string.you_prohibit_open_positioning));
            }
        };

        activity.requestPermissions(context.getString(R.string.request_access_location), callback, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void initLocationClient(Context context) {
        // Built on the application context, so the client keeps no reference to the passed
        // context.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address data is requested with each fix, and single-shot mode below makes each
        // startLocation call deliver one fix.
        mLocationOption.setNeedAddress(true);
        //设置单次定位
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(20000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);

        // Reset here because this method also rebuilds the client after destroy.
        destroyed = false;

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        Logger.log("CZ", "onLocationChanged");
        // The AMapLocation is forwarded unchecked, so subscribers see whatever the client
        // delivered, success or error.
        EventBus.getDefault().post(new LocationEvent(location, requestCode));
    }

    private void startLocation(int requestCode) {
        this.requestCode = requestCode;
        if (locationClient != null) {
            // A destroyed client is replaced by a new one before starting, so destroy followed by
            // startLocation still works.
            if (destroyed) {
                initLocationClient(activity.getAppContext());
            }
            locationClient.startLocation();
        } else {
            // Without a client, subscribers still get a reply: a null location under the same
            // request code.
            EventBus.getDefault().post(new LocationEvent(null, requestCode));
        }

    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Keeps the client reference and only marks it destroyed, which triggers the rebuild in
     * startLocation.
     */
    public void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            destroyed = true;
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}

/*
 * Device-monitoring endpoints behind a lazily created shared instance, which getInstance builds
 * under a class lock and releaseInstance clears. Each method forwards the caller's RequestParams
 * and callback to the inherited client. The department-table call joins its path to the server
 * URL, while the others send relative service paths as they are.
 */
package com.dallalix.teldatro.networkApi.device2;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.CountDetailLogsEntity;
import com.dallalix.teldatro.model.DepartmentDeviceEntity;
import com.dallalix.teldatro.model.DeviceStatusListForAppEntity;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class DeviceApi extends BaseApi
{
	private static volatile DeviceApi instance = null;

	private DeviceApi()
	{
	}

	/**
	 * Get instance.
	 */
	public static DeviceApi getInstance()
	{
		synchronized (DeviceApi.class)
		{
			if (instance == null)
			{
				instance = new DeviceApi();
			}
		}
		return instance;
	}

	/**
	 * Release instance.
	 */
	public static void releaseInstance()
	{
		instance = null;
	}

    public void queryDepartmentDevices(RequestParams params, LoadingCallback<DepartmentDeviceEntity> callback) {
        client.request(BaseApplication.getServerUrl() + "device/deviceStatus/app/getDepartmentDeviceTable.action", params, DepartmentDeviceEntity.class, callback);
    }

    /**
     * 通知单个店主或全体店主
     */
    public void notifyShopowner(RequestParams params, CancelableDialogCallback<Object> callback, boolean isOne) {
        // isOne picks the endpoint: true notifies one shop owner and false notifies all of them.
        // The same params and callback are used either way.
        client.request(isOne ? "service/notifyOneShopowner.action" : "service/notifyAllShopowner.action", params, callback);
    }

    public void queryDeviceStatusList(RequestParams params, LoadingCallback<List<DeviceStatusListForAppEntity>> callback){
        // requestList with the element class DeviceStatusListForAppEntity matches the List
        // callback. The count-detail call below instead uses request with the single class
        // CountDetailLogsEntity.
        client.requestList("service/getDeviceStatusListForApp.action", params,DeviceStatusListForAppEntity.class, callback);
    }

    public void queryCountDetailLogs(RequestParams params, LoadingCallback<CountDetailLogsEntity> callback){
        client.request("service/countDetailLogs.action", params, CountDetailLogsEntity.class, callback);
    }

}

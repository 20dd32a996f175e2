/*
 * Maps each alarm-module call to a server action path, a result class and a callback kind, all
 * sent through the client inherited from BaseApi. Methods that take a LoadingCallback use request,
 * requestList or requestListWithTimeout. Methods that take a CancelableDialogCallback use
 * sendParsedWithDialog. Callers reach one shared instance through getInstance and pass in
 * ready-built RequestParams.
 */
package com.dallalix.teldatro.module.alarm.api;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.AlarmInfor;
import com.dallalix.teldatro.model.Category;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.module.alarm.model.AlarmDepDevice;
import com.dallalix.teldatro.module.alarm.model.AlarmDepInfo;
import com.dallalix.teldatro.module.alarm.model.AlarmDepResult;
import com.dallalix.teldatro.module.alarm.model.AlarmDepSettingResult;
import com.dallalix.teldatro.module.alarm.model.AlarmDeviceResult;
import com.dallalix.teldatro.module.alarm.model.AlarmDeviceStatus;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.CommonObj;

import java.util.List;

/**
 * 警报模块接口定义
 */
public class AlarmApi extends BaseApi {

	private AlarmApi() {
	}

	private static volatile AlarmApi instance;

	/**
	 * Takes the class lock on every call, not only the first. The lock and the volatile field make
	 * sure a single instance is created and seen by all threads.
	 */
	public static AlarmApi getInstance() {
		synchronized (AlarmApi.class) {
			if (instance == null) {
				instance = new AlarmApi();
			}
		}
		return instance;
	}

	public void getAlarms(RequestParams params, LoadingCallback<List<AlarmInfor>> callback) {
		// requestList parses the reply into a list of the given class, while request parses a
		// single object.
		client.requestList("service/getAlarms.action", params, AlarmInfor.class, callback);
	}

	public void handleAlarm(RequestParams params, CancelableDialogCallback<CommonObj> callback) {
		client.sendParsedWithDialog("service/handleAlarm.action", params, CommonObj.class, callback);
	}

	public void getAlarmCategories(RequestParams params, LoadingCallback<List<Category>> callback) {
		client.requestList("service/getAlarmCategory.action", params, Category.class, callback);
	}

	public void getDeviceInfo(RequestParams params, LoadingCallback<Device> callback) {
		client.request("service/getDeviceInfo.action", params, Device.class, callback);
	}

	/**
	 * Uses the "New" action and returns a list of device entries. getDepStatusDetail uses the
	 * older action and returns one AlarmDepSettingResult.
	 */
	public void getDepDeviceStatus(RequestParams params, LoadingCallback<List<AlarmDepDevice>> callback) {
		client.requestList("service/getAllDeviceStatusByDepIdNew.action", params, AlarmDepDevice.class, callback);
	}

	public void getDepAndStatus(RequestParams params, CancelableDialogCallback<AlarmDepResult> callback) {
		client.sendParsedWithDialog("service/getAllDepAndStatusByGroupId.action", params, AlarmDepResult.class, callback);
	}

	public void getDepStatusDetail(RequestParams params, CancelableDialogCallback<AlarmDepSettingResult> callback) {
		client.sendParsedWithDialog("service/getAllDeviceStatusByDepId.action", params, AlarmDepSettingResult.class, callback);
	}

	public void configAllDevice(RequestParams params, LoadingCallback<List<AlarmDepInfo>> callback) {
		// Waits up to 120000 ms, which is two minutes, for this call.
		client.requestListWithTimeout(true, "service/configAllDevice.action", params, 120000, AlarmDepInfo.class, callback);
	}

	/**
	 * Returns the resulting device statuses as a list, like setConfigInfo.
	 */
	public void openOrOffDep(RequestParams params, LoadingCallback<List<AlarmDeviceStatus>> callback) {
		client.requestList("service/openOrOffDep.action", params, AlarmDeviceStatus.class, callback);
	}

	/**
	 * Switches a single device and returns one AlarmDeviceResult through a dialog callback.
	 */
	public void openOrOffOneDevice(RequestParams params, CancelableDialogCallback<AlarmDeviceResult> callback) {
		client.sendParsedWithDialog("service/openOrOffOneDevice.action", params, AlarmDeviceResult.class, callback);
	}

	public void setConfigInfo(RequestParams params, LoadingCallback<List<AlarmDeviceStatus>> callback) {
		client.requestList("service/setConfigInfo.action", params, AlarmDeviceStatus.class, callback);
	}

}

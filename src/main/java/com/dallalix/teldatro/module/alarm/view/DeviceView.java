package com.dallalix.teldatro.module.alarm.view;

import com.dallalix.teldatro.model.Device;

/**
 * isOperating says whether an operation on the device is in progress.
 */
public interface DeviceView extends BaseAlarmView {

	/**
	 * 加载设备信息及状态
	 * @param device
	 * @param isOperating
	 */
	void onDeviceInfoLoaded(Device device, boolean isOperating);

	/**
	 * 设备请求错误
	 * @param error
	 */
	void onDeviceError(String error);

}

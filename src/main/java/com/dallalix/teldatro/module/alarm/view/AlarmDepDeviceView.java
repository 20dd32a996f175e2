/*
 * Callbacks for a department's device list: its loaded list or an error, plus device-status
 * callbacks.
 */
package com.dallalix.teldatro.module.alarm.view;

import com.dallalix.teldatro.module.alarm.model.AlarmDepDevice;

import java.util.List;

public interface AlarmDepDeviceView extends AlarmDeviceStatusView {

	void onDepDevicesLoaded(List<AlarmDepDevice> list);

	void onDepDevicesError(String error);

}

/*
 * Reports a device-status list or an error message, each with the silent flag the caller chose for
 * that load.
 */
package com.dallalix.teldatro.module.alarm.view;

import com.dallalix.teldatro.module.alarm.model.AlarmDeviceStatus;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface AlarmDeviceStatusView extends BaseView {

	void onStatusLoaded(boolean silent, List<AlarmDeviceStatus> list);

	void onStatusError(boolean silent, String error);

}

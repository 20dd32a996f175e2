/*
 * Callbacks for department alarm settings: a saved message with its department id, an error, a
 * device-status list and the department's setting result.
 */
package com.dallalix.teldatro.module.alarm.view;

import com.dallalix.teldatro.module.alarm.model.AlarmDepSettingResult;
import com.dallalix.teldatro.module.alarm.model.AlarmDeviceStatus;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface AlarmSettingView extends BaseView {
	void onSettingSaved(String msg, String depId);

	void onSettingError(String error);

	void onDeviceStatusLoaded(List<AlarmDeviceStatus> list);

	void onDepSettingLoaded(AlarmDepSettingResult result);
}

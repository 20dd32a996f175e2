/*
 * Callbacks for departments: a grouped result, a plain list, and separate load and action errors,
 * plus device-status callbacks.
 */
package com.dallalix.teldatro.module.alarm.view;

import com.dallalix.teldatro.module.alarm.model.AlarmDepInfo;
import com.dallalix.teldatro.module.alarm.model.AlarmDepResult;

import java.util.List;

public interface AlarmDepView extends AlarmDeviceStatusView {

	void onDepResultLoaded(AlarmDepResult result);

	void onDepListLoaded(List<AlarmDepInfo> list);

	void onDepLoadError(String error);

	void onDepActionError(String error);

}

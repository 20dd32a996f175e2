package com.dallalix.teldatro.module.alarm.view;

import com.dallalix.teldatro.model.AlarmInfor;

import java.util.List;

/**
 * total is the overall alarm count, used for paging, and may be null.
 */
public interface AlarmInfoView extends BaseAlarmView {

	/**
	 * 加载告警列表
	 * @param alarms
	 * @param total
	 */
	void onAlarmsLoaded(List<AlarmInfor> alarms, Integer total);

	/**
	 * 告警请求错误
	 * @param error
	 */
	void onAlarmError(String error);

}

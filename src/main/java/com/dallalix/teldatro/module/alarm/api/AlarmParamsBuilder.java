package com.dallalix.teldatro.module.alarm.api;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

/**
 * 警报模块接口参数类
 */
public class AlarmParamsBuilder extends BaseParamsBuilder {

	/**
	 * index is a row offset, not a page number: page 2 with pageSize 20 sends index 40. page
	 * starts at 0.
	 */
	public static q buildListParams(f_2 context, int status, int page, int pageSize, int alarmType) {
		// request is a shared static field, so each build replaces it; do not build from two
		// threads at once.
		request = createRequest(context);
		request.a("index", page * pageSize);
		request.a("num", pageSize);
		request.a("unhandled", status);
		// alarmType 0 or below sends no type filter, which requests every type.
		if (alarmType > 0) {
			request.a("alarmType", alarmType);
		}
		return request;
	}

	public static q buildAlarmIdParams(f_2 context, String alarmId, boolean isMultiple) {
		request = createRequest(context);
		// With isMultiple, alarmId holds several ids in one string, sent as alarmIds.
		request.a(isMultiple ? "alarmIds" : "alarmId", alarmId);
		return request;
	}

	public static q buildIdParams(f_2 context, String id) {
		request = createRequest(context);
		if (!StringUtils.isEmpty(id)) {
			request.a("id", id);
		}
		return request;
	}

	public static q buildDepIdParams(f_2 context, String depId) {
		request = createRequest(context);
		if (!StringUtils.isEmpty(depId)) {
			request.a("depId", depId);
		}
		return request;
	}

	/**
	 * @param status -1 所有
	 */
	public static q buildGroupParams(f_2 context, int status) {
		request = createRequest(context);
		// Only 0 and 1 are sent; any other value, such as -1, omits the filter and returns all.
		if (status == 0 || status == 1) {
			request.a("groupStatus", status);
		}
		return request;
	}

	/**
	 * @param depId 部门ID
	 * @param status -1所有
	 */
	public static q buildDepStatusParams(f_2 context, String depId, int status) {
		request = createRequest(context);
		if (!StringUtils.isEmpty(depId)) {
			request.a("depId", depId);
		}
		if (status == 0 || status == 1) {
			request.a("depStatus", status);
		}
		return request;
	}

	/**
	 * @param status -1所有
	 */
	public static q buildDeviceStatusParams(f_2 context, String id, int status) {
		request = createRequest(context);
		if (!StringUtils.isEmpty(id)) {
			request.a("oneDeviceStatusId", id);
		}
		if (status == 0 || status == 1) {
			request.a("oneDeviceStatus", status);
		}
		return request;
	}

	/**
	 * Empty arguments are left out of the request rather than sent as blank values.
	 */
	public static q buildConfigParams(f_2 context, String ids, String depId, String status, String userId, boolean isAllUser,
			String week, String startTime, String stopTime, String startDate, String stopDate) {
		request = createRequest(context);
		if (!StringUtils.isEmpty(ids)) {
			request.a("ids", ids);
		}
		if (!StringUtils.isEmpty(depId)) {
			request.a("depId", depId);
		}
		if (!StringUtils.isEmpty(status)) {
			request.a("allStatus", status);
		}
		// isAllUser overrides userId and sends the literal "all".
		if (isAllUser) {
			request.a("targetUserId", "all");
		} else {
			if (!StringUtils.isEmpty(userId)) {
				request.a("targetUserId", userId);
			}
		}
		if (!StringUtils.isEmpty(week)) {
			request.a("weeks", week);
		}
		if (!StringUtils.isEmpty(startTime)) {
			request.a("startTimeDep", startTime);
		}
		if (!StringUtils.isEmpty(stopTime)) {
			request.a("stopTimeDep", stopTime);
		}
		if (!StringUtils.isEmpty(startDate)) {
			request.a("startDateDep", startDate);
		}
		if (!StringUtils.isEmpty(stopDate)) {
			request.a("stopDateDep", stopDate);
		}
		return request;
	}
}

/*
 * Builds the RequestParams for the alarm module's server calls. Each method starts from
 * createRequest(context), keeps it in the inherited static field request, and returns it. Only
 * keys whose values are set are added: empty strings are skipped, and int statuses are sent only
 * when they are 0 or 1. Any other status, such as -1, leaves the key out entirely.
 */
package com.dallalix.teldatro.module.alarm.api;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

/**
 * 警报模块接口参数类
 */
public class AlarmParamsBuilder extends BaseParamsBuilder {

	public static RequestParams buildListParams(RequestContext context, int status, int page, int pageSize, int alarmType) {
		request = createRequest(context);
		// index is an item offset, not a page number. With page 2 and pageSize 20 it is 40, so
		// page 0 starts at the first item.
		request.put("index", page * pageSize);
		request.put("num", pageSize);
		request.put("unhandled", status);
		// alarmType is sent only when positive, so 0 or less leaves it out.
		if (alarmType > 0) {
			request.put("alarmType", alarmType);
		}
		return request;
	}

	public static RequestParams buildAlarmIdParams(RequestContext context, String alarmId, boolean isMultiple) {
		request = createRequest(context);
		// The same value is sent under either alarmIds or alarmId, chosen by isMultiple.
		request.put(isMultiple ? "alarmIds" : "alarmId", alarmId);
		return request;
	}

	public static RequestParams buildIdParams(RequestContext context, String id) {
		request = createRequest(context);
		if (!StringUtils.isEmpty(id)) {
			request.put("id", id);
		}
		return request;
	}

	public static RequestParams buildDepIdParams(RequestContext context, String depId) {
		request = createRequest(context);
		if (!StringUtils.isEmpty(depId)) {
			request.put("depId", depId);
		}
		return request;
	}

	/**
	 * @param status -1 所有
	 */
	public static RequestParams buildGroupParams(RequestContext context, int status) {
		// For example, status -1 leaves out groupStatus, while 0 or 1 sends it as given.
		request = createRequest(context);
		if (status == 0 || status == 1) {
			request.put("groupStatus", status);
		}
		return request;
	}

	/**
	 * @param depId 部门ID
	 * @param status -1所有
	 */
	public static RequestParams buildDepStatusParams(RequestContext context, String depId, int status) {
		// depId and depStatus are each added on their own. An empty depId with status 1 still
		// sends depStatus alone.
		request = createRequest(context);
		if (!StringUtils.isEmpty(depId)) {
			request.put("depId", depId);
		}
		if (status == 0 || status == 1) {
			request.put("depStatus", status);
		}
		return request;
	}

	/**
	 * @param status -1所有
	 */
	public static RequestParams buildDeviceStatusParams(RequestContext context, String id, int status) {
		// The id goes under oneDeviceStatusId and the status under oneDeviceStatus. A status of -1
		// leaves out the status key.
		request = createRequest(context);
		if (!StringUtils.isEmpty(id)) {
			request.put("oneDeviceStatusId", id);
		}
		if (status == 0 || status == 1) {
			request.put("oneDeviceStatus", status);
		}
		return request;
	}

	/**
	 * All arguments are optional, and each is added only when not empty. status is sent as
	 * allStatus, and the time and date values go under keys ending in Dep.
	 */
	public static RequestParams buildConfigParams(RequestContext context, String ids, String depId, String status, String userId, boolean isAllUser,
			String week, String startTime, String stopTime, String startDate, String stopDate) {
		request = createRequest(context);
		if (!StringUtils.isEmpty(ids)) {
			request.put("ids", ids);
		}
		if (!StringUtils.isEmpty(depId)) {
			request.put("depId", depId);
		}
		if (!StringUtils.isEmpty(status)) {
			request.put("allStatus", status);
		}
		// isAllUser wins over userId: targetUserId becomes "all" even when a userId is given.
		if (isAllUser) {
			request.put("targetUserId", "all");
		} else {
			if (!StringUtils.isEmpty(userId)) {
				request.put("targetUserId", userId);
			}
		}
		if (!StringUtils.isEmpty(week)) {
			request.put("weeks", week);
		}
		if (!StringUtils.isEmpty(startTime)) {
			request.put("startTimeDep", startTime);
		}
		if (!StringUtils.isEmpty(stopTime)) {
			request.put("stopTimeDep", stopTime);
		}
		if (!StringUtils.isEmpty(startDate)) {
			request.put("startDateDep", startDate);
		}
		if (!StringUtils.isEmpty(stopDate)) {
			request.put("stopDateDep", stopDate);
		}
		return request;
	}
}

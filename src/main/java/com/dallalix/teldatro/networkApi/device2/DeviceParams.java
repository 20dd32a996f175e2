/*
 * Static builders for device request parameters. Every method calls createRequest(context), stores
 * the result in the inherited request field, adds the keys its endpoint reads and returns that
 * object. Some keys are optional: a status that StringUtils.isEmpty reports empty, or a status of
 * -1, leaves the status key out, so no status filter is sent.
 */
package com.dallalix.teldatro.networkApi.device2;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

public class DeviceParams extends BaseParamsBuilder
{

	/**
	 * Get paged list params filtered by name and status.
	 */
	public static RequestParams deviceListParams(RequestContext context, int pageNumber, int pageSize, String status, String name)
	{
		request = createRequest(context);
		request.put("name", name);
		// name is always put, while status is added only when StringUtils.isEmpty reports it
		// non-empty. An empty status therefore sends pageNumber, pageSize and name with no status
		// key.
		if (!StringUtils.isEmpty(status))
		{
			request.put("status", status);
		}
		request.put("pageNumber", pageNumber);
		request.put("pageSize", pageSize);
		return request;
	}

	/**
	 * Get department index params.
	 */
	public static RequestParams deviceLogParams(RequestContext context, String id, int index, int num, int types)
	{
		request = createRequest(context);
		request.put("depId", id);
		request.put("index", index);
		request.put("num", num);
		request.put("type", types);
		// beforeNum is always -1, and the argument types goes out under the singular key type.
		request.put("beforeNum", -1);
		return request;
	}

	/**
	 * Get department device params.
	 */
	public static RequestParams departmentDeviceParams(RequestContext context, String deviceType, String deviceName, int offlineCount, int totalCount)
	{
		request = createRequest(context);
		// The parameter names do not match the keys: deviceType is sent as depId and deviceName as
		// depName.
		request.put("depId", deviceType);
		request.put("depName", deviceName);
		request.put("offlineDevCount", offlineCount);
		request.put("allDevCount", totalCount);
		return request;
	}

	/**
	 * Get time range status params.
	 * 
	 * @param status
	 *            -1代表全部
	 */
	public static RequestParams deviceStatusParams(RequestContext context, String today, String tommorrow, int status, int pageSize, int pageNumber, String name)
	{
		request = createRequest(context);
		request.put("startTime", today);
		request.put("endTime", tommorrow);
		// Example: status -1 sends only startTime, endTime, pageSize, pageNumber and userName,
		// while status 0 also adds status=0.
		if (status != -1)
		{
			request.put("status", status);
		}
		request.put("pageSize", pageSize);
		request.put("pageNumber", pageNumber);
		request.put("userName", name);
		return request;
	}

    /**
     * Get date params.
     */
    public static RequestParams dateParams(RequestContext context, String date) {
        request = createRequest(context);
        request.put("startDate", date);

        return request;
    }

	/**
	 * Params of the remind-all-shop-owners request: the common request fields only.
	 */
	public static RequestParams remindParams(RequestContext context)
	{
		request = createRequest(context);
		return request;
	}
}

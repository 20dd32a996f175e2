package com.dallalix.teldatro.networkApi.device2;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParams;
import com.dallalix.teldatro.util.StringUtils;

/**
 * Builds request parameters for the device calls.
 */
public class DeviceParams extends BaseParams
{

	/**
	 * Get paged list params filtered by name and status.
	 */
	public static q deviceListParams(f_2 context, int pageNumber, int pageSize, String status, String name)
	{
		request = createRequest(context);
		request.a("name", name);
		// If status is null or empty, the key is left out entirely rather than sent blank. This
		// leaves the status filter off.
		if (!StringUtils.isEmpty(status))
		{
			request.a("status", status);
		}
		request.a("pageNumber", pageNumber);
		request.a("pageSize", pageSize);
		return request;
	}

	/**
	 * Get department index params.
	 */
	public static q deviceLogParams(f_2 context, String id, int index, int num, int types)
	{
		request = createRequest(context);
		request.a("depId", id);
		request.a("index", index);
		request.a("num", num);
		request.a("type", types);
		// beforeNum is always sent as -1. Callers cannot change it.
		request.a("beforeNum", -1);
		return request;
	}

	/**
	 * Get department device params.
	 */
	public static q departmentDeviceParams(f_2 context, String deviceType, String deviceName, int offlineCount, int totalCount)
	{
		request = createRequest(context);
		request.a("depId", deviceType);
		request.a("depName", deviceName);
		request.a("offlineDevCount", offlineCount);
		request.a("allDevCount", totalCount);
		return request;
	}

	/**
	 * Get time range status params.
	 * 
	 * @param status
	 *            -1代表全部
	 */
	public static q deviceStatusParams(f_2 context, String today, String tommorrow, int status, int pageSize, int pageNumber, String name)
	{
		request = createRequest(context);
		request.a("startTime", today);
		request.a("endTime", tommorrow);
		// A status of -1 means "all", so no status key is sent. Any other value, including 0, is
		// sent as given.
		if (status != -1)
		{
			request.a("status", status);
		}
		request.a("pageSize", pageSize);
		request.a("pageNumber", pageNumber);
		// The user name is sent even when it is null or empty. Unlike status, it has no guard.
		request.a("userName", name);
		return request;
	}

    /**
     * Get date params.
     */
    public static q dateParams(f_2 context, String date) {
        request = createRequest(context);
        // Only a start date is sent here, with no end date.
        request.a("startDate", date);

        return request;
    }




}

package com.dallalix.teldatro.networkApi.customerservice;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParams;

/**
 * Builds request parameters for the customer-service message calls.
 */
public class MessageParams extends BaseParams
{

	/**
	 * Get paging list params.
	 */
	public static q pagingParams(f_2 context, int pageNumber, int pageSize)
	{
		// The result is stored in the inherited request field before it is filled and returned.
		// Each builder call replaces whatever another builder left there.
		request = createRequest(context);
		request.a("pageSize", pageSize);
		request.a("pageNumber", pageNumber);
		return request;
	}

	/**
	 * Get ids params.
	 */
	public static q idsParams(f_2 context, String ids)
	{
		request = createRequest(context);
		// ids is sent exactly as given. Any joining of several ids into one string is done by the
		// caller.
		request.a("ids", ids);
		return request;
	}

}

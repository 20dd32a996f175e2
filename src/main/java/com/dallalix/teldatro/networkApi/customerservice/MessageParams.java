/*
 * Static builders for message requests, each starting from createRequest(context) and adding its
 * own keys. pagingParams adds paging keys for a page of messages, and idsParams adds a batch
 * identified by a single ids string.
 */
package com.dallalix.teldatro.networkApi.customerservice;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

public class MessageParams extends BaseParamsBuilder
{

	/**
	 * Get paging list params.
	 */
	public static RequestParams pagingParams(RequestContext context, int pageNumber, int pageSize)
	{
		request = createRequest(context);
		request.put("pageSize", pageSize);
		request.put("pageNumber", pageNumber);
		return request;
	}

	/**
	 * Get ids params.
	 */
	public static RequestParams idsParams(RequestContext context, String ids)
	{
		request = createRequest(context);
		request.put("ids", ids);
		return request;
	}

}

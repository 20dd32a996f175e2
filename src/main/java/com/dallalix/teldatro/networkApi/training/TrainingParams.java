/*
 * Static builders for training request parameters. Every method calls createRequest(context),
 * stores the result in the inherited request field, adds zero or more keys and returns it. Several
 * builders produce identical key sets under different names, such as the trainingId-only ones and
 * the empty ones. Paging keys come either from the caller or from fixed values: 10 per page for
 * nav and label pages, page 1 of 30 for the enterprise nav call, and a pageSize string of 100 as a
 * default.
 */
package com.dallalix.teldatro.networkApi.training;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

public class TrainingParams extends BaseParamsBuilder
{

	/**
	 * Get tecent tls signatrue params.
	 */
	public static RequestParams userSignParams(RequestContext context, String username, String AppId)
	{
		request = createRequest(context);
		request.put("userName", username);
		request.put("sdkAppId", AppId);
		return request;
	}

	/**
	 * Get base params.
	 */
	public static RequestParams baseParams(RequestContext context)
	{
		request = createRequest(context);
		return request;
	}

	/**
	 * Get id params.
	 */
	public static RequestParams idParams(RequestContext context, String trainingId)
	{
		request = createRequest(context);
		request.put("id", trainingId);
		return request;
	}

	/**
	 * Get training id params.
	 */
	public static RequestParams trainingIdIntParams(RequestContext context, int trainingId)
	{
		// trainingId is put as an int here, whereas trainingIdParams and its copies put the String
		// as given.
		request = createRequest(context);
		request.put("trainingId", trainingId);
		return request;
	}

	/**
	 * Get progress params.
	 */
	public static RequestParams videoProgressParams(RequestContext context, String userId, int watchState, int trainingId)
	{
		request = createRequest(context);
		// The id key carries userId, not a training id. A negative watchState omits videoSize, so
		// -1 sends only id and trainingId, while 0 or more also sends videoSize.
		request.put("id", userId);
		if (watchState >= 0)
		{
			request.put("videoSize", watchState);
		}
		request.put("trainingId", trainingId);
		return request;
	}

	/**
	 * Get training id params.
	 */
	public static RequestParams trainingIdParams(RequestContext context, String trainingId)
	{
		request = createRequest(context);
		request.put("trainingId", trainingId);

		return request;
	}

	/**
	 * Get page size params.
	 */
	public static RequestParams pageSizeParams(RequestContext context, int pageSize, int pageNumber)
	{
		request = createRequest(context);
		// Zero means unset for both values. Example: (0, 3) gives pageNumber 3 and the string
		// pageSize "100"; (20, 0) gives pageSize 20 and no pageNumber; (0, 0) gives only pageSize
		// "100".
		if (pageSize != 0)
		{
			request.put("pageSize", pageSize);
		}
		if (pageNumber != 0)
		{
			request.put("pageNumber", pageNumber);
		}
		// Together with the first branch, this guarantees that a pageSize key is always present.
		// The default is the String "100", matching defaultPageSizeParams, not an int.
		if (pageSize == 0)
		{
			request.put("pageSize", "100");
		}
		return request;
	}

	/**
	 * Get training id params.
	 */
	public static RequestParams trainingIdOnlyParams(RequestContext context, String trainingId)
	{
		request = createRequest(context);
		request.put("trainingId", trainingId);
		return request;
	}

	/**
	 * Get creator params.
	 */
	public static RequestParams creatorParams(RequestContext context)
	{
		request = createRequest(context);
		request.put("isCreator", "1");
		return request;
	}

	/**
	 * Get nav train by enterpriseId params.
	 */
	public static RequestParams navEnterpriseParams(RequestContext context, String navId, String enterpriseId)
	{
		request = createRequest(context);
		request.put("navId", navId);
		request.put("enterpriseId", enterpriseId);
		// Paging here uses dotted pageInfo. keys and is pinned to page 1 with 30 items. Callers
		// cannot ask for other pages through this builder.
		request.put("pageInfo.pageNumber", 1);
		request.put("pageInfo.pageSize", 30);
		return request;
	}

	/**
	 * Get empty params.
	 */
	public static RequestParams emptyParams(RequestContext context)
	{
		request = createRequest(context);
		return request;
	}

	/**
	 * Get default page size params.
	 */
	public static RequestParams defaultPageSizeParams(RequestContext context)
	{
		request = createRequest(context);
		request.put("pageSize", "100");
		return request;
	}

	/**
	 * Get empty params.
	 */
	public static RequestParams noParams(RequestContext context)
	{
		request = createRequest(context);
		return request;
	}

	/**
	 * Get training id params.
	 */
	public static RequestParams trainingIdAltParams(RequestContext context, String trainingId)
	{
		request = createRequest(context);
		request.put("trainingId", trainingId);
		return request;
	}

	/**
	 * Get nav id params.
	 */
	public static RequestParams navIdParams(RequestContext context, String navId)
	{
		request = createRequest(context);
		request.put("navId", navId);
		return request;
	}

	/**
	 * Get nav train params.
	 */
	public static RequestParams navPageParams(RequestContext context, String navId, int pageNum)
	{
		request = createRequest(context);
		request.put("navId", navId);
		// navPageParams and labelPageParams fix pageSize at 10 and take only the page number. Only
		// the id and pageNum vary between calls.
		request.put("pageSize", 10);
		request.put("pageNumber", pageNum);
		return request;
	}

	/**
	 * Get label id params.
	 */
	public static RequestParams labelIdParams(RequestContext context, String labelId)
	{
		request = createRequest(context);
		request.put("labelId", labelId);
		return request;
	}

	/**
	 * Get label page params.
	 */
	public static RequestParams labelPageParams(RequestContext context, String labelId, int pageNum)
	{
		request = createRequest(context);
		request.put("labelId", labelId);
		request.put("pageSize", 10);
		request.put("pageNumber", pageNum);
		return request;
	}

	/**
	 * Get msg id params.
	 */
	public static RequestParams msgIdParams(RequestContext context, String msgId)
	{
		request = createRequest(context);
		request.put("msgId", msgId);
		return request;
	}

	/**
	 * Get empty params.
	 */
	public static RequestParams emptyParamsAlt(RequestContext context)
	{
		request = createRequest(context);
		return request;
	}

	/**
	 * Get paged train params.
	 */
	public static RequestParams pagedTrainingParams(RequestContext context, int pageNumber, int pageSize, String trainingId)
	{
		request = createRequest(context);
		// Unlike the fixed-size builders, both pageNumber and pageSize come from the caller and
		// are sent even when zero.
		request.put("pageNumber", pageNumber);
		request.put("pageSize", pageSize);
		request.put("trainingId", trainingId);
		return request;
	}

	/**
	 * Get train id params.
	 */
	public static RequestParams trainingIdHParams(RequestContext context, String trainingId)
	{
		request = createRequest(context);
		request.put("trainingId", trainingId);
		return request;
	}

	/**
	 * 培训章节参数
	 */
	public static RequestParams trainingChapterParams(RequestContext context, int trainingId, int chapterId)
	{
		request = createRequest(context);
		// Both ids are sent as ints. For example, trainingChapterParams(ctx, 5, 2) yields
		// trainingId=5 and chapterId=2 on top of the fields from createRequest.
		request.put("trainingId", trainingId);
		request.put("chapterId", chapterId);
		return request;
	}



}

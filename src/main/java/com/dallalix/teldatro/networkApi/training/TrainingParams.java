package com.dallalix.teldatro.networkApi.training;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParams;

/**
 * Builds request parameters for the TrainingApi calls. Every builder starts again from
 * createRequest(context).
 */
public class TrainingParams extends BaseParams
{

	/**
	 * Get tecent tls signatrue params.
	 */
	public static q userSignParams(f_2 context, String username, String AppId)
	{
		// Each builder assigns a new object to the shared request field and returns it. Callers
		// should keep the return value rather than read the field later.
		request = createRequest(context);
		request.a("userName", username);
		request.a("sdkAppId", AppId);
		return request;
	}

	/**
	 * Get base params.
	 */
	public static q baseParams(f_2 context)
	{
		request = createRequest(context);
		return request;
	}

	/**
	 * Get id params.
	 */
	public static q idParams(f_2 context, String trainingId)
	{
		request = createRequest(context);
		request.a("id", trainingId);
		return request;
	}

	/**
	 * Get training id params.
	 */
	public static q trainingIdIntParams(f_2 context, int trainingId)
	{
		request = createRequest(context);
		request.a("trainingId", trainingId);
		return request;
	}

	/**
	 * Get progress params.
	 */
	public static q videoProgressParams(f_2 context, String userId, int watchState, int trainingId)
	{
		request = createRequest(context);
		// The value sent under "id" is the userId argument.
		request.a("id", userId);
		// A negative watchState means no progress value is sent. Zero counts as a valid position
		// and is sent.
		if (watchState >= 0)
		{
			request.a("videoSize", watchState);
		}
		request.a("trainingId", trainingId);
		return request;
	}

	/**
	 * Get training id params.
	 */
	public static q trainingIdParams(f_2 context, String trainingId)
	{
		request = createRequest(context);
		request.a("trainingId", trainingId);

		return request;
	}

	/**
	 * Get page size params.
	 */
	public static q pageSizeParams(f_2 context, int pageSize, int pageNumber)
	{
		request = createRequest(context);
		if (pageSize != 0)
		{
			request.a("pageSize", pageSize);
		}
		if (pageNumber != 0)
		{
			request.a("pageNumber", pageNumber);
		}
		request.a("pageSize", "100");
		return request;
	}

	/**
	 * Get training id params.
	 */
	public static q trainingIdOnlyParams(f_2 context, String trainingId)
	{
		request = createRequest(context);
		request.a("trainingId", trainingId);
		return request;
	}

	/**
	 * Get creator params.
	 */
	public static q creatorParams(f_2 context)
	{
		request = createRequest(context);
		// isCreator is sent as the string "1" rather than as an int.
		request.a("isCreator", "1");
		return request;
	}

	/**
	 * Get nav train by enterpriseId params.
	 */
	public static q navEnterpriseParams(f_2 context, String navId, String enterpriseId)
	{
		request = createRequest(context);
		request.a("navId", navId);
		request.a("enterpriseId", enterpriseId);
		// Paging is fixed at the first page of 30 items, under the dotted "pageInfo." keys rather
		// than the plain pageSize and pageNumber.
		request.a("pageInfo.pageNumber", 1);
		request.a("pageInfo.pageSize", 30);
		return request;
	}

	/**
	 * Get empty params.
	 */
	public static q emptyParams(f_2 context)
	{
		request = createRequest(context);
		return request;
	}

	/**
	 * Get default page size params.
	 */
	public static q defaultPageSizeParams(f_2 context)
	{
		request = createRequest(context);
		// The page size is sent as the string "100", not as an int.
		request.a("pageSize", "100");
		return request;
	}

	/**
	 * Get empty params.
	 */
	public static q noParams(f_2 context)
	{
		request = createRequest(context);
		return request;
	}

	/**
	 * Get training id params.
	 */
	public static q trainingIdAltParams(f_2 context, String trainingId)
	{
		request = createRequest(context);
		request.a("trainingId", trainingId);
		return request;
	}

	/**
	 * Get nav id params.
	 */
	public static q navIdParams(f_2 context, String navId)
	{
		request = createRequest(context);
		request.a("navId", navId);
		return request;
	}

	/**
	 * Get nav train params.
	 */
	public static q navPageParams(f_2 context, String navId, int pageNum)
	{
		request = createRequest(context);
		request.a("navId", navId);
		// The page size is fixed at 10. Only the page number varies, starting from the caller's
		// pageNum.
		request.a("pageSize", 10);
		request.a("pageNumber", pageNum);
		return request;
	}

	/**
	 * Get label id params.
	 */
	public static q labelIdParams(f_2 context, String labelId)
	{
		request = createRequest(context);
		request.a("labelId", labelId);
		return request;
	}

	/**
	 * Get label page params.
	 */
	public static q labelPageParams(f_2 context, String labelId, int pageNum)
	{
		request = createRequest(context);
		request.a("labelId", labelId);
		// This uses the same fixed page of 10 as navPageParams, but keyed by label.
		request.a("pageSize", 10);
		request.a("pageNumber", pageNum);
		return request;
	}

	/**
	 * Get msg id params.
	 */
	public static q msgIdParams(f_2 context, String msgId)
	{
		request = createRequest(context);
		request.a("msgId", msgId);
		return request;
	}

	/**
	 * Get empty params.
	 */
	public static q emptyParamsAlt(f_2 context)
	{
		request = createRequest(context);
		return request;
	}

	/**
	 * Get paged train params.
	 */
	public static q pagedTrainingParams(f_2 context, int pageNumber, int pageSize, String trainingId)
	{
		request = createRequest(context);
		// Unlike navPageParams, both the page number and the page size come from the caller here.
		request.a("pageNumber", pageNumber);
		request.a("pageSize", pageSize);
		request.a("trainingId", trainingId);
		return request;
	}

	/**
	 * Get train id params.
	 */
	public static q trainingIdHParams(f_2 context, String trainingId)
	{
		request = createRequest(context);
		request.a("trainingId", trainingId);
		return request;
	}

	/**
	 * 培训章节参数
	 */
	public static q trainingChapterParams(f_2 context, int trainingId, int chapterId)
	{
		request = createRequest(context);
		// Both ids are sent as ints. Other builders send trainingId as a String.
		request.a("trainingId", trainingId);
		request.a("chapterId", chapterId);
		return request;
	}



}

/*
 * Builds the request for ApplyApi.getApplyUsers from the current user's token and the given model
 * id.
 */
package com.dallalix.teldatro.networkApi.apply;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.session.SessionHelper;

public class ApplyParams extends BaseParamsBuilder {

	public static RequestParams buildApplyParams(RequestContext context,int modelId) {
		request=createRequest(context);
		request.put("token",SessionHelper.getCurrentUser().getToken());
		// The modelId argument is sent under the key applyType.
		request.put("applyType",modelId);
		return request;
	}

}

package com.dallalix.teldatro.networkApi.apply;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParams;
import com.dallalix.teldatro.session.SessionHelper;

public class ApplyParams extends BaseParams {

	public static q buildApplyParams(f_2 context,int modelId) {
		request=createRequest(context);
		// Requires a logged-in user. modelId is sent under the key applyType.
		request.a("token",SessionHelper.getCurrentUser().getToken());
		request.a("applyType",modelId);
		return request;
	}

}

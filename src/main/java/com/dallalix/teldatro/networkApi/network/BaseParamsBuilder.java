/*
 * Shared start for request parameters: createRequest makes a RequestParams for the given context
 * and puts the session token in it.
 */
package com.dallalix.teldatro.networkApi.network;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.session.SessionHelper;

public class BaseParamsBuilder {
    /**
     * Static, so every subclass and every call share it; each createRequest replaces it.
     */
    protected static RequestParams request;
    protected static RequestParams params;
    protected static RequestParams requestParams;

    public BaseParamsBuilder() {

    }

    public static RequestParams createRequest( RequestContext requestContext) {
        request = new RequestParams(requestContext);
        request.put("token", SessionHelper.getToken());
        return request;
    }
}

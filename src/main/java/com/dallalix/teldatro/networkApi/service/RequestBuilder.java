/*
 * Offers one builder that returns createRequest(requestContext) with no extra keys, after storing
 * it in the inherited static request field.
 */
package com.dallalix.teldatro.networkApi.service;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

public class RequestBuilder extends BaseParamsBuilder {

    public static RequestParams buildBaseParams(RequestContext requestContext) {
        request = createRequest(requestContext);
        return request;
    }
}

package com.dallalix.teldatro.networkApi.service;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

/**
 * Produces only the fields createRequest adds; it shares the static request field with every other
 * builder.
 */
public class RequestBuilder extends BaseParamsBuilder {

    public static q buildBaseParams(f_2 requestContext) {
        request = createRequest(requestContext);
        return request;
    }
}

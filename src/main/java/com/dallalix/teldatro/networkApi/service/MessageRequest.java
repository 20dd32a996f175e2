package com.dallalix.teldatro.networkApi.service;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

public class MessageRequest extends BaseParamsBuilder {

    /**
     * ids is added first; the order of the fields does not change what they mean.
     */
    public static q buildSendParams(f_2 requestContext, String content, String tsGroupId, String messageId, String ids) {
        request = createRequest(requestContext);
        request.a("ids", ids);
        request.a("content", content);
        request.a("tsGroupId", tsGroupId);
        request.a("messageId", messageId);
        return request;
    }

    public static q buildIdsParams(f_2 requestContext, String ids) {
        request = createRequest(requestContext);
        request.a("ids", ids);
        return request;
    }

    public static q buildGroupParams(f_2 requestContext, String tsGroupId) {
        request = createRequest(requestContext);
        request.a("tsGroupId", tsGroupId);
        return request;
    }

}

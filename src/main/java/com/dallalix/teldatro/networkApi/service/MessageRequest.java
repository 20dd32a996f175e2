/*
 * Builds params for message calls: sending (ids, content, group id and message id), a bare id
 * list, or a group id. Each starts from createRequest(requestContext), assigned to the inherited
 * static request field, and then adds its keys as given.
 */
package com.dallalix.teldatro.networkApi.service;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

public class MessageRequest extends BaseParamsBuilder {

    public static RequestParams buildSendParams(RequestContext requestContext, String content, String tsGroupId, String messageId, String ids) {
        request = createRequest(requestContext);
        request.put("ids", ids);
        request.put("content", content);
        request.put("tsGroupId", tsGroupId);
        request.put("messageId", messageId);
        return request;
    }

    public static RequestParams buildIdsParams(RequestContext requestContext, String ids) {
        request = createRequest(requestContext);
        request.put("ids", ids);
        return request;
    }

    public static RequestParams buildGroupParams(RequestContext requestContext, String tsGroupId) {
        request = createRequest(requestContext);
        request.put("tsGroupId", tsGroupId);
        return request;
    }

}

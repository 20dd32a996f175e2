/*
 * Static factories build handover request parameters on top of createRequest from
 * BaseParamsBuilder. Each one stores the new object in the inherited static request field and
 * returns that same object.
 */
package com.dallalix.teldatro.networkApi.handover;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

/**
 * 
 * @Description : 交接班请求参数构造器
 */
public class HandoverRequestBuilder extends BaseParamsBuilder {
    
    public static RequestParams buildBaseParams(RequestContext context) {
        request = createRequest(context);
        return request;
    }
    
    public static RequestParams buildIdParams(RequestContext context, int handoverBookId) {
        request = createRequest(context);
        // The handover book id is the only key added beyond the base request.
        request.put("handoverBookId", handoverBookId);
        return request;
    }

    public static RequestParams buildSearchParams(RequestContext context,int userId,
                                                  String startDate, String endDate) {
        request = createRequest(context);
        // A userId of -1 means no user filter: with -1 only startDate and endDate are sent, while
        // 42 also adds the userId key.
        if (userId != -1) {
            request.put("userId", userId);
        }
        request.put("startDate", startDate);
        request.put("endDate", endDate);
        return request;
    }

    public static RequestParams buildReportParams(RequestContext context) {
        request = createRequest(context);
        return request;
    }
}

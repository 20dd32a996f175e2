/*
 * Static builders that turn screen values into RequestParams for ShopReportApi. Each one starts
 * from createRequest(context), stores the result in the inherited static request field, adds its
 * keys and returns that object.
 */
package com.dallalix.teldatro.module.shopreport.api;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

public class ShopReportParams extends BaseParamsBuilder {

    public static RequestParams buildListParams(RequestContext context, int paperType, int index, int num) {
        request = createRequest(context);
        request.put("index", index);
        request.put("num", num);
        request.put("paperType", paperType);
        return request;
    }

    public static RequestParams buildPaperIdParams(RequestContext context, String paperId) {
        request = createRequest(context);
        // When StringUtils.isEmpty reports the id as empty, the paperId key is left out completely
        // rather than sent blank.
        if (!StringUtils.isEmpty(paperId))request.put("paperId", paperId);
        return request;
    }

    public static RequestParams buildDetailsParams(RequestContext context, String details) {
        request = createRequest(context);
        // The same empty check applies here, and the value goes under the details key.
        if (!StringUtils.isEmpty(details))request.put("details", details);
        return request;
    }

}

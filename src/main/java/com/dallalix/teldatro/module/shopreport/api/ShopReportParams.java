package com.dallalix.teldatro.module.shopreport.api;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

/**
 * Builders share the inherited static request field, so each call overwrites it; build and use one
 * request before starting the next.
 */
public class ShopReportParams extends BaseParamsBuilder {

    /**
     * Paging values are sent exactly as given; no range check is applied here.
     */
    public static q buildListParams(f_2 context, int paperType, int index, int num) {
        request = createRequest(context);
        request.a("index", index);
        request.a("num", num);
        request.a("paperType", paperType);
        return request;
    }

    public static q buildPaperIdParams(f_2 context, String paperId) {
        request = createRequest(context);
        // An empty or null paperId leaves the key out entirely rather than sending an empty value.
        if (!StringUtils.isEmpty(paperId))request.a("paperId", paperId);
        return request;
    }

    public static q buildDetailsParams(f_2 context, String details) {
        request = createRequest(context);
        // Same rule as paperId: empty details are omitted from the request.
        if (!StringUtils.isEmpty(details))request.a("details", details);
        return request;
    }

}

/*
 * Builds the parameter sets for the CRM calls. Each builder starts from createRequest with the
 * caller's context, stores the result in the inherited static request field, and adds only the
 * keys that call needs.
 */
package com.dallalix.teldatro.module.crm.api;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

public class CrmRequestParams extends BaseParamsBuilder {
    public static RequestParams buildTicketParams(RequestContext context) {
        // The ticket, privileges and areas builders add nothing beyond the base request.
        request = createRequest(context);
        return request;
    }

    public static RequestParams buildUserPrivilegesParams(RequestContext context) {
        request = createRequest(context);
        return request;
    }

    public static RequestParams buildSalesDetailParams(RequestContext context,String userCode,String year) {
        request = createRequest(context);
        // usercode is sent only when non-empty, while year is always put, even when empty or null.
        if(!StringUtils.isEmpty(userCode)){
            request.put("usercode", userCode);
        }
        request.put("year",year);
        return request;
    }
    public static RequestParams buildAreasParams(RequestContext context) {
        request = createRequest(context);
        return request;
    }

    public static RequestParams buildSalesListParams(RequestContext context,int pageNumber,int pageSize,String year,String month,String area) {
        request = createRequest(context);

        // Paging values are always sent; year, month and area are left out when empty, so an empty
        // area means no area filter.
        request.put("pageNumber",pageNumber);
        request.put("pageSize",pageSize);

        if(!StringUtils.isEmpty(year)){
            request.put("year",year);
        }
        if(!StringUtils.isEmpty(month)){
            request.put("month",month);
        }
        if(!StringUtils.isEmpty(area)){
            request.put("area",area);
        }
        return request;
    }

}

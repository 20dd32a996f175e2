/*
 * Builds the RequestParams for the ticket endpoints in TicketApi; each static builder refills the
 * shared inherited request through createRequest and returns it. In the list and search builders,
 * optional string filters are added only when not blank, while the paging and index values are
 * always sent. Integer arguments are unboxed with intValue, so passing null for any of them throws
 * a NullPointerException before a request is returned.
 */
package com.dallalix.teldatro.networkApi.ticket;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

/**
 * 工单模块接口参数封装
 */
public class TicketParams extends BaseParamsBuilder {

    /**
     * 获取一种或多种状态下工单列表Params
     */
    public static RequestParams buildTicketListParams(RequestContext context, int pageNumber, int pageSize
    		, String listNums, String organizeId, String list) {
        request=createRequest(context);
        request.put("pageSize",pageSize);
        request.put("pageNumber",pageNumber);
        /**
         * 查询的工单单集合
         */
        if(!StringUtils.isBlank(listNums)){
        	// listNums is trimmed before it is sent, so surrounding whitespace never reaches the
        	// request; the other filters are sent as given.
        	request.put("listNum",listNums.trim());
        }
        /**
         * 查询的起始时间
         */
        if(!StringUtils.isBlank(organizeId)){
        	request.put("time",organizeId);
        }
        /**
         * 查询的id
         */
        if(!StringUtils.isBlank(list)){
        	request.put("id",list);
        }
        return request;
    }

    /**
     * 基础请求参数
     */
    public static RequestParams buildBaseParams(RequestContext context) {
        request=createRequest(context);

        return request;
    }
    
    /**
     * 获取多个工单详情params
     */
    public static RequestParams buildListIdParams(RequestContext context, Integer listId) {
        request=createRequest(context);
        request.put("listId", listId.intValue());
        return request;
    }
    /**
     * 获取单个工单详情Params
     */
    public static RequestParams buildIdParams(RequestContext context, Integer planId) {
        request=createRequest(context);
        // The planId argument is sent under the key id.
        request.put("id",planId.intValue());
        return request;
    }

    /**
     * 工单搜索
     */
    public static RequestParams buildSearchParams(RequestContext context, String keyword, Integer index, Integer num,String organizeId,String endTime) {
        request=createRequest(context);
        if(!StringUtils.isBlank(keyword)){
        	request.put("keyword", keyword);
        }
        if(!StringUtils.isBlank(organizeId)){
        	request.put("organizeId", organizeId);
        }
        // index and num are always sent, unlike the blank-checked strings around them. For
        // example, keyword "  " with index 0, num 20 and the other strings blank sends only index
        // and num.
        request.put("index", index.intValue());
        request.put("num", num.intValue());
        if(!StringUtils.isBlank(endTime)){
        	request.put("endTime", endTime);
        }
        return request;
    }

}

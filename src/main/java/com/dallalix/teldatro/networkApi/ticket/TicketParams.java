package com.dallalix.teldatro.networkApi.ticket;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParams;
import com.dallalix.teldatro.util.StringUtils;

/**
 * 工单模块接口参数封装
 */
public class TicketParams extends BaseParams {

    /**
     * 获取一种或多种状态下工单列表Params
     */
    public static q buildTicketListParams(f_2 context, int pageNumber, int pageSize
    		, String listNums, String organizeId, String list) {
        request=createRequest(context);
        request.a("pageSize",pageSize);
        request.a("pageNumber",pageNumber);
        /**
         * 查询的工单单集合
         */
        if(!StringUtils.isBlank(listNums)){
        	// Only listNums is trimmed; the other values are sent as given.
        	request.a("listNum",listNums.trim());
        }
        /**
         * 查询的起始时间
         */
        if(!StringUtils.isBlank(organizeId)){
        	// The organizeId argument is sent under the key time.
        	request.a("time",organizeId);
        }
        /**
         * 查询的id
         */
        if(!StringUtils.isBlank(list)){
        	// The list argument is sent under the key id.
        	request.a("id",list);
        }
        return request;
    }

    /**
     * 基础请求参数
     */
    public static q buildBaseParams(f_2 context) {
        request=createRequest(context);

        return request;
    }
    
    /**
     * 获取多个工单详情params
     */
    public static q buildListIdParams(f_2 context, Integer listId) {
        request=createRequest(context);
        // Calling intValue unboxes the Integer, so a null listId throws NullPointerException.
        request.a("listId", listId.intValue());
        return request;
    }
    /**
     * 获取单个工单详情Params
     */
    public static q buildIdParams(f_2 context, Integer planId) {
        request=createRequest(context);
        request.a("id",planId.intValue());
        return request;
    }

    /**
     * 工单搜索
     */
    public static q buildSearchParams(f_2 context, String keyword, Integer index, Integer num,String organizeId,String endTime) {
        request=createRequest(context);
        if(!StringUtils.isBlank(keyword)){
        	request.a("keyword", keyword);
        }
        if(!StringUtils.isBlank(organizeId)){
        	request.a("organizeId", organizeId);
        }
        // A null index or num throws when unboxed; these two values are always sent.
        request.a("index", index.intValue());
        request.a("num", num.intValue());
        if(!StringUtils.isBlank(endTime)){
        	request.a("endTime", endTime);
        }
        return request;
    }

}

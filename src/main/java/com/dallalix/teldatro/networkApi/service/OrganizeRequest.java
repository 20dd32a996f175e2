/*
 * Builds RequestParams for the organisation and device-tree endpoints; each method refreshes the
 * inherited static request with createRequest and then adds its keys. The organisation-id helpers
 * differ in how they treat an "O_" prefix. pagedDeviceNodes turns a page number into a start
 * offset.
 */
package com.dallalix.teldatro.networkApi.service;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

public class OrganizeRequest extends BaseParamsBuilder{

    public static RequestParams organizeDevices(RequestContext context, int pageIndex){
        request = createRequest(context);
        // pageIndex is sent as containDevice, not as a paging value.
        request.put("containDevice", pageIndex);
        return request;
    }

    public static RequestParams organizeDeviceList(RequestContext context,String organizeId,int pageIndex,int pageSize){
        request = createRequest(context);
        // pageIndex goes out as isAddDevNode and pageSize as showType; id is added only when
        // organizeId is non-empty.
        request.put("isAddDevNode",pageIndex);
        request.put("showType",pageSize);
        if(!StringUtils.isEmpty(organizeId)){
            request.put("id",organizeId);
        }
        return request;
    }

    public static RequestParams departmentNodes(RequestContext context, String parentId){
        request = createRequest(context);
        request.put("depId", parentId);
        return request;
    }

    /**
     * 根据组织id 获取详情
     */
    public static RequestParams organizeDetail(RequestContext context, int organizeId){
        request = createRequest(context);
        request.put("id", organizeId);
        return request;
    }

    /**
     * 根据组织id查看详情
     * @param organizeId    带 "O_" 前缀的组织id
     */
    public static RequestParams organizeInfo(RequestContext context, String organizeId){
        request = createRequest(context);
        if(null != organizeId)
            request.put("organizeId", organizeId.replace("O_",""));
        return request;
    }

    /**
     * The favourite shops of an organization ("O_" prefix dropped, as in organizeInfo).
     */
    public static RequestParams favorShops(RequestContext context, String organizeId){
        return organizeInfo(context, organizeId);
    }

    public static RequestParams pagedDeviceNodes(RequestContext context, int number, int LimitSize,
                                                 String id, int privilegeId){

        // number is a zero-based page: number 2 with LimitSize 20 gives index 40, the offset of
        // the first item; the product can overflow int for very large inputs.
        int startPage = number * LimitSize;
        request = createRequest(context);
        request.put("index", startPage);
        request.put("num", LimitSize);
        request.put("hasPrivilege", privilegeId);
        if(!StringUtils.isEmpty(id)){
            request.put("id", id);
        }

        return request;
    }

    public static RequestParams organizeDetailByPrefix(RequestContext context, String organizeId){
        request = createRequest(context);
        if(null != organizeId && !StringUtils.isEmpty(organizeId)){
            // Unlike organizeInfo, an id without a leading "O_" adds no organizeId at all, so "12"
            // yields only the base params.
            if(organizeId.startsWith("O_"))
                request.put("organizeId", organizeId.replace("O_",""));
        }
        return request;
    }

    /**
     * FLAG_OFF, TYPE_ALL and STATUS_NONE all equal 0, so a stored 0 cannot be told apart without
     * knowing which kind of field it came from.
     */
    public static class OrganizeConstants{
        public static final int FLAG_OFF = 0;

        public static final int TYPE_ALL = 0;

        public static final int TYPE_STORE = 3;

        public static final int STATUS_NONE = 0;

        public static final int STATUS_ENABLED = 1;

        public static final int TYPE_ORGANIZE = 5;
    }
}

/*
 * Static builders that turn search, save, list and department-lookup inputs into RequestParams for
 * the shop requests. Each one starts from createRequest with the caller's RequestContext and
 * stores the result in the params field it inherits. It then adds its own keys and returns that
 * same object. The save builder flattens a Department into "shop."-prefixed keys plus "userids".
 * The list builder adds its string filters only when they hold a value.
 */
package com.dallalix.teldatro.module.shop.api;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.Department;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

public class ShopParams extends BaseParamsBuilder {
    /**
     * 搜索
     * @param requestContext
     * @param searchType
     * @param kw
     * @param page
     * @param pageSize
     */
    public static RequestParams buildSearchParams(RequestContext requestContext, int searchType, String kw, int page, int pageSize) {
        // The page argument is sent as "num" and pageSize as "index". The keyword goes under
        // "name" as given, with no empty check.
        params = createRequest(requestContext);
        params.put("searchType", searchType);
        params.put("name", kw);
        params.put("num", page);
        params.put("index", pageSize);
        return params;
    }

    /**
     * Every wrapper getter except getId and getIpcCountLimit (a shop without a device limit is
     * sent without one) is unboxed without a null check, so a Department missing any of them
     * throws NullPointerException here.
     */
    public static RequestParams buildSaveParams(RequestContext requestContext, Department department) {
        params = createRequest(requestContext);
        // 部门 Id
        if (department.getId() != null) {
            // Added only when present, so a Department without an id is sent with no shop.id key
            // at all.
            params.put("shop.id", department.getId().intValue());
        }

        params.put("shop.organizeId", department.getOrganizeId().intValue());
        params.put("shop.shopId", department.getShopId());
        params.put("shop.address", department.getAddress());
        params.put("shop.bandWidth", department.getBandWidth().intValue());
        params.put("shop.startWorkTime", department.getStartWorkTime());
        params.put("shop.endWorkTime", department.getEndWorkTime());
        params.put("shop.location", department.getLocation());
        params.put("shop.name", department.getName());
        params.put("shop.storeArea", department.getStoreArea().doubleValue());
        params.put("shop.group_id", department.getGroup_id().intValue());
        // The contactor value goes under the top-level key userids, not under the shop. prefix
        // like the rest.
        params.put("userids", department.getContactor());
        if (department.getIpcCountLimit() != null) {
            params.put("shop.ipcCountLimit", department.getIpcCountLimit().intValue());
        }
        params.put("shop.salespersonNum", department.getSalespersonNum());
        params.put("shop.longitude", department.getLongitude().doubleValue());
        params.put("shop.latitude", department.getLatitude().doubleValue());

        return params;
    }

    public static RequestParams buildShopListParams(RequestContext requestContext,
                                        int pageNum,
                                        int pageSize,
                                        String enterpriseId,
                                        String deptName,
                                        String nodeIds,
                                        String tagId) {
        // pageNum and pageSize are always sent. Each string filter is skipped when
        // StringUtils.isEmpty reports it empty.
        params = createRequest(requestContext);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        if (!StringUtils.isEmpty(enterpriseId)) {
            params.put("enterpriseId", enterpriseId);
        }
        if (!StringUtils.isEmpty(deptName)) {
            params.put("deptName", deptName);
        }
        if (!StringUtils.isEmpty(nodeIds)) {
            params.put("nodeIds", nodeIds);
        }
        // A tagId of "-1" is treated like no tag and left out. For example, "-1" adds nothing,
        // while "7" adds tagId=7.
        if (!StringUtils.isEmpty(tagId) && !tagId.equals(String.valueOf(-1))) {
            params.put("tagId", tagId);
        }

        return params;
    }

    public static RequestParams buildDepartmentParams(RequestContext requestContext, int depId) {
        params = createRequest(requestContext);
        params.put("depId", depId);
        return params;
    }
}

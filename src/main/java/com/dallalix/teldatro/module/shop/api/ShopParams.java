package com.dallalix.teldatro.module.shop.api;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.model.Department;
import com.dallalix.teldatro.networkApi.network.BaseParams;
import com.dallalix.teldatro.util.StringUtils;

/**
 * Each builder assigns the shared static params field before filling it, so two builds running at
 * once could mix their entries.
 */
public class ShopParams extends BaseParams {
    /**
     * 搜索
     * @param requestContext
     * @param searchType
     * @param kw
     * @param page
     * @param pageSize
     */
    public static q buildSearchParams(f_2 requestContext, int searchType, String kw, int page, int pageSize) {
        params = createRequest(requestContext);
        params.a("searchType", searchType);
        // The keyword goes out as "name", the page as "num" and the page size as "index".
        params.a("name", kw);
        params.a("num", page);
        params.a("index", pageSize);
        return params;
    }

    /**
     * Every wrapper getter except getId is unboxed without a null check, so a Department missing
     * any of them throws NullPointerException here.
     */
    public static q buildSaveParams(f_2 requestContext, Department department) {
        params = createRequest(requestContext);
        // 部门 Id
        if (department.getId() != null) {
            params.a("shop.id", department.getId().intValue());
        }

        params.a("shop.organizeId", department.getOrganizeId().intValue());
        params.a("shop.shopId", department.getShopId());
        params.a("shop.address", department.getAddress());
        params.a("shop.bandWidth", department.getBandWidth().intValue());
        params.a("shop.startWorkTime", department.getStartWorkTime());
        params.a("shop.endWorkTime", department.getEndWorkTime());
        params.a("shop.location", department.getLocation());
        params.a("shop.name", department.getName());
        params.a("shop.storeArea", department.getStoreArea().doubleValue());
        params.a("shop.group_id", department.getGroup_id().intValue());
        // The contactor value is sent under the top-level key "userids", not under "shop.".
        params.a("userids", department.getContactor());
        params.a("shop.ipcCountLimit", department.getIpcCountLimit().intValue());
        params.a("shop.salespersonNum", department.getSalespersonNum());
        params.a("shop.longitude", department.getLongitude().doubleValue());
        params.a("shop.latitude", department.getLatitude().doubleValue());

        return params;
    }

    public static q buildShopListParams(f_2 requestContext,
                                        int pageNum,
                                        int pageSize,
                                        String enterpriseId,
                                        String deptName,
                                        String nodeIds,
                                        String tagId) {
        params = createRequest(requestContext);
        params.a("pageNum", pageNum);
        params.a("pageSize", pageSize);

        // Null or empty filters are left out of the request instead of being sent as empty values.
        if (!StringUtils.isEmpty(enterpriseId)) {
            params.a("enterpriseId", enterpriseId);
        }
        if (!StringUtils.isEmpty(deptName)) {
            params.a("deptName", deptName);
        }
        if (!StringUtils.isEmpty(nodeIds)) {
            params.a("nodeIds", nodeIds);
        }
        // A tagId of "-1" is also left out, so that value sends no tag filter.
        if (!StringUtils.isEmpty(tagId) && !tagId.equals(String.valueOf(-1))) {
            params.a("tagId", tagId);
        }

        return params;
    }

    public static q buildDepartmentParams(f_2 requestContext, int depId) {
        params = createRequest(requestContext);
        params.a("depId", depId);
        return params;
    }
}

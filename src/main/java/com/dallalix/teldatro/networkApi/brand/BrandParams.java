/*
 * Builds the paging requests for the brand queries. Each static builder resets the inherited
 * shared request through createRequest, adds pageSize and pageNumber, and in two builders one
 * filter id, then returns the same object.
 */
package com.dallalix.teldatro.networkApi.brand;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

/**
 * 品牌模块接口参数封装
 */
public class BrandParams extends BaseParamsBuilder {

    /**
     * 查询品牌分页列表
     */
    public static RequestParams buildBrandsPageParams(RequestContext context, int pageNumber, int pageSize) {
        request=createRequest(context);
        request.put("pageSize",pageSize);
        request.put("pageNumber",pageNumber);

      return request;
    }


    /**
     * 按品牌查询分页列表
     */
    public static RequestParams buildBrandsByIdParams(RequestContext context, int pageNumber, int pageSize,int brandId) {
        request=createRequest(context);
        // Adds brandId ahead of the same paging fields that buildBrandsPageParams sends.
        request.put("brandId",brandId);
        request.put("pageSize",pageSize);
        request.put("pageNumber",pageNumber);

        return request;
    }
    /**
     * 按问题查询分页列表
     */
    public static RequestParams buildProblemsParams(RequestContext context, int pageNumber, int pageSize,int problemId) {
        request=createRequest(context);
        // Same shape as buildBrandsByIdParams, with problemId as the filter key.
        request.put("problemId",problemId);
        request.put("pageSize",pageSize);
        request.put("pageNumber",pageNumber);

        return request;
    }


}

package com.dallalix.teldatro.networkApi.brand;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParams;

/**
 * 品牌模块接口参数封装
 */
public class BrandParams extends BaseParams {

    /**
     * 查询品牌分页列表
     */
    public static q buildBrandsPageParams(f_2 context, int pageNumber, int pageSize) {
        // Shares the static request field, so each call replaces the previous builder's result.
        request=createRequest(context);
        request.a("pageSize",pageSize);
        request.a("pageNumber",pageNumber);

      return request;
    }


    /**
     * 按品牌查询分页列表
     */
    public static q buildBrandsByIdParams(f_2 context, int pageNumber, int pageSize,int brandId) {
        request=createRequest(context);
        // The filter id goes in before the paging values; only brandId differs from
        // buildBrandsPageParams.
        request.a("brandId",brandId);
        request.a("pageSize",pageSize);
        request.a("pageNumber",pageNumber);

        return request;
    }
    /**
     * 按问题查询分页列表
     */
    public static q buildProblemsParams(f_2 context, int pageNumber, int pageSize,int problemId) {
        request=createRequest(context);
        request.a("problemId",problemId);
        request.a("pageSize",pageSize);
        request.a("pageNumber",pageNumber);

        return request;
    }


}

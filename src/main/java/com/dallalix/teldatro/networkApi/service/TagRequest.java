/*
 * Builds RequestParams for the tag endpoints by refreshing the inherited request. commonTagParams
 * sends enterpriseId under getCommonTag and always adds getNewTag 1. baseTagParams adds nothing
 * beyond what createRequest puts in.
 */
package com.dallalix.teldatro.networkApi.service;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

public class TagRequest extends BaseParamsBuilder{
    public static RequestParams commonTagParams(RequestContext context, int enterpriseId){
        request = createRequest(context);
        request.put("getCommonTag", enterpriseId);
        request.put("getNewTag", 1);
        return request;
    }

    public static RequestParams baseTagParams(RequestContext context){
        request = createRequest(context);
        return request;
    }

    public static RequestParams tagIdsParams(RequestContext context, String tagIds){
        request = createRequest(context);
        // tagIds is a single string, so joining several ids is up to the caller.
        request.put("tagIds", tagIds);
        return request;
    }
}

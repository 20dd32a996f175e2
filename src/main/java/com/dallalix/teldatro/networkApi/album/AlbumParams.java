/*
 * Builds the RequestParams objects that AlbumApi sends, with one static factory per album
 * endpoint. Every factory starts from createRequest(context), adds its fields to the inherited
 * static request and returns that same object. Because the field is shared, the returned object
 * should be handed to the API call before the next builder runs. Most builders read the current
 * user's token through SessionHelper.getCurrentUser() at build time, but the photo-list and
 * album-pictures builders add no token.
 */
package com.dallalix.teldatro.networkApi.album;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.StringUtils;

/**
 * 相册模块接口参数封装
 */
public class AlbumParams extends BaseParamsBuilder {

    /**
     * 获取相册中相片列表
     */
    public static RequestParams buildPhotoListParams(RequestContext context,String nodeIds,String presetNameId, String startTime, String endTime,
            int pageNumber, int pageSize) {
        // request is a shared static field in BaseParamsBuilder, so it is overwritten on every build call
        // and must be read before another builder runs.
        request = createRequest(context);
        // Each filter is optional, and an empty string is left out of the request rather than sent
        // as a blank value. For example, nodeIds "" with presetNameId "7" and empty times sends
        // only presetNameId plus the two paging fields.
        if(!StringUtils.isEmpty((CharSequence) nodeIds))
        	 request.put("nodeIds", nodeIds);
        if(!StringUtils.isEmpty((CharSequence) presetNameId))
        	 request.put("presetNameId", presetNameId);
        if(!StringUtils.isEmpty((CharSequence) startTime))
        	 request.put("startTime", startTime);
        if(!StringUtils.isEmpty((CharSequence) endTime))
        	 request.put("endTime", endTime);
        
        // The paging fields are sent on every call, whatever the filters hold.
        request.put("pageNumber", pageNumber);
        request.put("pageSize", pageSize);
        return request;
    }

    /**
     * 获得相册列表
     */
    public static RequestParams buildAlbumListParams(RequestContext context,String shopId){
    	request=createRequest(context);
    	request.put("token",SessionHelper.getCurrentUser().getToken());
    	// The shopId argument is sent under the key enterpriseId.
    	request.put("enterpriseId",shopId);
    	return request;
    }

    /**
     * 编辑相册
     */
    public static RequestParams buildAlbumEditParams(RequestContext context, String enterpriseId, int albumId, String albumName) {
        request=createRequest(context);
        request.put("token",SessionHelper.getCurrentUser().getToken());
        request.put("enterpriseId",enterpriseId);
        request.put("albumId", albumId);
        request.put("albumName", albumName);

        return request;
    }

    /**
     * 删除相册
     */
    public static RequestParams buildAlbumDeleteParams(RequestContext context, int albumId) {
        request=createRequest(context);
        request.put("token",SessionHelper.getCurrentUser().getToken());
        request.put("albumId", albumId);
        return request;
    }

    /**
     * 获取相册中的图片
     * @param albumId	相册在服务器中的ID
     * @param pageNumber	页数
     * @param pageSize		页容量
     */
    public static RequestParams buildAlbumPicturesParams(RequestContext context, int albumId, int pageNumber, int pageSize){
    	request=createRequest(context);
        // No token is added for this endpoint, only the paging values and the album id.
        request.put("pageNumber", pageNumber);
        request.put("pageSize", pageSize);
        request.put("albumId", albumId);
        return request;        		
    }

    /**
     * 添加图片到相册
     * @param idList	图片在服务器中ID列表
     */
    public static RequestParams buildAddPicturesParams(RequestContext context, int albumId, String idList) {
    	request=createRequest(context);
		request.put("token",SessionHelper.getCurrentUser().getToken());
    	request.put("albumId", albumId);
    	// idList is passed through as one string, so the caller must already have joined the
    	// picture IDs before calling.
    	request.put("idList", idList);
		return request;
	}

    /**
     * 将图片从相册中移除
     */
    public static RequestParams buildRemovePicturesParams(RequestContext context, int albumId, String idList) {
    	// Sends the same fields as buildAddPicturesParams; only the endpoint that AlbumApi sends
    	// them to differs.
    	request=createRequest(context);
		request.put("token",SessionHelper.getCurrentUser().getToken());
    	request.put("albumId", albumId);
    	request.put("idList", idList);
		return request;
	}


}

package com.dallalix.teldatro.networkApi.album;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParams;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.StringUtils;

/**
 * 相册模块接口参数封装
 */
public class AlbumParams extends BaseParams {

    /**
     * 获取相册中相片列表
     */
    public static q buildPhotoListParams(f_2 context,String nodeIds,String presetNameId, String startTime, String endTime,
            int pageNumber, int pageSize) {
        // request is a shared static field in BaseParams, so it is overwritten on every build call
        // and must be read before another builder runs.
        request = createRequest(context);
        // Blank filters are left out entirely rather than sent empty, so the server sees only the
        // filters that were chosen.
        if(!StringUtils.isEmpty((CharSequence) nodeIds))
        	 request.a("nodeIds", nodeIds);
        if(!StringUtils.isEmpty((CharSequence) presetNameId))
        	 request.a("presetNameId", presetNameId);
        if(!StringUtils.isEmpty((CharSequence) startTime))
        	 request.a("startTime", startTime);
        if(!StringUtils.isEmpty((CharSequence) endTime))
        	 request.a("endTime", endTime);
        
        // Paging values are always sent, even when they are zero.
        request.a("pageNumber", pageNumber);
        request.a("pageSize", pageSize);
        return request;
    }

    /**
     * 获得相册列表
     */
    public static q buildAlbumListParams(f_2 context,String shopId){
    	request=createRequest(context);
    	// getCurrentUser is dereferenced directly, so a user must be logged in before this builder
    	// is called.
    	request.a("token",SessionHelper.getCurrentUser().getToken());
    	// The shop id is sent under the key enterpriseId.
    	request.a("enterpriseId",shopId);
    	return request;
    }

    /**
     * 编辑相册
     */
    public static q buildAlbumEditParams(f_2 context, String enterpriseId, int albumId, String albumName) {
        request=createRequest(context);
        request.a("token",SessionHelper.getCurrentUser().getToken());
        request.a("enterpriseId",enterpriseId);
        request.a("albumId", albumId);
        request.a("albumName", albumName);

        return request;
    }

    /**
     * 删除相册
     */
    public static q buildAlbumDeleteParams(f_2 context, int albumId) {
        request=createRequest(context);
        request.a("token",SessionHelper.getCurrentUser().getToken());
        request.a("albumId", albumId);
        return request;
    }

    /**
     * 获取相册中的图片
     * @param albumId	相册在服务器中的ID
     * @param pageNumber	页数
     * @param pageSize		页容量
     */
    public static q buildAlbumPicturesParams(f_2 context, int albumId, int pageNumber, int pageSize){
    	// Unlike the edit and delete builders, this one sends no token.
    	request=createRequest(context);
        request.a("pageNumber", pageNumber);
        request.a("pageSize", pageSize);
        request.a("albumId", albumId);
        return request;        		
    }

    /**
     * 添加图片到相册
     * @param idList	图片在服务器中ID列表
     */
    public static q buildAddPicturesParams(f_2 context, int albumId, String idList) {
    	request=createRequest(context);
		request.a("token",SessionHelper.getCurrentUser().getToken());
    	request.a("albumId", albumId);
    	// idList is passed as one string and is not split or checked here.
    	request.a("idList", idList);
		return request;
	}

    /**
     * 将图片从相册中移除
     */
    public static q buildRemovePicturesParams(f_2 context, int albumId, String idList) {
    	request=createRequest(context);
		request.a("token",SessionHelper.getCurrentUser().getToken());
    	request.a("albumId", albumId);
    	request.a("idList", idList);
		return request;
	}


}

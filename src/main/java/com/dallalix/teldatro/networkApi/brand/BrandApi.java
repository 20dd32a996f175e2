/*
 * Singleton wrapper for the brand endpoints: the paged brand list, paged brand problems and paged
 * problem images. Each query builds its URL from BaseApplication.getServerUrl() plus a brand/
 * path, then hands that URL, the params, an entity class and a LoadingCallback to the inherited
 * client. A static host string can be set and read separately from the singleton instance.
 */
package com.dallalix.teldatro.networkApi.brand;

import android.support.annotation.NonNull;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.BrandJsonModel;
import com.dallalix.teldatro.model.ProblemImageJsonModel;
import com.dallalix.teldatro.model.ProblemJsonModel;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

/**
 * 品牌接口类
 */
public class BrandApi extends BaseApi {


    /**
     * This value is process-wide, shared by every caller, and stays empty until setHost is called.
     */
    private static String host = "";

    public static void setHost(String newHost) {
        host = newHost;
    }

    /**
     * 获得主机信息
     * @return 获得主机信息
     */
    public static String getHost() {
        return host;
    }

    private BrandApi(){

	}

	private static volatile BrandApi instance=null;

	/**
	 * Uses the same volatile, double-checked lazy creation as the other API singletons.
	 */
	public static BrandApi getInstance(){
		if (instance==null){
			synchronized (BrandApi.class){
				if (instance==null)
					instance=new BrandApi();
			}
		}
		return instance;
	}





	/**
	 * 查询品牌信息列表（分页）
	 */
	public void queryBrands(RequestParams params, @NonNull LoadingCallback<BrandJsonModel> callback){
	client.request(BaseApplication.getServerUrl()+"brand/queryBrandsByPage", params, BrandJsonModel.class, callback);
	}

	/**
	 * 查询品牌问题列表分页
	 */
	public void queryBrandProblems(RequestParams params, @NonNull LoadingCallback<ProblemJsonModel> callback){
	client.request(BaseApplication.getServerUrl()+"brand/queryBrandProblemByPage", params, ProblemJsonModel.class, callback);
	}


	/**
	 * 查询品牌问题图片列表(分页)
	 */
	public void queryBrandProblemImages(RequestParams params, @NonNull LoadingCallback<ProblemImageJsonModel> callback){
	client.request(BaseApplication.getServerUrl()+"brand/queryBrandProblemsPicByPage", params, ProblemImageJsonModel.class, callback);
	}





}

/*
 * Wraps two customer-service message endpoints behind one lazily created shared instance. Each
 * method takes prebuilt RequestParams and a callback and forwards them, with a fixed path, to the
 * inherited client.
 */
package com.dallalix.teldatro.networkApi.customerservice;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.CustomerServiceEntity;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

public class CustomerServiceApi extends BaseApi
{
	
	private static volatile CustomerServiceApi instance = null;
	
	private CustomerServiceApi()
	{
	
	}
	
	/**
	 * Get instance.
	 */
	public static CustomerServiceApi getInstance()
	{
		// The lock is taken on every call, not only the first, so two threads cannot each build an
		// instance. After releaseInstance, the next call creates a fresh one.
		synchronized (CustomerServiceApi.class)
		{
			if (instance == null)
			{
				instance = new CustomerServiceApi();
			}
		}
		return instance;
	}
	
	/**
	 * Release instance.
	 */
	public static void releaseInstance()
	{
		instance = null;
	}
	
	/**
	 * 请求消息列表
	 */
	public void queryMessagesList(RequestParams requestParams , LoadingCallback<CustomerServiceEntity> callback){
		// The path is joined to the server URL and CustomerServiceEntity.class is passed along.
		// updateMessageBatch instead sends a bare relative path and passes no result class.
		client.request(BaseApplication.getServerUrl() + "im/queryMessagesList", requestParams, CustomerServiceEntity.class, callback);
	}
	
	/**
	 * 变更信息状态
	 */
	public void updateMessageBatch(RequestParams requestParams , CancelableDialogCallback<Object> callback){
		client.request("service/updateMessageBatch.action", requestParams, callback);
	}
	
}

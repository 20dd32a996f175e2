/*
 * Singleton wrapper for the apply-users endpoint. getInstance lazily creates one shared ApplyApi,
 * and getApplyUsers hands params to the client with GetApplyUsersEntity as the class to parse
 * into.
 */
package com.dallalix.teldatro.networkApi.apply;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.GetApplyUsersEntity;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;

public class ApplyApi extends BaseApi {


	private ApplyApi(){

	}

	private static volatile ApplyApi instance=null;

	public static ApplyApi getInstance(){
		// Uses double-checked locking. The volatile field makes an instance written inside the
		// lock visible to threads that read it outside the lock. The second null check stops two
		// threads that both passed the first check from each creating an instance.
		if (instance==null){
			synchronized (ApplyApi.class){
				if (instance==null)
					instance=new ApplyApi();
			}
		}
		return instance;
	}
	public static void clearInstance(){
        // After this call, the next getInstance builds a fresh instance, and code that still holds
        // the old reference keeps using it.
        instance=null;
    }

	public void getApplyUsers(RequestParams params, CancelableDialogCallback<GetApplyUsersEntity> callback) {
		client.sendParsedWithDialog("service/getApplyUsers.action",params,GetApplyUsersEntity.class,callback);
	}
}

/*
 * Groups the attendance endpoints behind a lazily created singleton: sign-in and sign-in updates,
 * the shake snapshot, attendance statistics, nearby shops and shift sign details. Each method
 * hands caller-built params, typically from AttendanceParams, to the inherited client under a
 * fixed relative action path. The sendParsedWithDialog calls and the four-argument request call
 * also pass an entity class, while the rest pass only the path, the params and the callback.
 */
package com.dallalix.teldatro.networkApi.attendance;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.AttendaceDetailsEntity;
import com.dallalix.teldatro.model.AttendanceStatisticsEntity;
import com.dallalix.teldatro.model.AttendanceStatisticsHeadEntity;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.CommonObj;
import com.dallalix.teldatro.result.GetLocationShopResultBean;

/**
 * 考勤
 */
public class AttendanceApi extends BaseApi {

	private AttendanceApi(){}

	private static volatile AttendanceApi instance=null;

	public static  AttendanceApi getInstance(){
		// Uses the same volatile, double-checked lazy creation as the other API singletons, but
		// offers no method to clear the instance.
		if (instance==null){
			synchronized (AttendanceApi.class){
				if (instance==null)
					instance=new  AttendanceApi();
			}
		}
		return instance;
	}
	/**
	 * 获取摇一摇服务器数据
     */
	public void getSnapshot(RequestParams params,LoadingCallback<ShakeCheckEntity> callback){
		// Goes through the plain request path with a LoadingCallback, so no dialog callback is
		// involved in fetching the snapshot.
		client.request("service/snapshot.action",params,callback);
	}

	/**
	 * 签到信息更新
     */
	public void updateSignInfo(RequestParams params,CancelableDialogCallback<CommonObj> callback){
		client.requestWithDialog("service/updateSignInfo.action",params,callback);
	}

	/**
	 * 签到
     */
	public void signIn(RequestParams params,CancelableDialogCallback<CommonObj> callback){
		// Expects params from AttendanceParams.buildSignInParams, which carry either an existing
		// picture id or the output of BitmapUtils.compressToFile.
		client.requestWithDialog("service/signIn.action",params,callback);
	}

	/**
	 * 获取员工考勤列表
	 */
	public void getUserAttendances(RequestParams params,CancelableDialogCallback<AttendanceStatisticsEntity> callback){ 
		// AttendanceStatisticsEntity.class tells the client what type to parse the reply into,
		// because the callback's generic type is erased at runtime.
		client.sendParsedWithDialog("service/getUserAttendances.action",params,AttendanceStatisticsEntity.class,callback);
	}

	/**
	 * 获取考勤正常,异常 总人数
	 */
	public void getTotalAttendanceStatus(RequestParams params,CancelableDialogCallback<AttendanceStatisticsHeadEntity> callback){ 
		client.sendParsedWithDialog("service/getTotalUserAttendancesStatus.action",params,AttendanceStatisticsHeadEntity.class,callback);
	}

	public void getNearbyShops(RequestParams params,CancelableDialogCallback<GetLocationShopResultBean> callback){ 
		// Pairs with AttendanceParams.buildNearbyShopsParams, which sends latitude, longitude and
		// radius as strings.
		client.requestWithDialog("service/getNewNearbyShops.action",params,callback);
	}

	/**
	 * 获取考勤详情
     */
	public void getShiftSignInfo(RequestParams params, LoadingCallback<AttendaceDetailsEntity> callback) {
		// Called with params from buildShiftParams, which carry startTime and afterTime.
		client.request("service/getShiftSignShow.action",params,AttendaceDetailsEntity.class,callback);
	}


}

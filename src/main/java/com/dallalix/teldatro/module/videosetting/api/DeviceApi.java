/*
 * Singleton entry point for the device-settings server calls. Each method passes the caller's
 * RequestParams and callback to the inherited client under one fixed service path. Callers
 * therefore build params with DeviceParamBuilder and receive parsed results or errors only through
 * the callback. Some methods also pass a model class to the client and the rest pass only params
 * and callback. No state is kept between calls apart from the singleton itself.
 */
package com.dallalix.teldatro.module.videosetting.api;

import android.support.annotation.NonNull;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.ShopStatus;
import com.dallalix.teldatro.module.videosetting.model.DeviceEncodeParamModel;
import com.dallalix.teldatro.module.videosetting.model.DeviceListModel;
import com.dallalix.teldatro.module.videosetting.model.DeviceRelationModel;
import com.dallalix.teldatro.module.videosetting.model.RemoveRelationModel;
import com.dallalix.teldatro.module.videosetting.model.ShopSceneModel;
import com.dallalix.teldatro.module.videosetting.model.VideoSubtitle;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.BatchSnapShotResult;

import java.util.List;

/**
 * 配置相关api
 */
public class DeviceApi extends BaseApi {

	/**
	 * volatile makes the instance written inside the lock visible to threads that read it
	 * afterwards.
	 */
	private static volatile DeviceApi instance = null;

	private DeviceApi() {
	}

	/**
	 * Locks on the class on every call, so at most one DeviceApi is ever created even when first
	 * calls race on different threads.
	 */
	public static DeviceApi getInstance() {
		synchronized (DeviceApi.class) {
			if (instance == null) {
				instance = new DeviceApi();
			}
		}
		return instance;
	}

	/**
	 * 获取设备信息
	 */
	public void getDeviceInfo(RequestParams params, LoadingCallback<Device> callback) {
		// Passes Device.class, the same four-argument overload the list-returning calls below use,
		// even though this callback takes a single Device.
		client.request("service/getDeviceInfo.action", params, Device.class, callback);
	}

	/**
	 * 判断用户绑定多少设备
	 */
	public void getUserDevices(RequestParams params, @NonNull LoadingCallback<List<Device>> callback) {
		client.request("service/getUserDevices.action", params, Device.class, callback);
	}

	/**
	 * 获取部门下设备列表
	 */
	public void getDeviceList(RequestParams params, @NonNull LoadingCallback<List<DeviceListModel>> callback) {
		client.request("service/getDeviceList.action", params, DeviceListModel.class, callback);
	}

	/**
	 * 批量抓拍
	 */
	public void batchSnapshot(RequestParams params, @NonNull LoadingCallback<List<BatchSnapShotResult>> callback) {
		client.request("service/batchSnapshot.action", params, BatchSnapShotResult.class, callback);
	}

	/**
	 * 其下所有nvr设备
	 */
	public void searchNvrDevices(RequestParams params, @NonNull LoadingCallback<List<DeviceRelationModel>> callback) {
		// The only call here that gives the client an extra int argument, 60000 (1000 * 60),
		// between the params and the model class.
		client.request("service/searchNvrDev.action", params, 1000 * 60, DeviceRelationModel.class, callback);
	}

	/**
	 * 删除关系
	 */
	public void removeRelation(RequestParams params, @NonNull LoadingCallback<RemoveRelationModel> callback) {
		// No model class is passed, so the result type depends only on the client and the
		// RemoveRelationModel callback.
		client.request("service/devsRemoveRelation.action", params, callback);
	}

	/**
	 * 添加设备Nvr
	 */
	public void addNvrDevice(RequestParams params, @NonNull LoadingCallback<List<DeviceRelationModel>> callback) {
		client.request("service/addNvrDevNew.action", params, DeviceRelationModel.class, callback);
	}

	/**
	 * 恢复出厂
	 */
	public void resetDevice(RequestParams params, @NonNull CancelableDialogCallback callback) {
		// The callback is a raw CancelableDialogCallback, so no result type is declared for this
		// call.
		client.request("service/resetDevice.action", params, callback);
	}

	/**
	 * 设备升级
	 */
	public void upgradeDevice(RequestParams params, @NonNull HttpResponseCallback callback) {
		// Takes a plain HttpResponseCallback rather than the loading or dialog callbacks the other
		// methods use.
		client.request("service/deviceUpgrade.action", params, callback);
	}

	/**
	 * 获取设备osd信息
	 */
	public void getVideoSubtitle(RequestParams params, @NonNull CancelableDialogCallback<VideoSubtitle> callback) {
		client.request("service/getvideoosd.action", params, callback);
	}

	/**
	 * 获取设备参数
	 */
	public void getEncodeParam(RequestParams params, @NonNull LoadingCallback<DeviceEncodeParamModel> callback) {
		client.request("service/getEncodeParam.action", params, callback);
	}

	/**
	 * 设置设备参数
	 */
	public void setEncodeParam(RequestParams params, @NonNull CancelableDialogCallback callback) {
		client.request("service/setEncodeParam.action", params, callback);
	}

	/**
	 * 获取店铺状态信息
	 */
	public void getShopStatus(RequestParams params, @NonNull LoadingCallback<ShopStatus> callback) {
		client.request("service/getShopStatus.action", params, callback);
	}

	/**
	 * 获取部门场景配置
	 */
	public void getDepSceneConfigs(RequestParams params, @NonNull LoadingCallback<List<ShopSceneModel>> callback) {
		// This fetch and saveScene below both declare a list of ShopSceneModel and pass that
		// class. ShopScenePresenter sends the fetched list to showSelectedScenes and the saved
		// list to showShopScenes.
		client.request("service/getDepSceneConfigs.action", params, ShopSceneModel.class, callback);
	}

	/**
	 * 保存场景
	 */
	public void saveScene(RequestParams params, @NonNull LoadingCallback<List<ShopSceneModel>> callback) {
		client.request("service/saveScene.action", params, ShopSceneModel.class, callback);
	}

	/**
	 * 更新封面
	 */
	public void setDeviceThumbnail(RequestParams params, @NonNull CancelableDialogCallback callback) {
		client.request("service/setDeviceThumbnail.action", params, callback);
	}

	/**
	 * 批量上下电
	 */
	public void controlPtzAll(RequestParams params, @NonNull CancelableDialogCallback callback) {
		// Its params come from DeviceParamBuilder.buildCommandParams, which picks the command
		// value from a boolean supplied by DevicePresenter.setDeviceSwitch.
		client.request("service/ptzCtrlAll.action", params, callback);
	}

}

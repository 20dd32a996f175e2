/*
 * Serves the shop scene screen. It loads a device's shop status, loads the scene configurations
 * and saves a scene, each time building params with DeviceParamBuilder and calling the DeviceApi
 * singleton. Each call's anonymous LoadingCallback runs the superclass handler and then passes the
 * result or message to a ShopSceneView method chosen for that call. Any exception the view throws
 * is caught and printed. Server errors and transport failures for one call go to the same view
 * method, carrying only the message.
 */
package com.dallalix.teldatro.module.videosetting.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.ShopStatus;
import com.dallalix.teldatro.module.videosetting.api.DeviceApi;
import com.dallalix.teldatro.module.videosetting.api.DeviceParamBuilder;
import com.dallalix.teldatro.module.videosetting.model.ShopSceneModel;
import com.dallalix.teldatro.module.videosetting.view.ShopSceneView;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * 场景接口处理相关类
 */
public class ShopScenePresenter extends BasePresenter<ShopSceneView> {

	@Override
	public void initialize() {

	}

	/**
	 * 获取店铺屏状态信息
	 */
	public void getShopStatus(Activity activity, RequestContext requestContext, String deviceId) {
		// Only this call gives its callback both the activity and the device_info_loading text;
		// the other two give it nothing or the activity alone.
		DeviceApi.getInstance().getShopStatus(DeviceParamBuilder.buildIdParams(
				requestContext, deviceId), new LoadingCallback<ShopStatus>(activity,
						R.string.device_info_loading) {
					@Override
					protected void onSuccess(ShopStatus object) {
						// Forwards to a helper so that the superclass onSuccess runs before the
						// view shows the status.
						onShopStatusLoaded(object);
					}

					protected void onShopStatusLoaded(ShopStatus shopStatus) {
						super.onSuccess(shopStatus);
						try {
							getView().showShopStatus(shopStatus);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void onSuccessError(String resultCode, String resultMessage) {
						super.onSuccessError(resultCode, resultMessage);
						try {
							// Both error paths use showEmptyMessage, so a failed status load shows
							// a message in place of the status.
							getView().showEmptyMessage(resultMessage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content) {
						super.onFailure(statusCode, content);
						try {
							getView().showEmptyMessage(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取店铺屏设置的模板信息
	 */
	public void getShopScenes(RequestContext requestContext, String deviceId) {
		// The deviceId argument is sent as the depId field, since buildDepParams names its only
		// field depId; an empty id sends no field at all.
		DeviceApi.getInstance().getDepSceneConfigs(DeviceParamBuilder.buildDepParams(
				requestContext, deviceId), new LoadingCallback<List<ShopSceneModel>>() {
					@Override
					protected void onSuccess(List<ShopSceneModel> object) {
						onScenesLoaded(object);
					}

					protected void onScenesLoaded(List<ShopSceneModel> shopSceneModels) {
						super.onSuccess(shopSceneModels);
						try {
							// The fetched list goes to showSelectedScenes, while the list returned
							// by a save goes to showShopScenes below.
							getView().showSelectedScenes(shopSceneModels);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void onSuccessError(String resultCode, String resultMessage) {
						super.onSuccessError(resultCode, resultMessage);
						try {
							getView().showUpdateError(resultMessage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content) {
						super.onFailure(statusCode, content);
						try {
							getView().showUpdateError(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 保存模板
	 */
	public void saveScene(Activity activity, RequestContext requestContext, String sceneId, String depId,
			Integer type, String name, String deviceId, int state) {
		// state 0 or 1 sends scene.isDisabled with isExtended=0, and any other state sends
		// isExtended=1 alone. sceneId, depId, name and deviceId are each left out when empty, and
		// type when null.
		DeviceApi.getInstance().saveScene(DeviceParamBuilder.buildSceneParams(
				requestContext, sceneId, depId, type, name, deviceId, state),
				new LoadingCallback<List<ShopSceneModel>>(activity) {
					@Override
					protected void onSuccess(List<ShopSceneModel> object) {
						onSceneSaved(object);
					}

					protected void onSceneSaved(List<ShopSceneModel> sceneList) {
						super.onSuccess(sceneList);
						try {
							getView().showShopScenes(sceneList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void onSuccessError(String resultCode, String resultMessage) {
						super.onSuccessError(resultCode, resultMessage);
						try {
							// Errors from saving use showLoadError, whereas errors from loading
							// the scene list use showUpdateError.
							getView().showLoadError(resultMessage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content) {
						super.onFailure(statusCode, content);
						try {
							getView().showLoadError(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}

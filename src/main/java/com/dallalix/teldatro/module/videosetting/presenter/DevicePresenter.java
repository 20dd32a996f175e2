/*
 * Drives the device settings screen. Each public method builds params with DeviceParamBuilder,
 * starts the matching DeviceApi call and attaches an anonymous callback that passes the outcome to
 * the VideoSettingView. Every callback runs the superclass handler first and then the view method.
 * Each view call is wrapped so that an exception from it is printed instead of escaping the
 * callback. Server-reported errors (onSuccessError) and transport failures (onFailure) go to the
 * same view method with only the message text; result and status codes are dropped. The presenter
 * holds no fields of its own.
 */
package com.dallalix.teldatro.module.videosetting.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.module.videosetting.api.DeviceApi;
import com.dallalix.teldatro.module.videosetting.api.DeviceParamBuilder;
import com.dallalix.teldatro.module.videosetting.model.DeviceEncodeParamModel;
import com.dallalix.teldatro.module.videosetting.model.VideoSubtitle;
import com.dallalix.teldatro.module.videosetting.view.VideoSettingView;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.io.File;

/**
 * 设备setting页面的接口:获取设备信息、设置编码信息、读取编码信息
 */
public class DevicePresenter extends BasePresenter<VideoSettingView> {

	@Override
	public void initialize() {

	}

	/**
	 * 获取字幕
	 */
	public void loadVideoSubtitle(RequestContext requestContext, String deviceId) {
		// deviceId is sent as the id field, and the reply goes to a CancelableDialogCallback built
		// with no activity or message.
		DeviceApi.getInstance().getVideoSubtitle(DeviceParamBuilder.buildIdParams(
				requestContext, deviceId), new CancelableDialogCallback<VideoSubtitle>() {
			@Override
			protected void onSuccess(VideoSubtitle object) {
				// Forwards to a helper that runs the superclass onSuccess before showing the
				// subtitle, the same order the error paths follow.
				onSubtitleLoaded(object);
			}

			protected void onSubtitleLoaded(VideoSubtitle subtitle) {
				super.onSuccess(subtitle);
				try {
					getView().showSubtitle(subtitle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String resultCode, String resultMessage) {
				super.onSuccessError(resultCode, resultMessage);
				try {
					getView().showMessage(resultMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content) {
				super.onFailure(statusCode, content);
				try {
					getView().showMessage(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取编码参数
	 */
	public void loadEncodeParam(RequestContext requestContext, String deviceId, int isSlave) {
		// isSlave is passed unchanged as the isSlave field next to id.
		DeviceApi.getInstance().getEncodeParam(DeviceParamBuilder.buildSlaveParams(requestContext, deviceId, isSlave),
				new LoadingCallback<DeviceEncodeParamModel>() {
					@Override
					protected void onSuccess(DeviceEncodeParamModel object) {
						onEncodeParamLoaded(object);
					}

					protected void onEncodeParamLoaded(DeviceEncodeParamModel response) {
						super.onSuccess(response);
						try {
							getView().showEncodeParam(response);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void onSuccessError(String resultCode, String resultMessage) {
						super.onSuccessError(resultCode, resultMessage);
						try {
							// Both error paths here use showWarning, whereas the subtitle load
							// uses showMessage.
							getView().showWarning(resultMessage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content) {
						super.onFailure(statusCode, content);
						try {
							getView().showWarning(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 修改编码函数
	 */
	public void saveEncodeParam(Activity activity, RequestContext requestContext, String deviceId,
			String value, String bitRate, String speed, String IM, int mpValue, int dumbState) {
		// value is sent as ep.value. mpValue is sent only from 1 to 7 and dumbState only as 0 or
		// 1, so an out-of-range value sends the request without that field.
		DeviceApi.getInstance().setEncodeParam(DeviceParamBuilder.buildEncodeParams(requestContext,
				deviceId, value, bitRate, speed, IM, mpValue, dumbState),
				new CancelableDialogCallback(activity, R.string.message_submit_ing) {
					@Override
					protected void onSuccess(Object object) {
						super.onSuccess(object);
						try {
							// On success the view only dismisses its dialog; the saved values are
							// not reloaded here.
							getView().dismissDialog();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void onSuccessError(String resultCode, String resultMessage) {
						super.onSuccessError(resultCode, resultMessage);
						try {
							getView().showTip(resultMessage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content) {
						super.onFailure(statusCode, content);
						try {
							getView().showTip(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取设备信息
	 */
	public void loadDeviceInfo(RequestContext requestContext, String deviceId) {
		// Both failure paths end in showError, so the view cannot tell a server error from a
		// network failure.
		DeviceApi.getInstance().getDeviceInfo(DeviceParamBuilder.buildIdParams(requestContext, deviceId),
				new LoadingCallback<Device>() {
					@Override
					protected void onSuccess(Device object) {
						onDeviceLoaded(object);
					}

					protected void onDeviceLoaded(Device response) {
						super.onSuccess(response);
						try {
							getView().showDevice(response);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void onSuccessError(String resultCode, String resultMessage) {
						super.onSuccessError(resultCode, resultMessage);
						try {
							getView().showError(resultMessage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content) {
						super.onFailure(statusCode, content);
						try {
							getView().showError(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 上传设备封面
	 */
	public void uploadThumbnail(Activity activity, RequestContext requestContext, String deviceId, String path) {
		// path must be non-null because new File(path) throws on null. A path to a missing file
		// still sends the request, but without the file.
		DeviceApi.getInstance().setDeviceThumbnail(DeviceParamBuilder.buildThumbnailParams(requestContext,
				deviceId, new File(path)),
				new CancelableDialogCallback(activity, R.string.picture_upload) {
					@Override
					protected void onSuccess(Object object) {
						super.onSuccess(object);
						try {
							// A successful upload calls showEmpty, while the error paths call
							// showMessage with the message.
							getView().showEmpty();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void onSuccessError(String resultCode, String resultMessage) {
						super.onSuccessError(resultCode, resultMessage);
						try {
							getView().showMessage(resultMessage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content) {
						super.onFailure(statusCode, content);
						try {
							getView().showMessage(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 批量上下电
	 */
	public void setDeviceSwitch(Activity activity, RequestContext requestContext, String deviceId, final boolean enough) {
		// enough is final so the callbacks can capture it; it selects commandValue in the request
		// and is handed back to the view in every outcome.
		DeviceApi.getInstance().controlPtzAll(DeviceParamBuilder.buildCommandParams(
				requestContext, deviceId, enough), new CancelableDialogCallback(activity) {
			@Override
			protected void onSuccess(Object object) {
				super.onSuccess(object);
				try {
					// Success reports through setLoading(enough), while both error paths call
					// showResult with the same flag and the message.
					getView().setLoading(enough);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String resultCode, String resultMessage) {
				super.onSuccessError(resultCode, resultMessage);
				try {
					getView().showResult(enough, resultMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content) {
				super.onFailure(statusCode, content);
				try {
					getView().showResult(enough, content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}

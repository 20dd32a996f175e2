/*
 * Wraps one Camera handle and the id of the lens in use. It opens the camera, sets picture and
 * preview sizes for an aspect ratio, sets the preview orientation and captures frames as bitmaps.
 * Opening via openCameraWithRatio or switchCamera ends in applyParameters, which arms
 * canTakePicture, and release disarms it. takePicture disarms the flag while a capture runs, and
 * the callback re-arms it after passing the bitmap and lens id to CameraPictureListener.
 */
package com.dallalix.teldatro.module.watercamera.util.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

import java.io.IOException;
import java.util.List;

public class CameraManager
{
	private static final String TAG = "CameraManager";
	/**
	 * 控制摄像头
	 */
	private Camera camera;
	/**
	 * 摄像头因子
	 */
	private Camera.Parameters parameters;
	/**
	 * 摄像头 0 后置摄像头 1 前置摄像头
	 */
	private int cameraId = 0;
	/**
	 * 摄像头信息
	 */
	private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	/**
	 * 是否可以拍照
	 */
	private boolean canTakePicture = false;

	/**
	 * 无参构造 调用无参构造默认为后置摄像头
	 */
	public CameraManager()
	{
	}

	/**
	 * controller工具,相机初始化或一些常用操作
	 */
	/**
	 * 打开相机
	 *
	 * @param activity
	 */
	public void openCamera(Activity activity)
	{
		camera = Camera.open(cameraId);
		// cameraInfo is refreshed with the same id, so it describes the lens that was just opened.
		Camera.getCameraInfo(cameraId, cameraInfo);
	}

	/**
	 * 开始预览
	 */
	public void startPreview()
	{
		if(camera != null)
		{
			camera.startPreview();
		}
	}

	/**
	 * 关闭预览
	 */
	public void stopPreview()
	{
		if(camera != null)
		{
			camera.stopPreview();
		}
	}

	/**
	 * 释放相机相关资源
	 */
	public void release()
	{
		if(camera != null)
		{
			camera.setPreviewCallback(null);
			camera.stopPreview();
			canTakePicture = false;
			camera.release();
			// Nulling the field makes repeated release calls and later start or stop preview calls
			// do nothing.
			camera = null;
		}
	}

	/**
	 * 拍摄照片
	 */
	public void takePicture()
	{
		if(canTakePicture && camera != null)
		{
			// The flag is cleared first so further requests are ignored until the callback re-arms
			// it. With no listener set, the re-arm is skipped and capture stays blocked until
			// parameters are applied again.
			canTakePicture = false;
			camera.takePicture(null, null, new Camera.PictureCallback()
			{
				@Override
				public void onPictureTaken(byte[] data, Camera camera)
				{
					if(pictureListener != null)
					{
						Bitmap bitmap = null;
						if(data != null)
						{
							// The preview is stopped only when data arrived, but it is restarted
							// in either case once the listener returns.
							CameraManager.this.camera.stopPreview();
							bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						}
						pictureListener.onPictureTaken(bitmap, cameraId);
						CameraManager.this.camera.startPreview();
						canTakePicture = true;
					}


				}
			});
		}
	}

	/**
	 * controller配置参数
	 */
	/**
	 * 根据比率选取拍照镜头大小
	 *
	 * @param activity
	 * @param rate
	 */
	public void openCameraWithRatio(Activity activity, float rate)
	{
		openCamera(activity);
		if(camera != null)
		{
			parameters = camera.getParameters();
			//如果有按钮，可以在这里设定参数
			applyParameters(parameters, rate);
		}
	}

	/**
	 * 设置拍照相关的参数,镜头的大小。
	 *
	 * @param rate
	 */
	private void applyParameters(Camera.Parameters parameters, float rate)
	{
		if(this.camera == null)
		{
			Log.e(TAG, "setParams: mCamera is null");
			return;
		}

		// Settings are collected on a copy read from the camera and only take effect at the single
		// setParameters call below.
		Camera.Parameters cameraParameters = this.camera.getParameters();
		cameraParameters.setPictureFormat(ImageFormat.JPEG); //图片格式
		//完成对所有参数的设置，再次校验后获取返回的参数赋值
		//场景模式 相机会根据不同的场景来设置最优参数。
		CameraParamsHelper.getInstance().configureSceneMode(cameraParameters);
		//白平衡系统参数
		CameraParamsHelper.getInstance().configureWhiteBalance(cameraParameters);

		//初始化拍照尺寸
		Camera.Size pictureSize =
				CameraParamsHelper.getInstance()
						.findPictureSize(cameraParameters.getSupportedPictureSizes(), rate, 800);
		//设置尺寸
		cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);

		//初始化预览尺寸
		Camera.Size previewSize =
				CameraParamsHelper.getInstance()
						.findPreviewSize(cameraParameters.getSupportedPreviewSizes(), rate, 800);
		//设置预览尺寸
		cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
		//缩放倍数
		CameraParamsHelper.getInstance().configureZoom(cameraParameters);

		List<String> focusModes = cameraParameters.getSupportedFocusModes();
		// The focus mode is set only if it is listed as supported, since setParameters rejects
		// unsupported values.
		if(focusModes.contains("continuous-video"))
		{
			cameraParameters.setFocusMode("continuous-video");
		}


		// 设置拍照相关的参数。
		this.camera.setParameters(cameraParameters);

		//输出设置的参数
		Camera.Parameters p = camera.getParameters();
		Log.i(TAG,"最终设置:" + "PreviewSize--With = " + p.getPreviewSize().width + "Height = " + p.getPreviewSize().height);
		Log.i(TAG,"最终设置:" + "PictureSize--With = " + p.getPictureSize().width + "Height = " + p.getPictureSize().height);

		//是否可以拍照 如果以上参数没有设置成功，那么就不可以拍照。
		canTakePicture = true;
	}

	public void updateDisplayOrientation(Activity activity)
	{
		Camera.CameraInfo info =
				new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		// See android.hardware.Camera.setDisplayOrientation for
		// documentation.
		Display display = activity.getWindowManager()
				.getDefaultDisplay();
		int degrees = 0;
		switch(display.getRotation())
		{
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}

		int result;
		if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			// Example for a front lens: orientation 270 with ROTATION_90 gives (270+90)%360 = 0,
			// then (360-0)%360 = 0, which mirrors the angle.
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		}
		else
		{
			// back-facing
			result = (info.orientation - degrees + 360) % 360;
		}

		// Example for a back lens: orientation 90 with ROTATION_270 gives (90-270+360)%360 = 180,
		// where adding 360 keeps the value non-negative before the modulo.
		camera.setDisplayOrientation(result);

	}



	//在相机拍完照后的回调接口，用于处理接下来的事情
	private CameraPictureListener pictureListener;

	public CameraPictureListener getPictureListener()
	{
		return pictureListener;
	}

	public void setPictureListener(CameraPictureListener pictureListener)
	{
		this.pictureListener = pictureListener;
	}

	/**
	 * 拍摄完毕回调
	 */
	public interface CameraPictureListener
	{
		void onPictureStart();

		void onPictureTaken(Bitmap bitmap,int mCameraId);
	}


	/**
	 * Returns null before any open and after release. WaterCameraHelper checks this to choose
	 * between opening and switching lenses.
	 */
	public Camera getCamera()
	{
		return camera;
	}

	public void setCamera(Camera camera)
	{
		this.camera = camera;
	}

	/**
	 * 切换摄像头
	 */
	public void switchCamera(float rate) throws IOException
	{
		//先释放相机
		camera.stopPreview();
		// A camera must be held on entry, because the handle is used without a null check.
		camera.release();

		// Switching alternates between ids 0 and 1 only.
		if(cameraId == 0)
		{
			cameraId = 1;
			camera = Camera.open(cameraId);
			Camera.getCameraInfo(cameraId, cameraInfo);
		}
		else
		{
			cameraId = 0;
			camera = Camera.open(cameraId);
			Camera.getCameraInfo(cameraId, cameraInfo);
		}
		if(camera != null)
		{
			parameters = camera.getParameters();
			// applyParameters re-arms canTakePicture for the new lens.
			applyParameters(parameters,rate);
		}
	}
}

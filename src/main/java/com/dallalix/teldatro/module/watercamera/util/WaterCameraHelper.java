/*
 * Ties a SurfaceView's lifecycle to a CameraManager. The camera is released when the surface is
 * created, reopened and configured for the given aspect ratio on each surface change, and released
 * when the surface is destroyed. Captures go through CameraManager, whose listener rotates the
 * bitmap and passes it to PhotoCallback. Touching the preview asks the current camera to
 * autofocus.
 */
package com.dallalix.teldatro.module.watercamera.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.dallalix.teldatro.module.watercamera.util.camera.CameraManager;
import com.dallalix.teldatro.module.watercamera.preview.CameraSurfaceHolder;

import java.io.IOException;

public class WaterCameraHelper
{
	private static final String TAG = "WaterCameraUtils";
	/***
	 * Camera 的 Surface
	 */
	private CameraSurfaceHolder previewHolder;
	private Activity activity;
	/***
	 * 摄像头工具类
	 */
	private CameraManager cameraManager;
	/***
	 * 传入 activit的context用于操作照相机部分方法
	 */
	public WaterCameraHelper(Activity activity, SurfaceView surfaceView, float rate,
			PhotoCallback photoCallback)
	{
		cameraManager = new CameraManager();
		this.activity = activity;
		this.photoCallback = photoCallback;
		this.rate = rate;
		previewHolder =
				new CameraSurfaceHolder(surfaceView, new CameraSurfaceHolder.PreviewListener()
				{
					@Override
					public void onCreated()
					{
						cameraManager.release();
					}

					@Override
					public void onChanged()
					{
						try
						{
							// Reopening on every surface change needs a prior release, so any
							// camera still held is let go before opening again.
							cameraManager.release();
							cameraManager.openCameraWithRatio(activity, rate);
							// The preview must be bound to the surface holder before startPreview.
							// Orientation is set after opening because it reads the newly opened
							// lens's id.
							cameraManager.getCamera().setPreviewDisplay(previewHolder.getHolder());
							// 更新预览镜像以及旋转角度
							cameraManager.updateDisplayOrientation(WaterCameraHelper.this.activity);
							// 开始预览
							cameraManager.startPreview();

						} catch(IOException e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void onDestroyed()
					{
                        // A capture only starts if CameraManager holds a camera and its ready flag
                        // is set.
                        cameraManager.takePicture();
						cameraManager.release();
					}
				});

		cameraManager.setPictureListener(new CameraManager.CameraPictureListener()
		{
			@Override
			public void onPictureStart()
			{

			}

			@Override
			public void onPictureTaken(Bitmap bitmap, int cameraID)
			{
				if(bitmap != null)
				{
					Bitmap rotatedBitmap = null;
					// Id 0 is the back lens and is turned 90 degrees. Any other id is turned 270
					// degrees with the third argument true.
					if(cameraID == 0)
					{
                        rotatedBitmap = BitmapUtils.rotate(bitmap, 90, false);
					}else
                    {
                        rotatedBitmap = BitmapUtils.rotate(bitmap, 270, true);
                    }

					if(photoCallback != null)
					{
						// The path argument is always null here, so only the bitmap is delivered.
						photoCallback.onPhotoReady(rotatedBitmap, null);
					}
				}
			}
		});
		surfaceView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(cameraManager != null && cameraManager.getCamera() != null)
					cameraManager.getCamera().autoFocus(new Camera.AutoFocusCallback()
					{
						@Override
						public void onAutoFocus(boolean success, Camera camera)
						{
							Log.d(TAG, "onAutoFocus: 自动聚焦 可能对OnClick事件，造成影响"+ success);
						}
					});
				// Returning true consumes every touch event, so each down, move and up starts its
				// own autofocus request, and the view's click handling never runs.
				return true;
			}
		});
	}

	public void takePicture()
	{
		cameraManager.takePicture();
	}

	public void resume()
	{
		try
		{
			// Resume toggles between front and back lenses (the switch-camera button); with no
			// camera held it opens one instead.
			if(cameraManager.getCamera() == null)
			{
				cameraManager.openCameraWithRatio(activity, rate);
			} else
			{
				cameraManager.switchCamera(rate);
			}
			cameraManager.getCamera().setPreviewDisplay(previewHolder.getHolder());
			// 更新预览镜像以及旋转角度
			cameraManager.updateDisplayOrientation(activity);
			// 开始预览
			cameraManager.startPreview();
		} catch(IOException exception)
		{

		}
	}

	/**
	 * Field initializers run before the constructor body, so this declaration does not overwrite
	 * the value the constructor assigns, even though it appears later in the file.
	 */
	private float rate = 0;

	/***
	 * 照片回调
	 */
	private PhotoCallback photoCallback;

	public interface PhotoCallback
	{
		void onPhotoReady(Bitmap bitmap, String path);
	}
}

/*
 * Gives a VideoPlayTextureView pinch zoom from 1x to 3x and drag panning, by setting a fresh
 * transform Matrix on each touch event. The scale and pan listeners change the shared scale and
 * centre fields while onTouch feeds them the event. onTouch then builds a scale-then-translate
 * matrix, clamped so the scaled picture never leaves a gap inside the view. One-finger events also
 * go to a HandlerGestureListener, so taps are posted to the handler.
 */
package com.dallalix.maclt.gesture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dallalix.maclt.gestures.MultiTouchGestureDetector;
import com.dallalix.teldatro.module.video.widget.VideoPlayTextureView;

/**
 * ZoomPanTouchListener.java
 * 图片手势监听，缩放，平移
 */
public class ZoomPanTouchListener implements View.OnTouchListener {

	// 手势监听
	private ScaleGestureDetector scaleDetector;
	private MultiTouchGestureDetector panDetector;
	private GestureDetector gestureDetector;

	// 图片矩阵
	private Matrix matrix;

	// 要监听的视图
	private VideoPlayTextureView videoView;

	// 缩放比例，和x,y方向的偏移
	private float scale = 1f;
	private float offsetX = 0;
	private float offsetY = 0;

	public ZoomPanTouchListener(Context context, Handler handler, VideoPlayTextureView videoView) {
		this.videoView = videoView;
		this.matrix = new Matrix();
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		panDetector = new MultiTouchGestureDetector(context, new PanListener());
		gestureDetector = new GestureDetector(context, new HandlerGestureListener(handler));
	}

	public void setCenter(int x, int y) {
		// With the view size passed in, the centre starts mid-view, for example 1920 by 1080 gives
		// 960 and 540.
		offsetX = x / 2;
		offsetY = y / 2;
	}

	public void setVideoView(VideoPlayTextureView textureView) {
		if (null != textureView) {
			this.videoView = textureView;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getPointerCount() == 1) {// 单指触控
			gestureDetector.onTouchEvent(event);
		}

		scaleDetector.onTouchEvent(event);
		panDetector.onTouchEvent(event);

		// 缩放后图像的一半宽高
		float xOffset = videoView.getWidth() * scale / 2;
		float yOffset = videoView.getHeight() * scale / 2;

		matrix.reset();
		matrix.postScale(scale, scale);

		// 需要平移
		float transX = (offsetX - xOffset);
		float transY = (offsetY - yOffset);

		// Lower bound is minus the extra width gained by zooming: at scale 1.5 on a 800 px view,
		// transX stops at -400, and offsetX follows so later drags start from the clamped spot.
		if (transX < -(xOffset * 2 - videoView.getWidth())) {
			transX = -(xOffset * 2 - videoView.getWidth());
			offsetX = transX + xOffset;
		}

		if (transY < -(yOffset * 2 - videoView.getHeight())) {
			transY = -(yOffset * 2 - videoView.getHeight());
			offsetY = transY + yOffset;
		}

		// Upper bound of 0 stops the left and top edges from moving inward; together with the
		// lower bound, panning is impossible at scale 1.
		if (transX > 0) {
			transX = 0;
			offsetX = transX + xOffset;
		}

		if (transY > 0) {
			transY = 0;
			offsetY = transY + yOffset;
		}

		matrix.postTranslate(transX, transY);
		videoView.setTransform(matrix);
		return true;
	}

	public void reset() {
		scale = 1f;
		offsetX = 0;
		// Zero offsets are corrected by the clamps on the next touch, which recentres the picture
		// at scale 1.
		offsetY = 0;
	}

	public void resetTransform() {
		try {
			Matrix mt = new Matrix();
			mt.reset();
			mt.postScale(1f,1f);
			// Resets only the displayed transform; the stored scale and offsets survive until
			// reset is called.
			videoView.setTransform(mt);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 平移监听
	private class PanListener extends MultiTouchGestureDetector.MultiTouchGestureListener {
		@Override
		public boolean onMove(MultiTouchGestureDetector detector) {
			PointF diff = detector.getFocusDelta();
			// The focus delta accumulates into the centre position; clamping is done later in
			// onTouch.
			offsetX += diff.x;
			offsetY += diff.y;
			return true;
		}
	}

	// 缩放监听
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			scale *= detector.getScaleFactor();
			// Clamped to [1, 3] on each step, so 1.2 times a factor of 0.5 gives 0.6, which
			// becomes 1.
			scale = Math.max(1.0f, Math.min(scale, 3.0f));
			return true;
		}
	}
}

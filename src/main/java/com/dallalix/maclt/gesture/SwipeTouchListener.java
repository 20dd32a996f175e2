/*
 * Turns one-finger swipes and two-finger pinches on a video view into PTZ commands, sent through
 * PlayManager for the current target id. On a one-finger lift it compares the lift point with the
 * press point to pick a direction code and a step capped at 16, scaled by the view size. On a
 * two-finger lift it compares the finger spacing at start and end to pick a zoom code. One-finger
 * events also feed a GestureDetector with HandlerGestureListener, so taps still reach the handler.
 */
package com.dallalix.maclt.gesture;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dallalix.maclt.player.PlayManager;

/**
 * SwipeTouchListener.java
 * 处理多指，左右上下移动事件
 */
public class SwipeTouchListener implements View.OnTouchListener {

	private GestureDetector gestureDetector;

	private final int PINCH_THRESHOLD = 100;// 捏合的阈值
	private final int MAX_STEP = 16;// 最大操作的步长

	/**
	 * Set by onPinchEnd so that the final ACTION_UP of a pinch gesture is not also read as a
	 * swipe; cleared again at every ACTION_UP.
	 */
	private boolean pinchHandled = false;// 控制在双指触控之后不再进行单指滑动控制

	// 记录手指按下的位置
	private float lastX;
	private float lastY;

	// 上次滑动产生事件的时间
	private long lastSwipeTime;

	/**
	 * Set through setViewSize; while either size is zero, the step division gives infinity and the
	 * step clamps to MAX_STEP.
	 */
	private int viewWidth = 0;
	private int viewHeight = 0;

	private double startSpacing;
	private double endSpacing;

	private Handler handler;// 本页面的handler
	private String targetId;// 目标的ID

	private boolean wideScreen = false;

	public SwipeTouchListener(Context context, Handler handler, String viewId) {
		HandlerGestureListener gestureListener = new HandlerGestureListener(handler);
		this.gestureDetector = new GestureDetector(context, gestureListener);
		this.targetId = viewId;
		this.handler = handler;
	}

	public void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	public void setDeviceId(String viewId) {
		this.targetId = viewId;
	}

	/** PTZ control by touch; a disabled listener leaves the touch to the view. */
	private boolean controlEnabled = true;

	public void setControlEnabled(boolean controlEnabled) {
		this.controlEnabled = controlEnabled;
	}

	public void setWideScreen(boolean wideScreen) {
		this.wideScreen = wideScreen;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves the event to the view's own handling.
		if (!controlEnabled) {
			return false;
		}
		int pointerCount = event.getPointerCount();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:// 记录滑动事件的起始点
			if (pointerCount == 1) {
				this.lastX = event.getX();
				this.lastY = event.getY();
				lastSwipeTime = 0;
				gestureDetector.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// 多点触碰
			if (pointerCount > 1) {
				startSpacing = spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:// 手指抬起
			//误操作噶断（<500ms）
			if(lastSwipeTime != 0){
				if((System.currentTimeMillis()-lastSwipeTime)<500){
					break;		
				}
			}
			// 不在捏合范围内
			if (!pinchHandled && pointerCount == 1) {
				float currentX = event.getX();
				float currentY = event.getY();

				// 判断是滑动事件还是点击事件
				float offsetX = Math.abs(this.lastX - currentX);
				float offsetY = Math.abs(this.lastY - currentY);

				int tiltVal = 0;

				if (offsetX > offsetY) { // 左右移动
					if (offsetX > 10) {
						// Step is the share of the view width covered, in sixteenths, rounded up:
						// 540 px on a 1080 px view gives 8, and wide screen turns that into 8*16/9
						// = 14 by integer division.
						tiltVal = (int) Math.ceil(offsetX * 16 / this.viewWidth);
						
						if(wideScreen) {
							tiltVal = tiltVal * 16 / 9;
						}
						
						if (tiltVal > MAX_STEP) {
							tiltVal = MAX_STEP;
						}
						
						// Finger moving left sends code 4 and moving right sends 3; the vertical
						// branch uses 2 for up and 1 for down.
						if (this.lastX - currentX > 0) { // 如果滑动距离大于0则向左移动，否则向右移动。
							// 左
							lastSwipeTime = System.currentTimeMillis();
							PlayManager.getInstance().ptzControl(tiltVal, 4,targetId);
						} else {
							// 右
							lastSwipeTime = System.currentTimeMillis();
							PlayManager.getInstance().ptzControl(tiltVal, 3,targetId);
						}
						lastX = currentX;
						lastY = currentY;
					}
				} else {// 上下移动
					// Vertical swipes need more than 8 px rather than 10, and get no wide-screen
					// factor; for example, 100 px on an 800 px view gives step 2.
					if (offsetY > 8) {
						tiltVal = (int) Math.ceil(offsetY * 16 / this.viewHeight);
						if (tiltVal > MAX_STEP) {
							tiltVal = MAX_STEP;
						}
						
						if (this.lastY - currentY > 0) { // 如果位移大于0则为向上移动，否则向下移动
							// 上
							lastSwipeTime = System.currentTimeMillis();
							PlayManager.getInstance().ptzControl(tiltVal, 2,targetId);
						} else {
							// 下
							lastSwipeTime = System.currentTimeMillis();
							PlayManager.getInstance().ptzControl(tiltVal, 1,targetId);
						}
						lastX = currentX;
						lastY = currentY;
					}
				}
				// The lift is passed on even when no command went out, so short touches still
				// complete tap detection.
				gestureDetector.onTouchEvent(event);
			}
			pinchHandled = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:// 两个手指的抬起
			if (pointerCount > 1) {
				endSpacing = spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				// Spacing is read from pointers 0 and 1 while the lifting pointer is still in the
				// event.
				onPinchEnd();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (pointerCount == 1) {
				gestureDetector.onTouchEvent(event);
			}
			break;
		}
		return true;
	}

	// 计算两个手指的间距
	private double spacing(float x0, float y0, float x1, float y1) {
		float x = x0 - x1;
		float y = y0 - y1;
		return Math.sqrt(x * x + y * y);
	}

	// 停止两点触碰时进行的处理
	private void onPinchEnd() {
		// 两个手指的间距变小
		if ((startSpacing - endSpacing) > PINCH_THRESHOLD) {
			Handler h = new Handler();
			h.sendEmptyMessage(8);
			// Spacing shrinking by more than PINCH_THRESHOLD, for example from 400 to 250 px,
			// sends code 8 with step 5; growing by more than 100 sends code 7, and a change of 100
			// or less sends nothing.
			PlayManager.getInstance().ptzControl(5, 8,targetId);
			
		 } else if ((endSpacing - startSpacing) > PINCH_THRESHOLD) {// 两个手指的间距变大
			 PlayManager.getInstance().ptzControl(5, 7,targetId);
		}
		// Set even when no command was sent, so the ACTION_UP that ends this gesture skips the
		// swipe check.
		this.pinchHandled = true;
	}
}

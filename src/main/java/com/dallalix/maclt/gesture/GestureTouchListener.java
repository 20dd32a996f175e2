/*
 * Every touch on the view goes to a GestureDetector backed by a HandlerGestureListener, so a
 * confirmed single tap reaches the given Handler as a message.
 */
package com.dallalix.maclt.gesture;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * GestureTouchListener.java
 * 监听单击事件
 */
public class GestureTouchListener implements View.OnTouchListener {

	/**
	 * 手势检测
	 */
	private GestureDetector gestureDetector;
	
	public GestureTouchListener(Context context, Handler handler) {
		HandlerGestureListener gestureListener = new HandlerGestureListener(handler);
		gestureDetector = new GestureDetector(context, gestureListener);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true consumes each event, ACTION_DOWN included, so the rest of the gesture
		// keeps arriving here and the detector can confirm taps.
		return true;
	}

}

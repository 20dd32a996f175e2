/*
 * Turns gesture callbacks into Handler messages: a confirmed single tap posts an empty message
 * with what 88888 to the stored handler, while the fling and double-tap callbacks keep the default
 * results.
 */
package com.dallalix.maclt.gesture;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * HandlerGestureListener.java
 * @purpose GestureDetector OnGestureLister 实现
 */
public class HandlerGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	protected Handler handler = null;
		
	public HandlerGestureListener(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// The handler given to the constructor must be non-null, or the first confirmed tap throws
		// here.
		handler.sendEmptyMessage(88888);
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		e.getAction();
		return super.onDoubleTapEvent(e);
	}

	
}

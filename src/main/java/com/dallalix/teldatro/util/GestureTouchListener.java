/*
 * Feeds every touch event on a view to a GestureDetector and reports confirmed single taps and
 * double taps as empty messages on the given Handler. The two what codes let the handler's owner
 * tell the gestures apart.
 */
package com.dallalix.teldatro.util;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {
	public static final int ACTION_SINGLE_TAP = 0x00010101;
	public static final int ACTION_DOUBLE_TAP = 0x00010102;
	
	protected Handler handler = null;
	protected GestureDetector detector = null;
	protected TapListener tapListener = null;
	
	public GestureTouchListener(Context context, Handler h) {
		this.handler = h;
		this.tapListener = new TapListener();
		this.detector = new GestureDetector(context,tapListener);
	}
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true consumes every event, including ACTION_DOWN, so the detector receives the
        // whole sequence it needs to recognise taps.
        return true;
    }
    
	private class TapListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Called only after the double-tap timeout passes with no second tap, so a double tap
		 * never also produces a single-tap message.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e){
			//确认为单击
			handler.sendEmptyMessage(ACTION_SINGLE_TAP);
			return super.onSingleTapConfirmed(e);
		}
		
        @Override
        public boolean onDoubleTapEvent(MotionEvent e){
        	// This callback fires for the down, the moves and the up of the second tap. Acting
        	// only on ACTION_UP sends exactly one message per double tap.
        	if(e.getAction() == MotionEvent.ACTION_UP)
        	{
        		handler.sendEmptyMessage(ACTION_DOUBLE_TAP);
        	}
            return super.onDoubleTapEvent(e);
        }
	}
}

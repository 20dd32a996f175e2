/*
 * Throttles repeated clicks through one static timestamp that every caller in the process shares,
 * so a click on one view can make a click on another count as fast. It also stores a per-view
 * Boolean tag under R.id.is_support_fast_click marking views that accept rapid clicks, and assigns
 * one listener to many views.
 */
package com.teldatro.framework.utils;

import android.view.View;

import com.teldatro.framework.R;

public class FastClickUtils {
	private static long      lastClickTime;

	/**
	 * 判断是否为高速率点击
	 * 
	 * @param timeSpan
	 *            <i>ms</i>
	 */
	public static boolean isFastClick( final long timeSpan ) {
		boolean bool = false;
		long curClickTime = System.currentTimeMillis();
		long interval = curClickTime - lastClickTime;
		// A click is fast only when it lands strictly inside timeSpan of the last accepted click,
		// and fast clicks do not move the timestamp. With timeSpan 500: accepted at 1000, fast at
		// 1300, accepted again at 1600. An interval of zero or less counts as accepted.
		if ( 0 < interval && interval < timeSpan ) {
			bool = true;
		} else {
			lastClickTime = curClickTime;
			bool = false;
		}
		return bool;
	}

	public static boolean isFastDoubleClick( final long timeSpan ) { return isFastClick( timeSpan ); }
	
	/**
	 * 标识该view支持快速点击
	 */
	public static void markFastClickSupported(final View view) {
		if(view != null) {
			view.setTag(R.id.is_support_fast_click, true);
		}
	}
	
	/**
	 * 指定的view是否支持快速点击
	 */
	public static boolean isFastClickSupported(final View view) {
		boolean supported = false;
		try {
			// A null view or a tag that is not a Boolean throws inside the try and leaves the
			// result false.
			Object tag = view.getTag(R.id.is_support_fast_click);
			if (tag != null) {
				supported = (Boolean) tag;
			}
		} catch(Exception e) {
			// ignore
		}
		return supported;
	}
	
	/**
	 * 为控件设置点击事件
	 */
	public static void setOnClickListeners(final View.OnClickListener listener, final View... views) {
		// A null array or null entries are skipped silently.
		if(views == null) {
			return;
		}
		for(View view : views) {
			if(view != null) {
				view.setOnClickListener(listener);
			}
		}
	}

}

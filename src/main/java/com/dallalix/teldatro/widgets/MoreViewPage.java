/*
 * ViewPager that stops its parent from intercepting horizontal swipes, and hands control back when
 * a swipe would go past the first or last page or when the gesture is mainly vertical. Raw screen
 * coordinates from touch-down are compared on each move, and every event still reaches the
 * ViewPager.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MoreViewPage extends ViewPager{

	public MoreViewPage(Context context) {
		super(context);
	}

	public MoreViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int satrtX;
	private int startY;
	
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				 getParent().requestDisallowInterceptTouchEvent(true);
				 satrtX = (int) ev.getRawX();
				 startY = (int) ev.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				int moveX = (int) ev.getRawX();
				int moveY = (int) ev.getRawY();

				// A drag counts as horizontal only when its X distance is strictly larger; this
				// branch reads getAdapter(), so an adapter must be set.
				if (Math.abs(moveX - this.satrtX) > Math.abs(moveY - this.startY)) {
					if (moveX > this.satrtX) {
						if (getCurrentItem() == 0) {
							getParent().requestDisallowInterceptTouchEvent(false);
						}
					} else {
						if (getCurrentItem() == getAdapter().getCount() - 1) {
							// 到最后一页了
							getParent().requestDisallowInterceptTouchEvent(false);
						}
					}
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			default:
				break;
			}

			return super.dispatchTouchEvent(ev);
		}
	
}

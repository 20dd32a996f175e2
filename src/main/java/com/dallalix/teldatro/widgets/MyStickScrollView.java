/*
 * ScrollView that forwards each scroll offset change to one registered listener after the base
 * class has handled it.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyStickScrollView  extends ScrollView{

	private ScrollListener scrollListener;
	
	
	public MyStickScrollView(Context context) {
		super(context);
	}

	public MyStickScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyStickScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	/**
	 * Passes the vertical offset first and the horizontal one second, matching the onScroll
	 * parameter order.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener != null){
			scrollListener.onScroll(t, l);
		}
	}



	public interface ScrollListener{
		void onScroll(int supposedY,int supposedX);
	}
	
	
	/**
	 * Replaces any earlier listener; null stops forwarding.
	 */
	public void registerListener(ScrollListener  scrollListener){
		this.scrollListener = scrollListener;
	}

	
	
	
	
}

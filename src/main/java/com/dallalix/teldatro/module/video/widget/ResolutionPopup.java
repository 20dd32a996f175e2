/*
 * Builds a popup with three resolution choices from popupwindow_resolution, sizes it to its own
 * content, and shows it centered horizontally just above an anchor view. Each choice's click goes
 * to an optional ResolutionListener. A click does not dismiss the popup and does nothing when no
 * listener is set, so callers close it with dismissPopup.
 */
package com.dallalix.teldatro.module.video.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.teldatro.R;

/**
 * 分辨率选择弹窗
 * 
 */
public class ResolutionPopup {

	
	private ResolutionListener listener;
	
	private PopupWindow popupWindow;
	
	
	public ResolutionPopup(Activity activity) {
		
		LayoutInflater mInflater =(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		
		View rootView = mInflater.inflate(R.layout.popupwindow_resolution, null);
		
		initView(rootView);
	}
	
	public void setResolutionListener(ResolutionListener listener) {
		this.listener = listener;
	}
	
	private void initView(View rootView){
		
		final TextView small = (TextView) rootView.findViewById(R.id.resolution_smooth);
		final TextView auto = (TextView) rootView.findViewById(R.id.resolution_auto);
		// resolution_smooth reports onSmoothSelected, resolution_auto reports onAutoSelected and
		// resolution_tandarddefinition reports onHighDefinitionSelected.
		final TextView standard = (TextView) rootView.findViewById(R.id.resolution_tandarddefinition);
		
		auto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAutoSelected();
				}
			}
		});
		
		small.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSmoothSelected();
				}
			}
		});
		
		standard.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onHighDefinitionSelected();
				}
			}
		});
		
		
		// Measuring with UNSPECIFIED specs gives the content's natural size, which fixes the
		// popup's width and height; showPopup depends on these to center the popup and lift it
		// above the anchor.
		rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		
		int height = rootView.getMeasuredHeight();  
		
		int width = rootView.getMeasuredWidth(); 
		
		popupWindow = new PopupWindow(rootView, width, height);
		
		popupWindow.setFocusable(true);
		
		popupWindow.setOutsideTouchable(true);
		
		// Setting a background drawable lets this focusable, outside-touchable popup close when
		// the user touches outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
	}
	
	public void dismissPopup(){
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	public boolean isPopupShowing(){
		return popupWindow != null && popupWindow.isShowing();
	}
	
	public void showPopup(View top){
		int[] location = new int[2];
		top.getLocationOnScreen(location);
		// Example: an anchor at screen x 100 with width 200 and a popup of width 120 gives x = 100
		// + 100 - 60 = 140; y is the anchor's top minus the popup height, so the popup's bottom
		// edge meets the anchor's top.
		popupWindow.showAtLocation(top, Gravity.NO_GRAVITY, location[0]+top.getWidth()/2-popupWindow.getWidth()/2, location[1]-popupWindow.getHeight());
	}
	
	public interface ResolutionListener{
		
		void onSmoothSelected();
		
		void onAutoSelected();
		
		void onHighDefinitionSelected();
	}
}

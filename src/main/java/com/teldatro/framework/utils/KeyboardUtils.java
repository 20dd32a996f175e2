package com.teldatro.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Static soft-keyboard helpers, plus an observer that infers keyboard state from layout changes.
 */
public class KeyboardUtils {
	public static void hideKeyboard(Activity activity, View v) {
		if (activity != null && v != null) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) activity
					.getApplicationContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// Null activity or view does nothing here. The other helpers have no such check.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(Activity activity, View v) { hideKeyboard(activity, v); }
	
	/**
	 * when opening the soft keyboard, close it and vice versa
	 * @param activity
	 */
	public static void toggleKeyboard(Activity activity){
		InputMethodManager imm = (InputMethodManager) activity
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard if it is hidden and hides it if it is shown. HIDE_NOT_ALWAYS leaves a
		// keyboard opened with SHOW_FORCED in place.
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * open the soft keyboard
	 * @param activity
	 * @param v which editText to get focus and put cursor in
	 */
	public static void showKeyboard(Activity activity, View v) {
		// 显示软键盘
		InputMethodManager imm = (InputMethodManager) activity
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// The view normally needs input focus for the request to take effect.
		imm.showSoftInput(v, 0);
	}
	
	/**
	 * attach a keyboard listener to a View
	 * @param view
	 * @param listener
	 * @return a KeyboardObserver object where holds the view you attached, and control of keyboard,also became an access of link between you android app and keyboard}
	 */
	public static KeyboardObserver attachKeyboardListener(View view,
			KeyboardStateListener listener){
		// The listener is active as soon as this returns. Keep the observer so you can pass it to
		// detachKeyboardListener, otherwise the listener stays on the view tree.
		KeyboardObserver obersver = new KeyboardObserver(view,listener);
		obersver.registerLayoutListener();
		return obersver;
	}
	
	/**
	 * remove the listener to a View
	 * @param observer
	 */
	public static void detachKeyboardListener(KeyboardObserver observer){
		if(observer!=null){
			observer.unregisterLayoutListener();
		}
	}
	
	/**
	 * a KeyboardObserver holds the view you attached, and control of keyboard,also became an access of link between you android app and keyboard
	 */
	public static class KeyboardObserver{
		View view;
		KeyboardStateListener callback;
		private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
		/**
		 * Holds the height covered at the bottom of the window on the last layout pass, not the
		 * view's height.
		 */
		private int lastHeight = 0;
		private boolean keyboardVisible = false;
		
		private KeyboardObserver(View view, KeyboardStateListener callback){
			this.view = view;
			this.callback = callback;
		}
		
		/**
		 * keep an eye on the change of View's height.if something big will happen, the user MUST be playing with keyboard
		 * this method can only be applied once on the same view!
		 */
		private void registerLayoutListener(){
			layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					Rect r = new Rect();
					view.getWindowVisibleDisplayFrame(r);

					// Pixels hidden below the visible frame. For example, a root of 1920 with a
					// visible bottom of 1100 gives 820.
					int heightDiff = view.getRootView().getHeight() - r.bottom;
					// A drop of more than 50 px since the last pass counts as hiding. For example,
					// 820 to 0 fires onKeyboardHidden.
					if ((lastHeight - heightDiff) > 50) {
						keyboardVisible = false;
						if(callback!=null)callback.onKeyboardHidden();
					}
					lastHeight = heightDiff;
					// The thresholds are raw pixels, not dp. onKeyboardShown fires on every layout
					// pass while the height stays above 100, not only when it changes.
					if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
						if(callback!=null)callback.onKeyboardShown();
						keyboardVisible = true;
					}else{
						keyboardVisible = false;
					}
				}

			};
			view.getViewTreeObserver().addOnGlobalLayoutListener(
					layoutListener);
		}
		
		private void unregisterLayoutListener(){
	        // The method was renamed in API 16, and the older name is used below that.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	              view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
	        } else {
	              view.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
	        }
		}

		public boolean isKeyboardVisible() {
			return keyboardVisible;
		}
		
		/**
		 * hide the soft keyboard
		 * @param activity
		 */
		public void hideKeyboard(Activity activity){
			// Toggling is used only when the tracked state differs from the wanted one, so a wrong
			// flag sends the keyboard the opposite way.
			if(keyboardVisible==true)toggleKeyboard(activity);
		}
		
		/**
		 * show the soft keyboard
		 * @param activity
		 */
		public void showKeyboard(Activity activity){
			if(keyboardVisible==false)toggleKeyboard(activity);
		}
		
		/**
		 * hide the soft keyboard
		 */
		public void hideKeyboardFromContext(){
			// Does nothing when the view's context is not an Activity itself, for example a
			// wrapped context.
			if(view.getContext() instanceof Activity)hideKeyboard((Activity)view.getContext());
		}
		
		/**
		 * show the soft keyboard
		 */
		public void showKeyboardFromContext(){
			if(view.getContext() instanceof Activity)showKeyboard((Activity)view.getContext());
		}
		
		/**
		 * 
		 * 
		 * @return return the view's last height...-_-!
		 */
		public int getLastHeight() {
			return lastHeight;
		}
		
		/**
		 * if you prefer to setup call back lately...:)
		 * @param callback 
		 */
		public void setCallback(KeyboardStateListener callback) {
			this.callback = callback;
		}
		
		
	};
	
	/**
	 * 
	 * A listener to listen if your app's keyboard changed state
	 * *
	 */
	public interface KeyboardStateListener {
		public void onKeyboardShown();

		public void onKeyboardHidden();
	}
}

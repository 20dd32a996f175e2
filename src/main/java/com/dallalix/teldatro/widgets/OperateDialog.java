/*
 * Shows a message in a dialog built from the operate_dialog layout, with a transparent window
 * background and a size taken from the screen width. Both constructors build the dialog the same
 * way. They differ only in what a cancel by the back key does: the first dismisses the dialog and
 * finishes the owning Activity, while the second calls an optional listener, which
 * setOnDialogCancelListener can replace later. Callers then use show, dismiss, setMessage and
 * isCanCancel on that one dialog.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dallalix.teldatro.R;

public class OperateDialog {
	
	/** 自定义对话框 */
	protected  Dialog mDialog;
	protected  LayoutInflater mInflater;
	protected  TextView  mMessageText;
	/**
	 * Only the second constructor's cancel callback reads this, and it reads it at cancel time, so
	 * a listener set after construction still runs; the first constructor's callback ignores it.
	 */
	private onDialogCancelListener mDialogCancelListener = null;
	
	/**
	 * 构造函数，取消时关闭所在的Activity
	 */
	public OperateDialog(final Activity activity,final String message){
		// get display metrics
		DisplayMetrics dm = new DisplayMetrics(); 
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		
		mDialog = new Dialog(activity);
	    mDialog.setCancelable(true); 
	    // Touches outside never cancel the dialog, so only the back key can cancel it, and only
	    // while it is cancelable.
	    mDialog.setCanceledOnTouchOutside(false);
	    mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				activity.finish();
			}
		});
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.operate_dialog, null);
		Window window = mDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Both sides come from the screen width: on a screen 1080 pixels wide the content is 540
		// by 360 pixels.
		window.setContentView(layout,new ViewGroup.LayoutParams(dm.widthPixels/2,dm.widthPixels/3));
		
		//msg
		mMessageText = (TextView) layout.findViewById(R.id.loading_msg);
		mMessageText.setText(message);
	}
	
	/**
	 * 构造函数 
	 */	
	public OperateDialog(final Activity activity, final String message,onDialogCancelListener onDialogCancelListener){
		this.mDialogCancelListener = onDialogCancelListener;
		// get display metrics
		DisplayMetrics dm = new DisplayMetrics(); 
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		
		mDialog = new Dialog(activity);
	    mDialog.setCancelable(true);
	    mDialog.setCanceledOnTouchOutside(false);
	    mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				// With no listener the dialog still closes on cancel, and nothing else runs.
				if(mDialogCancelListener != null){
					mDialogCancelListener.onCancel();
				}
			}
		});
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.operate_dialog, null);
		Window window = mDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(layout,new ViewGroup.LayoutParams(dm.widthPixels/2,dm.widthPixels/3));
		
		//msg
		mMessageText = (TextView) layout.findViewById(R.id.loading_msg);
		mMessageText.setText(message);
	}
	
	/**
	 * 关闭dialog
	 */
	public void dismiss(){
		if(null != mDialog){
			mDialog.dismiss();
		}
	}
	
	/**
	 * 显示dialog
	 */
	public void show(){
		if(null != mDialog){
			mDialog.show();
		}
	}
	public boolean isShowing(){
		return mDialog.isShowing();
	}
	
	/**
	 * 返回键盘 关闭dialog的
	 * @param isCanCancel
	 */
	public void isCanCancel(boolean isCanCancel){
		// Passing false stops the back key from cancelling, so neither constructor's cancel
		// callback runs.
		if(isCanCancel){
			mDialog.setCancelable(true);
		}else {
			mDialog.setCancelable(false);
		}
	}
	
	/**
	 * 返回键盘 关闭dialog监听接口
	 */
	public interface onDialogCancelListener{
		public void onCancel();
	}
	public void setOnDialogCancelListener(onDialogCancelListener listener){
		this.mDialogCancelListener = listener;
	}
	
	public void setMessage(String message){
		// This updates the TextView set up in the constructor, so the text can change while the
		// dialog is showing.
		mMessageText.setText(message);
	}
}

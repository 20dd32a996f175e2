/*
 * Builds and shows a share-channel picker dialog from the share_mode_bar layout and reports the
 * tapped channel to a caller-supplied listener. Each static factory inflates a fresh layout and
 * shows or hides each channel tile by which keys the supplied map holds. It then applies a fixed
 * per-variant override, wires each tile to one listener method followed by dismissal, and finally
 * positions and shows the dialog, returning it so the caller can dismiss it later.
 * showNewShareMode also handles the "Problem" tile and so takes the listener type that has
 * onProblemClick. No state is shared between calls, since each call builds a new dialog.
 */
package com.dallalix.teldatro.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.DrawableText;

import java.util.HashMap;

public class ShareModeBar {
	
	/**
	 * Private so the class is used only through its static factories.
	 */
	private ShareModeBar(){}

	/**
	 * Shows the share bar including the Problem tile and returns the dialog already on screen.
	 * Only the keys of mapShareMode are read, never its Boolean values, so a key mapped to false
	 * still shows its tile. The map and the listener must be non-null, while cancelListener may be
	 * null.
	 */
	public static Dialog showNewShareMode(Context context, HashMap<String, Boolean> mapShareMode,
											final OnNewShareModeBarClickListener onShareModeBarClickListener, DialogInterface.OnCancelListener cancelListener){
		final Dialog dlg = new Dialog(context, R.style.ShareModeBar);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.share_mode_bar, null);
		// A minimum width far beyond a typical screen width makes the layout ask for more than the
		// window offers, so it stretches across the dialog's full width.
		layout.setMinimumWidth(10000);
		
		DrawableText dt_wechat = (DrawableText) layout.findViewById(R.id.share_mode_bar_wechat);
		DrawableText dt_wechat_fireand = (DrawableText) layout.findViewById(R.id.share_mode_bar_wechat_friend);
		DrawableText dt_weibo = (DrawableText) layout.findViewById(R.id.share_mode_bar_weibo);
		DrawableText dt_email = (DrawableText) layout.findViewById(R.id.share_mode_bar_email);
		DrawableText dt_workcircle = (DrawableText) layout.findViewById(R.id.share_mode_bar_workcircle);
		DrawableText dt_problem = (DrawableText) layout.findViewById(R.id.share_mode_bar_problem);
		Button cancelBtn = (Button)layout.findViewById(R.id.share_cancel_btn);



		// Visibility follows key presence alone: a map holding only "WorkCircle" mapped to false
		// shows the work-circle tile and hides the other five, before the switch below resets four
		// of them.
		if(mapShareMode.containsKey("WeChat")){
			dt_wechat.setVisibility(View.VISIBLE);
		}else{
			dt_wechat.setVisibility(View.GONE);
		}
		
		if(mapShareMode.containsKey("WeChatFriend")){
			dt_wechat_fireand.setVisibility(View.VISIBLE);
		}else{
			dt_wechat_fireand.setVisibility(View.GONE);
		}
		
		if(mapShareMode.containsKey("Weibo")){
			dt_weibo.setVisibility(View.VISIBLE);
		}else{
			dt_weibo.setVisibility(View.GONE);
		}

		if(mapShareMode.containsKey("Problem")){
			dt_problem.setVisibility(View.VISIBLE);
		}else{
			dt_problem.setVisibility(View.GONE);
		}
		
		// The "QQ" key drives the tile with id share_mode_bar_email, whose tap calls onQQClick.
		if(mapShareMode.containsKey("QQ")){
			dt_email.setVisibility(View.VISIBLE);
		}else{
			dt_email.setVisibility(View.GONE);
		}
		
		if(mapShareMode.containsKey("WorkCircle")){
			dt_workcircle.setVisibility(View.VISIBLE);
		}else{
			dt_workcircle.setVisibility(View.GONE);
		}

		// the app variant decides which channels are offered
		switch ("com.dallalix.teldatro.taiji"){
			case "com.dallalix.teldatro":
			case "com.dallalix.ovoparklbx":
			case "com.dallalix.ovoparkzyy":
				dt_wechat.setVisibility(View.VISIBLE);
				dt_wechat_fireand.setVisibility(View.VISIBLE);
				dt_weibo.setVisibility(View.GONE);
				dt_email.setVisibility(View.VISIBLE);
				break;
			// The switch subject is a constant literal, so this branch is the one taken: WeChat
			// and WeChat-friend end up visible and Weibo and the email tile hidden whatever the
			// map held. That leaves only the Problem and WorkCircle tiles governed by
			// mapShareMode. The switch must follow the map checks because the later setVisibility
			// call wins.
			case "com.dallalix.teldatro.taiji":
			case "com.dallalix.teldatro.renchuan":
				dt_wechat.setVisibility(View.VISIBLE);
				dt_wechat_fireand.setVisibility(View.VISIBLE);
				dt_weibo.setVisibility(View.GONE);
				dt_email.setVisibility(View.GONE);
				break;
			default:
				dt_wechat.setVisibility(View.GONE);
				dt_wechat_fireand.setVisibility(View.GONE);
				dt_email.setVisibility(View.GONE);
				dt_weibo.setVisibility(View.GONE);
				break;
		}

		// Each tile calls its listener method first and only then dismisses. dismiss() does not
		// fire the OnCancelListener, so cancelListener hears only back-key or outside-touch
		// cancels.
		dt_wechat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onWeChatClick();
				dlg.dismiss();
			}
		});
		
		dt_wechat_fireand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onWeChatFirendClick();
				dlg.dismiss();
			}
		});
		
		dt_weibo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onWeiboClick();
				dlg.dismiss();
			}
		});

		dt_problem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onProblemClick();
				dlg.dismiss();
			}
		});
		
		dt_email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onQQClick();
				dlg.dismiss();
			}
		});
		
		dt_workcircle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onWorkCircleClick();
				dlg.dismiss();
			}
		});
		
		// The cancel button reports through onCancelClick and dismisses rather than cancels, so
		// cancelListener is not invoked for it.
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onCancelClick();
				dlg.dismiss();
			}
		});
		
		// lp is the window's own attribute object, set up before the content is attached. Bottom
		// gravity with an x offset of 0 anchors the bar to the bottom edge of the screen.
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0;	// 新位置X坐标 
        lp.y = -1000;	// 新位置Y坐标 
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        // Touching outside the bar cancels the dialog, which, like the back key, reaches
        // cancelListener but never onCancelClick.
        dlg.setCanceledOnTouchOutside(true);
        if(cancelListener != null){
        	dlg.setOnCancelListener(cancelListener);
        }
        // The content is attached only after every tile's visibility and listener are set, and
        // show() runs last, so the returned dialog is already visible.
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
	}
	
	/**
	 * Same flow as showNewShareMode but without the Problem tile. That tile is neither looked up
	 * nor given a click listener here, so it keeps whatever visibility the layout gives it.
	 */
	public static Dialog showShareMode(Context context, HashMap<String, Boolean> mapShareMode,
			final OnShareModeBarClickListener onShareModeBarClickListener, DialogInterface.OnCancelListener cancelListener){
		final Dialog dlg = new Dialog(context, R.style.ShareModeBar);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.share_mode_bar, null);
		layout.setMinimumWidth(10000);
		
		DrawableText dt_wechat = (DrawableText) layout.findViewById(R.id.share_mode_bar_wechat);
		DrawableText dt_wechat_fireand = (DrawableText) layout.findViewById(R.id.share_mode_bar_wechat_friend);
		DrawableText dt_weibo = (DrawableText) layout.findViewById(R.id.share_mode_bar_weibo);
		DrawableText dt_email = (DrawableText) layout.findViewById(R.id.share_mode_bar_email);
		DrawableText dt_workcircle = (DrawableText) layout.findViewById(R.id.share_mode_bar_workcircle);
		Button cancelBtn = (Button)layout.findViewById(R.id.share_cancel_btn);



		if(mapShareMode.containsKey("WeChat")){
			dt_wechat.setVisibility(View.VISIBLE);
		}else{
			dt_wechat.setVisibility(View.GONE);
		}
		
		if(mapShareMode.containsKey("WeChatFriend")){
			dt_wechat_fireand.setVisibility(View.VISIBLE);
		}else{
			dt_wechat_fireand.setVisibility(View.GONE);
		}
		
		if(mapShareMode.containsKey("Weibo")){
			dt_weibo.setVisibility(View.VISIBLE);
		}else{
			dt_weibo.setVisibility(View.GONE);
		}
		
		if(mapShareMode.containsKey("QQ")){
			dt_email.setVisibility(View.VISIBLE);
		}else{
			dt_email.setVisibility(View.GONE);
		}
		
		if(mapShareMode.containsKey("WorkCircle")){
			dt_workcircle.setVisibility(View.VISIBLE);
		}else{
			dt_workcircle.setVisibility(View.GONE);
		}

		// the app variant decides which channels are offered
		switch ("com.dallalix.teldatro.taiji"){
			case "com.dallalix.teldatro":
			case "com.dallalix.ovoparklbx":
			case "com.dallalix.ovoparkzyy":
				dt_wechat.setVisibility(View.VISIBLE);
				dt_wechat_fireand.setVisibility(View.VISIBLE);
				dt_weibo.setVisibility(View.GONE);
				dt_email.setVisibility(View.VISIBLE);
				break;
			// Same constant-subject switch as in showNewShareMode: this branch runs, so here the
			// map decides only the WorkCircle tile.
			case "com.dallalix.teldatro.taiji":
			case "com.dallalix.teldatro.renchuan":
				dt_wechat.setVisibility(View.VISIBLE);
				dt_wechat_fireand.setVisibility(View.VISIBLE);
				dt_weibo.setVisibility(View.GONE);
				dt_email.setVisibility(View.GONE);
				break;
			default:
				dt_wechat.setVisibility(View.GONE);
				dt_wechat_fireand.setVisibility(View.GONE);
				dt_email.setVisibility(View.GONE);
				dt_weibo.setVisibility(View.GONE);
				break;
		}

		dt_wechat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onWeChatClick();
				dlg.dismiss();
			}
		});
		
		dt_wechat_fireand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onWeChatFirendClick();
				dlg.dismiss();
			}
		});
		
		dt_weibo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onWeiboClick();
				dlg.dismiss();
			}
		});
		
		// The email-id tile reports as onQQClick, matching the "QQ" key checked above.
		dt_email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onQQClick();
				dlg.dismiss();
			}
		});
		
		dt_workcircle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onWorkCircleClick();
				dlg.dismiss();
			}
		});
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onShareModeBarClickListener.onCancelClick();
				dlg.dismiss();
			}
		});
		
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0;	// 新位置X坐标 
        lp.y = -1000;	// 新位置Y坐标 
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        if(cancelListener != null){
        	dlg.setOnCancelListener(cancelListener);
        }
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
	}
	
	/**
	 * Callbacks for showNewShareMode: one method per tile plus the cancel button, each followed by
	 * dismissal of the dialog; onQQClick belongs to the email-id tile.
	 */
	public interface OnNewShareModeBarClickListener{
		void onWeChatClick();
		void onWeChatFirendClick();
		void onWeiboClick();
		void onProblemClick();
		void onQQClick();
		void onWorkCircleClick();
		void onCancelClick();
	}
	
	/**
	 * The same callbacks without onProblemClick, used by showShareMode, which has no Problem tile.
	 */
	public interface OnShareModeBarClickListener{
		void onWeChatClick();
		void onWeChatFirendClick();
		void onWeiboClick();
		void onQQClick();
		void onWorkCircleClick();
		void onCancelClick();
	}

}

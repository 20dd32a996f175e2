/*
 * Shows a share picker dialog with four share targets and a cancel button, all wired to this
 * object as their click listener. The constructor inflates the layout, looks up each option and
 * its divider, and registers the clicks; show and dismiss then drive the wrapped Dialog. A tap on
 * a target calls the matching ShareListener method and then closes the dialog, while cancel only
 * closes it. hideShareOption can be called after construction to remove a target and its divider
 * from the layout.
 */
package com.dallalix.teldatro.module.watercamera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallalix.teldatro.R;

public class ShareDialog implements View.OnClickListener{
	
	private Context						context;
	private Dialog						dialog;
	private ShareListener				listener;
	TextView                            btnCancel,tvQq,tvWechat,tvProblem,tvWorkcircle;
	View                                qqLine,weChatLine,problemLine,workcircleLine;

	public ShareDialog(Context context, ShareListener listener) {
		// With a null context the constructor returns at once, so the dialog and every view stay
		// null; show and dismiss check the dialog for null before using it.
		if(context == null){
			return;
		}
		if(listener != null){
			this.listener = listener;
		}
		this.context = context;
		dialog = new Dialog(this.context);
		View selectPhotoViews = View.inflate(context, R.layout.dialog_share_photo, null);
		btnCancel = (TextView) selectPhotoViews.findViewById(R.id.dialog_share_cancel_tv);
		tvQq = (TextView) selectPhotoViews.findViewById(R.id.dialog_share_qq_tv);
		tvWechat = (TextView) selectPhotoViews.findViewById(R.id.dialog_share_wechat_tv);
		tvProblem = (TextView) selectPhotoViews.findViewById(R.id.dialog_share_problem_tv);
		tvWorkcircle = (TextView) selectPhotoViews.findViewById(R.id.dialog_share_workcircle_tv);

		qqLine = selectPhotoViews.findViewById(R.id.share_qq_line);
		weChatLine = selectPhotoViews.findViewById(R.id.share_weChat_line);
		problemLine = selectPhotoViews.findViewById(R.id.share_problem_line);
		workcircleLine = selectPhotoViews.findViewById(R.id.share_workcircle_line);


		dialog.setContentView(selectPhotoViews);
		// Touches outside the dialog do not close it; the buttons and dismiss do.
		dialog.setCanceledOnTouchOutside(false);
		btnCancel.setOnClickListener(this);
		tvQq.setOnClickListener(this);
		tvWechat.setOnClickListener(this);
		tvProblem.setOnClickListener(this);
		tvWorkcircle.setOnClickListener(this);
	}

	public void show(){
		if(dialog != null){
			dialog.show();
		}
	}
	
	public void dismiss(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
	public interface ShareListener{
		void onQqClicked();
		void onWechatClicked();
		void onWorkcircleClicked();
		void onProblemClicked();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.dialog_share_qq_tv) {
			// The listener is called before dismiss, and with no listener a target tap does
			// nothing at all, not even close the dialog.
			if (listener != null && dialog != null) {
				listener.onQqClicked();
				dialog.dismiss();
			}
		} else if (i == R.id.dialog_share_wechat_tv) {
			if (listener != null && dialog != null) {
				listener.onWechatClicked();
				dialog.dismiss();
			}
		} else if (i == R.id.dialog_share_workcircle_tv) {
			if (listener != null && dialog != null) {
				listener.onWorkcircleClicked();
				dialog.dismiss();
			}
		} else if (i == R.id.dialog_share_problem_tv) {
			if (listener != null && dialog != null) {
				listener.onProblemClicked();
				dialog.dismiss();
			}
		} else if (i == R.id.dialog_share_cancel_tv) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	// hides the share option named by the tag together with its divider line
	public void hideShareOption(String tag) {

		// Tags are matched exactly, and any other string hides nothing.
		switch (tag){
			case "DialogShareQqTv":
				tvQq.setVisibility(View.GONE);
				qqLine.setVisibility(View.GONE);
				break;
			case "DialogShareWechatTv":
				tvWechat.setVisibility(View.GONE);
				weChatLine.setVisibility(View.GONE);
				break;
			case "DialogShareProblemTv":
				tvProblem.setVisibility(View.GONE);
				problemLine.setVisibility(View.GONE);
				break;
			case "DialogShareWorkcircleTv":
				tvWorkcircle.setVisibility(View.GONE);
				workcircleLine.setVisibility(View.GONE);
				break;
		}
	}
}

/*
 * Wraps an Android Dialog that asks for one or two device passwords, 255 dp wide with a
 * transparent window background. Button clicks and cancellation are forwarded to an
 * OnDlgClkListener. The positive button leaves the dialog open, so the listener decides when to
 * dismiss it. The negative button and cancel dismiss it only when a listener is set. The entered
 * passwords are read back trimmed through getPasswdStr and getRetryPasswdStr.
 */
package com.dallalix.teldatro.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.widgets.XEditText;

public class CheckDvcPasswdDialog {
	protected Dialog mDialog;
	protected LayoutInflater mInflater;
	protected TextView mTitleText;
	protected Button mPositiveBtn;
	protected Button mNegativeBtn;
	protected OnDlgClkListener mOnDlgClkListener = null;
	protected XEditText mPasswdEdit;
	protected XEditText mRetryPasswdEdit;
	
	public enum DlgStyle {
		ONE_EDIT,
		TWO_EDIT
	}
	
	@SuppressWarnings("deprecation")
	public CheckDvcPasswdDialog(Context context, DlgStyle style, String title, OnDlgClkListener l) {
		mDialog = new Dialog(context, R.style.CommonDialog);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.check_dvc_passwd_dialog, null);
		
		Window window = mDialog.getWindow();
		// A ColorDrawable of 0 is fully transparent, so the window draws no background of its own
		// behind the content.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(view, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 255),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		mTitleText = (TextView) view.findViewById(R.id.check_dvc_passwd_dialog_title);
		mPositiveBtn = (Button) view.findViewById(R.id.common_dialog_positive_btn);
		mNegativeBtn = (Button) view.findViewById(R.id.common_dialog_negative_btn);
		mPasswdEdit = (XEditText) view.findViewById(R.id.check_dvc_passwd_dialog_passwd);
		mRetryPasswdEdit = (XEditText) view.findViewById(R.id.check_dvc_passwd_dialog_retry_passwd);
		
		mPasswdEdit.requestFocus();
		
		if (!TextUtils.isEmpty(title)) {
			mTitleText.setText(title);
		}
		
		// In ONE_EDIT only the retry field is visible, and it takes the dialog_bg background.
		// getPasswdStr then reads the hidden field, so callers should use getRetryPasswdStr in
		// this style.
		if (style == DlgStyle.ONE_EDIT) {
			mPasswdEdit.setVisibility(View.GONE);
			mRetryPasswdEdit.setVisibility(View.VISIBLE);
			mRetryPasswdEdit.setBackgroundResource(R.drawable.dialog_bg);
		} else if (style == DlgStyle.TWO_EDIT) {
			mPasswdEdit.setVisibility(View.VISIBLE);
			mRetryPasswdEdit.setVisibility(View.VISIBLE);
		}
		
		
		mPositiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (null != mOnDlgClkListener) {
					// Passes both edit widgets whatever the style, and does not dismiss the
					// dialog.
					mOnDlgClkListener.onDlgPositiveBtnClk(mDialog, mPasswdEdit, mRetryPasswdEdit);
				}
				
			}
		});
		
		mNegativeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (null != mOnDlgClkListener) {
					mOnDlgClkListener.onDlgNegativeBtnClk(mDialog);
					// The dismiss sits inside the null check, so without a listener the negative
					// button leaves the dialog open.
					mDialog.dismiss();
				}
				
			}
		});
		
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if (null != mOnDlgClkListener) {
					mOnDlgClkListener.onCancel();
					mDialog.dismiss();
				}
			}
		});
		
		// Assigned last, which is enough because each handler reads the field when it fires.
		// setOnDlgBtnClkListener can replace it later.
		mOnDlgClkListener = l;
	}
	
	public void setPositiveText(CharSequence text) {
		mPositiveBtn.setText(text);
	}
	
	public void setNegativeText(CharSequence text) {
		mNegativeBtn.setText(text);
	}
	
	public void setOnDlgBtnClkListener(OnDlgClkListener l) {
		mOnDlgClkListener = l;
	}
	
	public void setIsCanCancel(boolean iscancel) {
		mDialog.setCancelable(iscancel);
	}
	
	public void setIsCanCancelOutSide(boolean iscancel) {
		mDialog.setCanceledOnTouchOutside(iscancel);
	}
	
	public void dismiss() {
		mDialog.dismiss();
	}
	
	public void show() {
		mDialog.show();
	}
	
	public boolean isShowing() {
		return mDialog.isShowing();
	}
	
	public void setTitleText(CharSequence text) {
		mTitleText.setText(text);
	}
	
	public String getPasswdStr() {
		// Trims surrounding whitespace, so "  abc " comes back as "abc".
		return mPasswdEdit.getXEditText().getText().toString().trim();
	}
	
	public String getRetryPasswdStr() {
		return mRetryPasswdEdit.getXEditText().getText().toString().trim();
	}
	
	public interface OnDlgClkListener {
		
		public void onCancel();
		
		public void onDlgPositiveBtnClk(Dialog dialog, XEditText passwdText,
				XEditText retryPasswdText);
		
		public void onDlgNegativeBtnClk(Dialog dialog);
	}
}

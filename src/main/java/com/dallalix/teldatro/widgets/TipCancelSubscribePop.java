/*
 * Shows a tip popup below an anchor view, with the inserted description coloured, and dims the
 * activity window while the popup is open. show sets the window alpha to 0.82, and the dismiss
 * listener restores it to 1 and notifies CloseTipListener. Every way of closing the popup,
 * including the throttled tap on tvKnow, passes through that listener.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.dallalix.teldatro.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TipCancelSubscribePop {

	private Activity mContext;
	private PopupWindow mPopupWindow;
	private TextView tvKnow, tvDescription;
	private CloseTipListener closeTipListener;

	/**
	 * @param context
	 * @param closeTipListener
	 * @param description 问号的文字说明
	 */
	public TipCancelSubscribePop(Activity context, CloseTipListener closeTipListener,String description) {
		this.mContext = context;
		this.closeTipListener = closeTipListener;

		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.pop_window_tipcancelsubscribe, null);

		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(true);

		tvKnow = (TextView) view.findViewById(R.id.tvknow);

		// throttleFirst passes the first tap and drops further taps for the next two seconds, so
		// quick repeated taps reach dismiss once.
		RxView.clicks(tvKnow).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(@NonNull Object o) throws Exception {
				dismiss();
			}
		});

		tvDescription = (TextView) view.findViewById(R.id.tipcancelsub_tv_des);
		// With a null description the text view keeps its layout text.
		if(description!=null) {
			String tip = String.format(context.getResources().getString(R.string.homepage_tip_des1), description);
			StringBuilder stringBuilder = new StringBuilder(tip);
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuilder);
			ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.main_text_yellow_color));
			// The highlight starts at the first occurrence of description in the formatted tip and
			// runs for its length.
			spannableStringBuilder.setSpan(span, stringBuilder.indexOf(description), stringBuilder.indexOf(description) + description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvDescription.setText(spannableStringBuilder);
		}

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
				// The listener is optional; a null one is skipped.
				if (TipCancelSubscribePop.this.closeTipListener != null) {
					TipCancelSubscribePop.this.closeTipListener.onCloseTip();
				}
			}
		});
	}

	public void dismiss() {
		// Does nothing when the popup is already closed.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	/**
	 * Shows the popup right below the anchor's bottom-left corner with the PopupAnimation style,
	 * then dims the window behind it.
	 */
	public void show(View view) {
		int px = mContext.getResources().getDisplayMetrics().widthPixels * 2 / 3;
		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dp10), mContext.getResources().getDisplayMetrics());
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
		mPopupWindow.showAsDropDown(view, 0, 0);
		backgroundAlpha(0.82f);
	}

	/**
	 * Sets the alpha of the activity's own window through its layout params; a value of 1 is fully
	 * opaque.
	 */
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mContext.getWindow().setAttributes(lp);
	}

	public interface CloseTipListener {
		void onCloseTip();
	}
}

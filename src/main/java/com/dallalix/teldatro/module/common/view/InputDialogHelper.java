/*
 * Wraps an InputInformationView inside a custom-view SweetAlertDialog tied to one Activity. The
 * constructor stores the activity and listener, then builds the view and dialog once. setListener
 * and setInputMode record the new value and push it into that view. show and hide toggle the
 * dialog through DialogUtils and also show or hide the soft keyboard on the view's top input
 * field.
 */
package com.dallalix.teldatro.module.common.view;

import android.app.Activity;

import com.teldatro.framework.utils.DialogUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;

public class InputDialogHelper {

	private Activity activity;

	private InputInformationView.InputListener listener;

	private InputInformationView informationView;

	private SweetAlertDialog dialog;

	private int inputMode;

	public InputDialogHelper(Activity activity, InputInformationView.InputListener listener) {
		this.activity = activity;
		this.listener = listener;

		initDialog();
	}

	public void setListener(InputInformationView.InputListener listener) {
		this.listener = listener;
		if (informationView != null) {
			informationView.setListener(listener);
		}
	}

	public void setInputMode(int inputMode) {
		this.inputMode = inputMode;
		if (informationView != null) {
			informationView.setRequestCode(inputMode);
		}
	}

	private void initDialog() {
		if (informationView == null) {
			informationView = new InputInformationView(activity);
		}
		// When this runs from the constructor, inputMode still holds the int default 0, so the
		// request code stays 0 until setInputMode changes it.
		informationView.setRequestCode(inputMode);
		informationView.setListener(listener);

		if (dialog == null) {
			dialog =  new SweetAlertDialog(activity, SweetAlertDialog.CUSTOM_VIEW_TYPE);
		}
		dialog.setCustomView(informationView.getRoot());
	}

	public InputInformationView getInformationView() {
		return informationView;
	}

	public void show() {
		DialogUtils.setDialogShowing(dialog, activity, true);
		ToastUtils.showKeyboard(activity, informationView.mInputEditTop);
	}

	public void hide() {
		DialogUtils.setDialogShowing(dialog, activity, false);
		ToastUtils.hideKeyboard(activity, informationView.mInputEditTop);
	}
}

package com.dallalix.teldatro.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 列表包含的dialog
 *
 */
public class ListPickerDialog extends DialogFragment {

	/**
	 * Held only in fields, so after the fragment is recreated the list and listener are null.
	 */
	DialogInterface.OnClickListener listener;
	String[] list;
	String tag = "listPicker";

	public void show(String[] list, FragmentManager fm,
			DialogInterface.OnClickListener listener) {
		this.list = list;
		this.listener = listener;
		this.show(fm, tag);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(list, listener);
		return builder.create();
	}
	
}

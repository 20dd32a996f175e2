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
	 * The listener is held only in a field, so after the fragment is recreated it is null;
	 * the list is kept in the saved instance state.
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
		if (list == null && savedInstanceState != null) {
			list = savedInstanceState.getStringArray("list");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(list, listener);
		return builder.create();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArray("list", list);
	}
	
}

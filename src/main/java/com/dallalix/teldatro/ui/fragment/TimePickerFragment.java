/*
 * Shows a 24-hour time picker dialog and passes the confirmed hour and minute to an optional
 * callback. The first dialog starts at the current time; after a time has been chosen, a new
 * dialog starts at that time instead.
 */
package com.dallalix.teldatro.ui.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

	public interface OnTimeSetCallback {

		void onTimeChosen(int hour, int minute);

	}

	private OnTimeSetCallback callback;

	private int hour;

	private int minute;

	private boolean timeSet = false;

	public void setOnTimeSetCallback(OnTimeSetCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {

		this.hour = hour;
		this.minute = minute;
		this.timeSet = true;
		// The callback must be set before the user confirms, otherwise the chosen time is not
		// delivered.
		if (callback != null) {
			callback.onTimeChosen(hour, minute);
		}

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Once timeSet is true, the stored hour and minute are kept, so reopening the dialog shows
		// the last choice.
		if (!timeSet) {

			final Calendar c = Calendar.getInstance();
			this.hour = c.get(Calendar.HOUR_OF_DAY);
			this.minute = c.get(Calendar.MINUTE);

		}

		// The final argument true selects the 24-hour view.
		return new TimePickerDialog(getActivity(), this, this.hour, this.minute, true);

	}

}

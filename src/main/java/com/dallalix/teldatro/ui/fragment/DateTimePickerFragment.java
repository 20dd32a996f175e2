/*
 * onCreateDialog reads the options, presets a stock DatePicker and TimePicker from them and stacks
 * them vertically in an AlertDialog. The buttons read the pickers back when pressed. The callback
 * must be set through setCallback before the user answers, or both buttons just close the dialog.
 */
package com.dallalix.teldatro.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Date (and time) picker dialog set up by the SublimeOptions in its "SUBLIME_OPTIONS" argument:
 * the initial date and time, and whether the time picker shows. OK hands the picked date, hour
 * and minute to the Callback (no recurrence); cancel calls onCancelled.
 */
public class DateTimePickerFragment extends DialogFragment {

    /**
     * From this dialog the recurrence arguments are always DOES_NOT_REPEAT and null.
     */
    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hour, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);
    }

    /**
     * Held only in this field and not in the arguments, so a dialog rebuilt by the system has no
     * callback until setCallback is called again.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments and a missing SUBLIME_OPTIONS entry both fall back to default options.
        SublimeOptions options = getArguments() != null ? (SublimeOptions) getArguments().getParcelable("SUBLIME_OPTIONS") : null;
        if (options == null) {
            options = new SublimeOptions();
        }
        Calendar date = options.getDateParams();
        int[] time = options.getTimeParams();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(getActivity());
        // Calendar.MONTH and DatePicker both count months from 0, so the value passes through
        // unchanged; for example, March is 2 on both sides.
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);
        // Always built and preset, even when not shown, so OK can still read an hour and minute
        // from it.
        final TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(options.is24HourView());
        timePicker.setCurrentHour(time[0]);
        timePicker.setCurrentMinute(time[1]);
        // Shown only when the ACTIVATE_TIME_PICKER bit is set in the display options. For a
        // date-only option set, OK returns the preset time[0]:time[1] unchanged.
        if ((options.getDisplayOptions() & SublimeOptions.ACTIVATE_TIME_PICKER) != 0) {
            layout.addView(timePicker);
        }
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallback == null) {
                            return;
                        }
                        int hour = timePicker.getCurrentHour();
                        int minute = timePicker.getCurrentMinute();
                        Calendar picked = Calendar.getInstance();
                        // Year, month index and day come from the date picker, hour and minute
                        // from the time picker; seconds are forced to 0.
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute, 0);
                        // The hour and minute are passed both inside the SelectedDate and as
                        // separate arguments.
                        mCallback.onDateTimeRecurrenceSet(new SelectedDate(picked), hour, minute,
                                SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel without a callback just dismisses the dialog.
                        if (mCallback != null) {
                            mCallback.onCancelled();
                        }
                    }
                })
                .create();
    }
}

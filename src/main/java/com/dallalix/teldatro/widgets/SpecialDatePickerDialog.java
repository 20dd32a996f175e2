/*
 * Wraps a spinner-style DatePicker in an AlertDialog for choosing a year and month. The
 * constructor builds both once. OK reads the picker and calls whatever listener callBack holds at
 * that moment; Cancel only closes the dialog. Months in this API count from 1 and are converted to
 * and from the picker's 0-based months at the edges.
 */
package com.dallalix.teldatro.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Date;

/**
 * Month picker: a date picker (spinners, day wheel hidden) in a confirm dialog; the callback
 * gets the year, the month counted from 1 and the day.
 */
public class SpecialDatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int day);
    }

    private final AlertDialog dialog;
    private final DatePicker datePicker;
    private OnDateSetListener callBack;

    public SpecialDatePickerDialog(Context context, OnDateSetListener callBack) {
        this.callBack = callBack;
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        // Looks up the platform's own day spinner by its id name. If the id or the view is not
        // found, the day wheel simply stays visible.
        int dayId = context.getResources().getIdentifier("day", "id", "android");
        View daySpinner = dayId != 0 ? datePicker.findViewById(dayId) : null;
        if (daySpinner != null) {
            daySpinner.setVisibility(View.GONE);
        }
        dialog = new AlertDialog.Builder(context)
                .setView(datePicker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The listener is read at click time, so one set later with setCallBack is
                        // the one called. If it is null, OK only closes the dialog.
                        if (SpecialDatePickerDialog.this.callBack != null) {
                            SpecialDatePickerDialog.this.callBack.onDateSet(datePicker, datePicker.getYear(),
                                    datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                        }
                    }
                })
                .create();
    }

    public void setCallBack(OnDateSetListener callBack) {
        this.callBack = callBack;
    }

    /**
     * The latest month that can be picked.
     */
    public void setEndDate(Date endDate) {
        // endDate is dereferenced here, so it must not be null.
        datePicker.setMaxDate(endDate.getTime());
    }

    /**
     * @param month counted from 1
     */
    public void updateDate(int year, int month) {
        // The day is always 1: updateDate(year, 3) sets the picker to month index 2, day 1.
        datePicker.updateDate(year, month - 1, 1);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

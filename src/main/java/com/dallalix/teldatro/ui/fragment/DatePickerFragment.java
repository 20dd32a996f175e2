/*
 * Shows a date picker dialog that starts on today, or on the last date picked in this instance,
 * and reports the picked date to a DateSelectedListener. Optional upper and lower limits arrive as
 * yyyy-MM-dd strings through newInstance and are applied when the dialog is first built, so
 * setMaxDate and setMinDate do nothing before that. The listener must be set, by newInstance or
 * setCallback, before a date is picked.
 */
package com.dallalix.teldatro.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{

    /**
     * year, month and day hold the shown or last picked date, with a zero based month as in
     * Calendar and the picker, so January is 0.
     */
    private int year;

    private int month;

    private int day;

    private DateSelectedListener callback;

    /**
     * Only onDateSet sets this, so a later onCreateDialog keeps the picked date instead of going
     * back to today.
     */
    private boolean dateSet=false;

    private DatePickerDialog datePicker;

    private String maxDate;

    private String minDate;

    public static DatePickerFragment newInstance(String max , String min ,DateSelectedListener callback){
        DatePickerFragment pickerFragment=new DatePickerFragment();
        pickerFragment.maxDate=max;
        pickerFragment.minDate=min;
        pickerFragment.callback=callback;
        return pickerFragment;
    }

    public void setCallback(DateSelectedListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.year=year;
        this.month=month;
        this.day=dayOfMonth;
        this.dateSet=true;
        // The listener gets a one based month: picking March arrives here as month 2 and is passed
        // on as 3.
        callback.onDateSelected(year,month+1,dayOfMonth);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(!dateSet) {
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }
        // The dialog is built once and cached, so the limits are applied only on first creation.
        // Later setMaxDate and setMinDate calls take effect directly on the cached picker.
        if(datePicker==null) {
            datePicker = new DatePickerDialog(getActivity(), this, year, month, day);
            setMaxDate(maxDate);
            setMinDate(minDate);
        }
        return datePicker;
    }

    public void setMaxDate(String maxDate){
        if(this.datePicker==null||TextUtils.isEmpty(maxDate)){
            return;
        }
        try {
            // The string is parsed as midnight of that day in the default time zone; a string that
            // fails to parse is printed and leaves the limit unchanged.
            Date maxDateObj=new SimpleDateFormat("yyyy-MM-dd").parse(maxDate);
            this.datePicker.getDatePicker().setMaxDate(maxDateObj.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setMinDate(String minDate){
        if(this.datePicker==null||TextUtils.isEmpty(minDate)){
            return;
        }
        try {
            Date minDateObj=new SimpleDateFormat("yyyy-MM-dd").parse(minDate);
            this.datePicker.getDatePicker().setMinDate(minDateObj.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public interface DateSelectedListener{
        /**
         * month runs from 1 to 12, as converted in onDateSet.
         */
        void onDateSelected(int year,int month,int day);
    }
}

package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

/** Stand-in for jjobes SlideDateTimePicker's listener (not served): the picked date and time. */
public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    /** The dialog was closed without a pick. */
    public void onDateTimeCancel() {
    }
}

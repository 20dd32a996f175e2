package com.appeaser.sublimepickerlibrary.recurrencepicker;

/** Stand-in for SublimePicker's recurrence picker (not served): only its option values are used. */
public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT, DAILY, WEEKLY, MONTHLY, YEARLY, CUSTOM
    }
}

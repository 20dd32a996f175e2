/*
 * A single-method callback for an alarm row's check box, giving the row position and its new
 * state.
 */
package com.dallalix.teldatro.module.alarm.listener;

/**
 * Told when the check box of an alarm row changes.
 */
public interface AlarmToggleListener {

    void onAlarmToggled(int position, boolean isChecked);
}

/*
 * The callback from an alarm list fragment to its host; AlarmListChangeActivity implements it.
 */
package com.dallalix.teldatro.module.alarm.listener;

/**
 * The host of an alarm list: told whether every loaded alarm is selected, and when the selected
 * alarms were removed.
 */
public interface AlarmActionListener {

    void onAlarmResult(boolean allSelected);

    void onAlarmDismissed();
}

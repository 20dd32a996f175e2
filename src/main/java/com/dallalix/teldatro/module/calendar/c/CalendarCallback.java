/*
 * Reports a load's status and message codes, an error text, and its end.
 */
package com.dallalix.teldatro.module.calendar.c;

public interface CalendarCallback {

    void onDataLoaded(int statuCode, int msgCode, String message);

    void onError(String message);

    void onLoadFinished();
}

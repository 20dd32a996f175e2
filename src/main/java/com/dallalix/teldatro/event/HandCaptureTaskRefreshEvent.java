package com.dallalix.teldatro.event;

/**
 * Pushed while a capture task's screen is on top; that screen reads it as HandCaptureCloseEvent.
 */
public class HandCaptureTaskRefreshEvent extends HandCaptureCloseEvent {
}

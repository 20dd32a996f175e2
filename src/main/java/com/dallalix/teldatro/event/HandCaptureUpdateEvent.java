package com.dallalix.teldatro.event;

/**
 * Posted by a capture task's screen when its uploads are done; the task list reads it as HandCaptureRefreshEvent.
 */
public class HandCaptureUpdateEvent extends HandCaptureRefreshEvent {
}

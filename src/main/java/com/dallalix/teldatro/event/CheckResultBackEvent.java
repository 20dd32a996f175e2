/*
 * Carries no data; the event's type alone is what receivers react to.
 */
package com.dallalix.teldatro.event;

public class CheckResultBackEvent {
}

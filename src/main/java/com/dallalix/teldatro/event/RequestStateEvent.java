/*
 * Empty event with no fields; its type alone is the signal.
 */
package com.dallalix.teldatro.event;

public class RequestStateEvent {
}

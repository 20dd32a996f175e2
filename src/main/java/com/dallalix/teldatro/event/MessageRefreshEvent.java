/*
 * Empty subtype of HandOverRefreshEvent, so handlers of that base type also get it.
 */
package com.dallalix.teldatro.event;

public class MessageRefreshEvent extends HandOverRefreshEvent {
}

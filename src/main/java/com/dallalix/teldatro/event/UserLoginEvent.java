/*
 * Empty subtype of LoginStateChangeEvent, received by handlers of that base type.
 */
package com.dallalix.teldatro.event;

public class UserLoginEvent extends LoginStateChangeEvent {
}

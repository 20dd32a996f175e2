/*
 * Empty subtype of LoginStateChangeEvent, so a handler for that base type also receives it.
 */
package com.dallalix.teldatro.event;

public class LoginEvent extends LoginStateChangeEvent {
}

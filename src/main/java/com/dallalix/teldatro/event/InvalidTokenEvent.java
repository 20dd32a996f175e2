package com.dallalix.teldatro.event;

/**
 * Posted when the server answers INVALID_TOKEN: the user has been logged out and must sign in again.
 */
public class InvalidTokenEvent extends LogoutEvent {
}

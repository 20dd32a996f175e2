package com.dallalix.teldatro.event;

/**
 * Posted when the favourite-shop screen finds the login expired; read as LogoutEvent.
 */
public class SpareHolderBl extends LogoutEvent {
}

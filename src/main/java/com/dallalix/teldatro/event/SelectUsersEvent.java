/*
 * Mutable event with a public raw users list, null until assigned.
 */
package com.dallalix.teldatro.event;

import java.util.List;

public class SelectUsersEvent {
    public List users;
}

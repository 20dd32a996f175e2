/*
 * Mutable event whose public users list stays null until a sender assigns it.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.User;
import java.util.List;

public class MembersSelectedEvent {
    public List<User> users;
}

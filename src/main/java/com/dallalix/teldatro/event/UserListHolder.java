/*
 * Immutable event with a public final User list, also readable through getUsers.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.User;
import java.util.List;

public class UserListHolder {
    public final List<User> users;

    public UserListHolder(List<User> users) {
        this.users = users;
    }

    public List<User> getUsers() {
        return users;
    }
}

/*
 * Callback receiving loaded users for a type, a last-data flag and maxId.
 */
package com.dallalix.teldatro.helper;

import com.dallalix.teldatro.model.User;

import java.util.List;

public interface UserListCallback {

    void onUsersLoaded(String type, List<User> users, boolean isLastData, int maxId);
}
